/*
 * Runs a photo picker screen, set up by onCreate. If PickerSettings is not configured, onCreate
 * finishes with RESULT_CANCELED; otherwise it wires the views and the top sheet, then either asks
 * for the media or storage permission or starts the album loader at once. The loaded album cursor
 * reaches AlbumsAdapter through onAlbumLoad, and choosing a row goes through onItemSelected to
 * showAlbum. After a 200 ms delay, showAlbum swaps in an AlbumMediaFragment or shows the empty
 * view. When exactly one item with a uri is selected, onUpdate opens EnhancerActivity;
 * previewOpened blocks a second launch until onResume clears it, and camera captures come back
 * through resultLauncher into openPreview.
 */
package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.libs.selectphoto.TopSheet.TopSheetBehavior;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Album;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;
import com.bramerel.enhancer.image.libs.selectphoto.internal.model.AlbumCollection;
import com.bramerel.enhancer.image.libs.selectphoto.internal.model.SelectedItemCollection;
import com.bramerel.enhancer.image.libs.selectphoto.internal.ui.AlbumMediaFragment;
import com.bramerel.enhancer.image.libs.selectphoto.internal.ui.adapter.AlbumMediaAdapter;
import com.bramerel.enhancer.image.libs.selectphoto.internal.ui.adapter.AlbumsAdapter;
import com.bramerel.enhancer.image.libs.selectphoto.internal.utils.PathUtils;

import app.prefs.AppPrefs;

/**
 * Photo picker screen. It lists albums in a top sheet and shows the chosen album's media. A single
 * selected image or a camera capture goes to EnhancerActivity with the settings' type.
 */
