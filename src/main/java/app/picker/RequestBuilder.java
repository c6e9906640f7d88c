/*
 * Collects picker options into the PickerSettings returned by getCleanInstance, then opens
 * MatisseActivity. Each option method writes one field and returns this, so calls chain in any
 * order but must all come before start. The intent that start sends carries no extras.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;
import com.bramerel.enhancer.image.libs.selectphoto.ui.MatisseActivity;

import java.util.Set;

/**
 * Builds the picker's settings (Matisse's SelectionCreator) and starts the picker.
 */
public final class RequestBuilder {
    public final ActivityBridge bridge;
    public final PickerSettings settings;

    public RequestBuilder(ActivityBridge bridge, Set<MimeType> mimeTypes) {
        this.bridge = bridge;
        this.settings = PickerSettings.getCleanInstance();
        // The caller's set is stored by reference, not copied, so later changes to that set show
        // up in the settings.
        this.settings.mimeTypes = mimeTypes;
    }

    public final RequestBuilder singleSelect() {
        settings.maxSelectable = 1;
        return this;
    }

    public final RequestBuilder enableCapture() {
        settings.capture = true;
        return this;
    }

    public final RequestBuilder lockOrientation() {
        settings.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return this;
    }

    public final RequestBuilder setType(String type) {
        settings.type = type;
        return this;
    }

    public final RequestBuilder showPreview() {
        settings.showPreview = true;
        return this;
    }

    public final RequestBuilder applyThumbnailScale() {
        settings.thumbnailScale = 0.85f;
        return this;
    }

    public final RequestBuilder imageEngine(GlideEngine imageEngine) {
        settings.imageEngine = imageEngine;
        return this;
    }

    public final RequestBuilder applyTheme() {
        settings.themeId = com.bramerel.enhancer.image.R.style.AppTheme;
        return this;
    }

    public final void start() {
        Activity activity = bridge.activity.get();
        // A collected activity ends the request silently: configured stays unset and nothing
        // opens.
        if (activity == null) {
            return;
        }
        // configured is set just before the launch, after every option method in the chain has
        // run.
        settings.configured = true;
        activity.startActivity(new Intent(activity, MatisseActivity.class));
    }
}
