/*
 * Shows the images of one album in a three-column grid. Its adapter takes the activity's selected
 * items and reports check changes to the activity. Once the view exists, the fragment starts
 * loader 2 with its arguments: onCreateLoader reads the album from them and queries MediaStore,
 * and each finished or reset cursor is swapped into the adapter. The host activity must implement
 * both SelectionProvider and AlbumMediaAdapter.CheckStateListener.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Album;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;
import com.bramerel.enhancer.image.libs.selectphoto.internal.model.AlbumCollection;
import com.bramerel.enhancer.image.libs.selectphoto.internal.model.SelectedItemCollection;
import com.bramerel.enhancer.image.libs.selectphoto.internal.ui.adapter.AlbumMediaAdapter;

/**
 * The image grid of the album given under "extra_album", loaded from MediaStore, newest first.
 */
public final class AlbumMediaFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int SPAN_COUNT = 3;
    public AlbumMediaAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PickerSettings settings = PickerSettings.InstanceHolder.INSTANCE;
        // Integer division comes first, then the float scale: a 1080-pixel-wide screen gives 1080
        // / 3 = 360, times 0.5 gives 180, and the cast drops any fraction.
        int imageResize = (int) (getResources().getDisplayMetrics().widthPixels / SPAN_COUNT * settings.thumbnailScale);
        // Both casts throw ClassCastException if the host activity does not implement these
        // interfaces.
        adapter = new AlbumMediaAdapter(((SelectionProvider) requireActivity()).getSelectedItemCollection(), imageResize);
        adapter.checkStateListener = (AlbumMediaAdapter.CheckStateListener) requireActivity();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        // The arguments bundle reaches onCreateLoader as args. initLoader reuses an existing
        // loader with id 2, for example after a configuration change, instead of creating a new
        // one.
        LoaderManager.getInstance(this).initLoader(2, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The arguments must hold a parcelable Album under this key.
        Album album = args.getParcelable("extra_album");
        String[][] mimeArgs = new String[1][];
        String selection = AlbumCollection.mimeSelection(PickerSettings.InstanceHolder.INSTANCE.mimeTypes, mimeArgs);
        String[] selectionArgs = mimeArgs[0];
        if (!album.isAll()) {
            // For a single album the bucket filter goes in front, so its value must be the first
            // argument: for album 42 with two MIME types, the arguments become 42 followed by the
            // two types.
            selection = "bucket_id=? AND " + selection;
            String[] withBucket = new String[selectionArgs.length + 1];
            withBucket[0] = album.id;
            System.arraycopy(selectionArgs, 0, withBucket, 1, selectionArgs.length);
            selectionArgs = withBucket;
        }
        // Only id and MIME type are projected, the two columns that Item.valueOf reads.
        return new CursorLoader(requireContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE}, selection, selectionArgs,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor on reset because the loader is about to release it.
        adapter.swapCursor(null);
    }

    public interface SelectionProvider {
        SelectedItemCollection getSelectedItemCollection();
    }
}
