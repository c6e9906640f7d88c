/*
 * Base for screens built on a view binding, with locale, window and permission handling shared by
 * subclasses. attachBaseContext applies the stored app language first, and the constructor
 * registers two result launchers. onCreate then asks the subclass for its binding through
 * createBinding, sets it as the content and lays the window out edge to edge with the navigation
 * bar hidden. requestPermissions either calls onAllPermissionsGranted at once or logs analytics
 * events and hands the missing permissions to permissionLauncher, whose result goes to the
 * IntRunnable callback. requestPermissionOrOpenSettings either asks again or opens the app's
 * system settings page.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseHolder;
import app.lambdas.IntCallback;
import app.lambdas.IntRunnable;
import app.locale.LocaleContextWrapper;
import app.prefs.AppPrefs;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public static final int FLAG_NONE = 0;
    /**
     * Null until onCreate assigns it; read it through getBinding, which throws while it is still
     * unset.
     */
    public T binding;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher settingsLauncher;

    /**
     * Both launchers are registered here because the Activity Result API needs registration before
     * the activity is started; a later call throws IllegalStateException.
     */
    public BaseActivity() {
        ActivityResultLauncher activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new IntRunnable(this, 25));
        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
        this.permissionLauncher = activityResultLauncher;
        activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IntCallback(21));
        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
        this.settingsLauncher = activityResultLauncher;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        if (AppPrefs.getIsFirstRun()) {
            super.attachBaseContext(newBase);
        } else {
            String language = AppPrefs.getLanguage2();
            if (language != null) {
                Locale locale = new Locale(language);
                // new Locale("zh_TW") would take the whole string as a language code, so this
                // value is mapped to the zh language with the TW country instead.
                if (Intrinsics.areEqual(AppPrefs.getLanguage2(), "zh_TW")) {
                    locale = new Locale(Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry());
                }
                Resources resources = newBase.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                Configuration configuration = resources.getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
                int sdkInt = Build.VERSION.SDK_INT;
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                // From API 25 a new configuration context replaces newBase; below that the
                // existing resources are updated in place.
                if (sdkInt >= 25) {
                    newBase = newBase.createConfigurationContext(configuration);
                } else {
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
                super.attachBaseContext(new LocaleContextWrapper(newBase));
            } else {
                super.attachBaseContext(newBase);
            }
        }
    }

    /**
     * Returns true when the count of granted entries equals the array length.
     * MANAGE_EXTERNAL_STORAGE is left out of the runtime check; on API 30 and up it counts once
     * when listed, if the app is storage manager. For example, CAMERA plus MANAGE_EXTERNAL_STORAGE
     * with CAMERA granted and storage access given gives 1 + 1 = 2, so true. An empty array gives
     * 0 = 0, also true.
     */
    public final boolean arePermissionsGranted(String... permissions) {
        boolean allGranted = false;
        ArrayList<String> regularPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!Intrinsics.areEqual(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                regularPermissions.add(permission);
            }
        }
        // Only the leading run of granted permissions is counted.
        ArrayList<String> grantedPermissions = new ArrayList<>();
        // A denied permission stops the loop, so with A denied and B granted the count stays 0 and
        // the result is false.
        for (String permission : regularPermissions) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                break;
            }
            grantedPermissions.add(permission);
        }
        int grantedCount = grantedPermissions.size();
        ArrayList<String> managedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (Intrinsics.areEqual(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                managedPermissions.add(permission);
            }
        }
        // Listing MANAGE_EXTERNAL_STORAGE twice still adds only one, so such an array never
        // reaches its length.
        if (!managedPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            grantedCount = grantedCount + 1;
        }
        if (grantedCount == permissions.length) {
            allGranted = true;
        }
        return allGranted;
    }

    public final T getBinding() {
        T binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. createBinding must return non-null, since a null result fails
        // the check below and the screen is never built.
        super.onCreate(savedInstanceState);
        T viewBinding = this.createBinding();
        Intrinsics.checkNotNullParameter(viewBinding, "<set-?>");
        this.binding = viewBinding;
        this.setContentView(this.getBinding().getRoot());
        try {
            Window window = this.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        catch (Throwable throwable) {
            // Ignored: the window keeps its default styling.
        }
        // Content is laid out behind the status and navigation bars on every API level; the root's
        // insets listener, set at the end, receives the system bar insets.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        // Below API 30 legacy flags are used: the navigation bar is hidden in sticky immersive mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // From API 30 the insets controller is used: status bar icons are drawn light, the
            // navigation bar is hidden and a swipe shows the bars briefly.
            WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
            windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
            windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.navigationBars());
        }
        View view = this.getBinding().getRoot();
        IntCallback onApplyWindowInsetsListener = new IntCallback(20);
        ViewCompat.setOnApplyWindowInsetsListener(view, onApplyWindowInsetsListener);
    }

    /**
     * Supplied by each subclass; onCreate calls it once to create the screen's binding.
     */
    public abstract T createBinding();

    /**
     * Empty by default apart from the non-null check on permissions; subclasses may override it.
     */
    public void onPermissionsResult(String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
    }

    /**
     * requestPermissions calls this when nothing is missing; it is empty by default.
     */
    public void onAllPermissionsGranted() {}

    /**
     * Collects every permission that checkSelfPermission reports as not granted. If none remain,
     * the grant hook runs; otherwise the missing ones are launched as a single request.
     */
    public final void requestPermissions(String... permissions) {
        boolean isGranted = true;
        ArrayList pendingPermissions = new ArrayList();
        ArrayList results = new ArrayList(permissions.length);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission);
                isGranted = false;
            }
            results.add(Unit.INSTANCE);
        }
        // On API 30+, whenever MANAGE_EXTERNAL_STORAGE is in the array, the storage-manager state
        // stands for that entry; the other entries still count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList managedPermissions = new ArrayList();
            for (String permission : permissions) {
                if (Intrinsics.areEqual(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    managedPermissions.add(permission);
                }
            }
            if (!managedPermissions.isEmpty()) {
                if (Environment.isExternalStorageManager()) {
                    pendingPermissions.remove("android.permission.MANAGE_EXTERNAL_STORAGE");
                    isGranted = pendingPermissions.isEmpty();
                } else {
                    isGranted = Environment.isExternalStorageManager();
                    if (!isGranted) {
                        pendingPermissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    }
                }
            }
        }
        if (isGranted) {
            this.onAllPermissionsGranted();
        } else {
            // first_req_permission is logged only while the open counter equals 1, on top of
            // trak_req_permission, which is logged on every request. With no analytics instance
            // only the Log.d lines run.
            if (AppPrefs.getOpenAppCounter() == 1) {
                FirebaseAnalytics analytics = FirebaseHolder.analytics;
                if (analytics != null) {
                    analytics.logEvent("first_req_permission", null);
                }
                Log.d("@@@XXX", "Event: " + "first_req_permission");
            }
            FirebaseAnalytics analytics = FirebaseHolder.analytics;
            if (analytics != null) {
                analytics.logEvent("trak_req_permission", null);
            }
            Log.d("@@@XXX", "Event: " + "trak_req_permission");
            // MANAGE_EXTERNAL_STORAGE, when still pending, goes into the same array as the runtime
            // permissions.
            Object[] pending = pendingPermissions.toArray(new String[0]);
            this.permissionLauncher.launch(pending);
        }
    }

    public final void requestPermissionOrOpenSettings(String permission) {
        // shouldShowRequestPermissionRationale returns false both for a permission never asked and
        // for one denied with don't ask again. In either case the settings page opens instead of a
        // dialog.
        if (super.shouldShowRequestPermissionRationale(permission)) {
            String[] stringArray = new String[]{permission};
            this.permissionLauncher.launch(stringArray);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds package: followed by the application package name, the URI form the app
            // details settings screen expects.
            String packageUri = String.format("package:%s", Arrays.copyOf(new Object[]{this.getApplicationContext().getPackageName()}, 1));
            Intrinsics.checkNotNullExpressionValue(packageUri, "format(...)");
            intent.setData(Uri.parse(packageUri));
            this.settingsLauncher.launch(intent);
        }
    }
}