public class MatisseActivity extends AppCompatActivity implements
    AlbumCollection.AlbumCallbacks, AdapterView.OnItemSelectedListener,
    AlbumMediaFragment.SelectionProvider, AlbumMediaAdapter.CheckStateListener {

    /**
     * onCreate fills contextRef, loaderManager and callbacks, and onDestroy clears callbacks.
     * currentSelection is the album cursor row, and it is saved across recreation.
     */
    public final AlbumCollection albumCollection = new AlbumCollection();
    /**
     * onCreate replaces its items with a LinkedHashSet, which keeps insertion order and drops
     * duplicates; onSaveInstanceState writes the set out as a list.
     */
    public final SelectedItemCollection selectedItems = new SelectedItemCollection(this);
    /**
     * Read in onCreate from PickerSettings.InstanceHolder.INSTANCE; its type is forwarded to both
     * EnhancerActivity and CameraActivity.
     */
    public PickerSettings settings;
    public TopSheetBehavior<View> topSheetBehavior;
    public RecyclerView albumList;
    public AlbumsAdapter albumAdapter;
    public View topSheet;
    public View selectAlbumView;
    public ImageView arrowImage;
    public View emptyView;
    public View albumContainer;
    /**
     * Set only after showAlbum has shown a non-empty album, so onResume can show the same album
     * again.
     */
    public Album currentAlbum;
    /**
     * Holds the top sheet state last set here. STATE_COLLAPSED is what the dim bar's click restores, along
     * with the arrow at 0 degrees.
     */
    public int sheetState = TopSheetBehavior.STATE_COLLAPSED;
    /**
     * Only carried through onSaveInstanceState and onCreate here; nothing else in this class reads
     * it.
     */
    public boolean checkState;
    /**
     * Registered in onCreate with a raw type, so its callback casts the result to ActivityResult.
     */
    public ActivityResultLauncher resultLauncher;
    /**
     * Path of the camera temp file, or the "pathImage" extra from a result with code 111;
     * openPreview forwards it.
     */
    public String photoPath = "";
    /**
     * Request codes checked in onRequestPermissionsResult: camera leads to a capture into a temp
     * file, and storage starts the album loader.
     */
    public final int cameraPermissionRequest = 1;
    public final int storagePermissionRequest = 2;
    /**
     * Blocks onUpdate from launching EnhancerActivity again until onResume resets it.
     */
    public boolean previewOpened = false;

    /**
     * Acts only when data is null and photoPath has been set, and then opens EnhancerActivity with
     * that path and the settings' type; a non-null data intent leads to no action.
     */
    public static void openPreview(MatisseActivity activity, Intent data) {
        if (data == null) {
            if (activity.photoPath != "") {
                Intent intent = new Intent(activity, EnhancerActivity.class);
                intent.putExtra("photoPath", activity.photoPath);
                intent.putExtra("type", activity.settings.type);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final SelectedItemCollection getSelectedItemCollection() {
        return selectedItems;
    }

    @Override
    public final void onBackPressed() {
        // The result is set before super handles back, so a caller waiting for a result sees a
        // cancel.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Settings are read first because setTheme must run before super.onCreate for the theme to
        // apply; a themeId of 0 keeps the manifest theme.
        settings = PickerSettings.InstanceHolder.INSTANCE;
        if (settings.themeId != 0) setTheme(settings.themeId);
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // The light status bar flag makes status icons dark so they stay visible on the pale bar
        // colors set next.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.parseColor("#FFF3E9"));
        getWindow().setNavigationBarColor(Color.parseColor("#FFF3E9"));

        // An unconfigured picker finishes before setContentView, so no view or loader field is
        // set; onDestroy's null check on loaderManager covers this path.
        if (!settings.configured) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        } else {
            setContentView(R.layout.activity_matisse_choosephoto);
            int requestedOrientation = settings.orientation;
            // The orientation is applied only when the settings ask for one; UNSPECIFIED leaves
            // the system default.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                setRequestedOrientation(requestedOrientation);
            }

            // The folder guide shows until its close button is tapped once. The flag lives in the
            // "FenvanoApp" preferences, and commit writes it synchronously.
            final SharedPreferences prefs = getSharedPreferences("FenvanoApp", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("GUIDE_FOLDER",false)) {
                findViewById(R.id.view_guide).setVisibility(View.VISIBLE);
                // A click listener makes the guide consume taps, so views underneath it cannot be
                // touched while it shows.
                findViewById(R.id.view_guide).setOnClickListener(new NoOpClickListener());
                findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("GUIDE_FOLDER", true);
                        editor.commit();
                        findViewById(R.id.view_guide).setVisibility(View.GONE);
                    }
                });
            }
            else {
                findViewById(R.id.view_guide).setVisibility(View.GONE);
            }

            findViewById(R.id.editSelectedPhotoBack).setOnClickListener(new BackClickListener(this, 3));


            arrowImage = findViewById(R.id.img_arrow);
            albumContainer = findViewById(R.id.container);
            emptyView = findViewById(R.id.empty_view);

            albumList = findViewById(R.id.albumList);
            topSheet = findViewById(R.id.top_sheet);

            // restore the previous selection, if any
            if (savedInstanceState == null) {
                // A fresh start begins with an empty selection.
                selectedItems.items = new LinkedHashSet<>();
            } else {
                // The key matches the one written in onSaveInstanceState, and the LinkedHashSet
                // keeps the saved order.
                ArrayList savedItems = savedInstanceState.getParcelableArrayList("state_selection");
                selectedItems.items = new LinkedHashSet<>(savedItems);
                // Falls back to 0 when the key is absent.
                selectedItems.collectionType = savedInstanceState.getInt("state_collection_type", 0);
            }
            if (savedInstanceState != null) {
                // Falls back to false when the key is absent.
                checkState = savedInstanceState.getBoolean("checkState");
            }

            albumAdapter = new AlbumsAdapter(this);
            albumList.setAdapter(albumAdapter);
            // The weak reference does not keep the activity reachable once it is destroyed.
            albumCollection.contextRef = new WeakReference<>(this);
            albumCollection.loaderManager = LoaderManager.getInstance(this);
            albumCollection.callbacks = this;
            if (savedInstanceState != null) {
                // The restored album row is used again by onAlbumLoad when the cursor arrives.
                albumCollection.currentSelection = savedInstanceState.getInt("state_current_selection");
            }

            selectAlbumView = findViewById(R.id.view_select_album);

            // setup topsheet behavior
            ViewGroup.LayoutParams params = topSheet.getLayoutParams();
            // The top sheet must be a direct CoordinatorLayout child whose behavior is
            // TopSheetBehavior; otherwise onCreate throws, so layout edits must keep both.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if (behavior instanceof TopSheetBehavior) {
                    topSheetBehavior = (TopSheetBehavior<View>) behavior;
                } else {
                    throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
                }
            } else {
                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
            }

            selectAlbumView.setOnClickListener(new SelectAlbumClickListener(this, 3));
            findViewById(R.id.selected_album).setOnClickListener(new AlbumTitleClickListener(this, 3));

            findViewById(R.id.blackBar).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Returns the sheet to STATE_COLLAPSED, the value sheetState starts with, and
                    // turns the arrow back.
                    topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
                    sheetState = TopSheetBehavior.STATE_COLLAPSED;
                    arrowImage.animate().rotation(0f).start();
                }
            });
            // CameraActivity is started without resultLauncher, so its result does not reach the
            // callback registered below.
            findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intent intent = new Intent(MatisseActivity.this, CameraActivity.class);
                    intent.putExtra("type", settings.type);
                    startActivity(intent);
                }
            });

            // Assigns a callback that overrides nothing, so sheet movement triggers no extra work
            // here.
            topSheetBehavior.callback = new TopSheetBehavior.TopSheetCallback() {

            };

            boolean missing = false;
            String[] permissions;
            // API 33 and later ask for READ_MEDIA_IMAGES; older versions ask for
            // WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
            } else {
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            }
            for (String permission : permissions) {
                // Any permission not granted means the whole set is requested.
                if (ContextCompat.checkSelfPermission(MatisseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing = true;
                    break;
                }
            }

            if (missing) {
                // When a permission is missing, the loader starts in onRequestPermissionsResult
                // instead, and only after the permission is granted.
                ActivityCompat.requestPermissions(MatisseActivity.this, permissions, storagePermissionRequest);
            } else {
                // Loader id 1 is the same id that onRequestPermissionsResult starts and onDestroy
                // destroys.
                albumCollection.loaderManager.initLoader(1, null, albumCollection);
            }

            ActivityResultContracts.StartActivityForResult takePictureContract = new ActivityResultContracts.StartActivityForResult();
            // Registration happens in onCreate because launchers must be registered before the
            // activity reaches STARTED.
            resultLauncher = registerForActivityResult(takePictureContract,
                new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object obj) {
                        ActivityResult result = (ActivityResult) obj;
                        // RESULT_OK passes the returned intent on, but openPreview acts only when
                        // it is null, using the temp file path already stored in photoPath.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            openPreview(MatisseActivity.this, data);
                        } else if(result.getResultCode() == 111) {
                            Intent data = result.getData();
                            photoPath = data.getExtras().getString("pathImage");
                            openPreview(MatisseActivity.this, null);
                        }
                    }
                });
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (albumCollection.loaderManager != null) {
            albumCollection.loaderManager.destroyLoader(1);
        }
        albumCollection.callbacks = null;
    }

    @Override
    public final void onAlbumLoad(final Cursor cursor) {
        albumAdapter.swapCursor(cursor);
        // The saved album position is shown again; a fresh start shows the first row, all images.
        if (cursor.moveToPosition(albumCollection.currentSelection)) {
            // onItemSelected ignores its parent and view, so null is passed for both.
            onItemSelected(null, null, albumCollection.currentSelection, albumCollection.currentSelection);
        }
    }

    @Override
    public final void onAlbumReset() {
        // Drops the adapter's cursor when the loader resets, so it no longer reads the old data.
        albumAdapter.swapCursor(null);
    }

    @Override
    public final void onUpdate() {
        if (this.previewOpened) {
            return;
        }

        // Copies the set into a list so the single item can be read by index.
        ArrayList selectedItemsList = new ArrayList<>(selectedItems.items);
        // Only exactly one selected item opens the preview; zero, two or more do nothing.
        if (selectedItemsList.size() == 1) {
            if (((Item) selectedItemsList.get(0)).uri != null) {
                // Set before starting the activity, so repeated onUpdate calls before onResume
                // return early.
                this.previewOpened = true;

                Intent intent = new Intent(this, EnhancerActivity.class);
                String filePath = PathUtils.getPath(this, ((Item) selectedItemsList.get(0)).uri);
                intent.putExtra("photoPath", filePath);
                intent.putExtra("type", settings.type);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void showAlbum(final Album selectedAlbum) {
        // The loading view stays up for the 200 ms delay, and the runnable hides it.
        findViewById(R.id.view_loading).setVisibility(View.VISIBLE);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.view_loading).setVisibility(View.GONE);
                // Only the empty all-media album shows the empty view, and then currentAlbum keeps
                // its old value; other empty albums still get a fragment.
                if (selectedAlbum.isAll() && (selectedAlbum.count == 0)) {
                    albumContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                else {
                    TextView listName = findViewById(R.id.selected_album);
                    listName.setText(selectedAlbum.getDisplayName(MatisseActivity.this));

                    albumContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    AlbumMediaFragment bottomSheetFragment = new AlbumMediaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_album", selectedAlbum);
                    bottomSheetFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, bottomSheetFragment, AlbumMediaFragment.class.getSimpleName());
                    // commitAllowingStateLoss keeps the delayed runnable from throwing if it runs
                    // after onSaveInstanceState.
                    transaction.commitAllowingStateLoss();

                    currentAlbum = selectedAlbum;
                }
            }
        }, 200);
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Stored first so the row is saved in onSaveInstanceState and shown again after
        // recreation.
        albumCollection.currentSelection = position;
        // The cursor must sit on the row before Album.valueOf reads from it.
        albumAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(albumAdapter.getCursor());

        showAlbum(album);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        File photoFile = null;
        if (requestCode == cameraPermissionRequest) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    // The capture goes to a temp_*.jpg file under cacheDir/images, which mkdir
                    // creates when it is missing.
                    File imageDirectory = new File(getCacheDir(), "images/");
                    if (! imageDirectory.exists() ){ imageDirectory.mkdir(); }
                    photoFile = File.createTempFile(
                        "temp_",
                        ".jpg",
                        imageDirectory);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IO failure, nothing is launched and photoPath keeps its previous
                    // value.
                    return;
                }
                // The path is stored before launch so openPreview can send it when the capture
                // result returns.
                photoPath = photoFile.getAbsolutePath();
                // FileProvider needs a provider declared with this packageName + ".provider"
                // authority, or getUriForFile fails.
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", photoFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                resultLauncher.launch(intent);
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.denied), Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == storagePermissionRequest) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Loader id 1 matches the one destroyed in onDestroy.
                albumCollection.loaderManager.initLoader(1, null, albumCollection);
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Cleared on return so a new single selection can open the preview again.
        previewOpened = false;

        // The banner holder shows only for non-premium users.
        if (! AppPrefs.isAlwaysAllowed()) {
            FrameLayout adsHolder = findViewById(R.id.bottom_ads_holder);
            adsHolder.setVisibility(View.VISIBLE);
        }

        if (currentAlbum != null) {
            // Shows the last album again, replacing its fragment with a fresh one.
            showAlbum(currentAlbum);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putParcelableArrayList("state_selection", new ArrayList<>(selectedItems.items));
        outState.putInt("state_collection_type", selectedItems.collectionType);
        outState.putInt("state_current_selection", albumCollection.currentSelection);
        outState.putBoolean("checkState", checkState);
    }
}
