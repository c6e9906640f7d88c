/*
 * Holds the picker's options in a single instance, created lazily by InstanceHolder when the JVM
 * first loads that class. getCleanInstance resets every field on that same object and returns it,
 * so any earlier reference sees the defaults too. The picker's loaders and collections then read
 * the instance directly.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.entity;

import android.content.pm.ActivityInfo;

import java.util.Set;

import app.picker.MimeType;
import app.picker.GlideEngine;

/**
 * The picker's settings (Matisse's SelectionSpec), one shared instance that the builder fills in
 * before the picker starts.
 */
public final class PickerSettings {
    public Set<MimeType> mimeTypes;
    public boolean configured;
    public int orientation;
    public int maxSelectable;
    public boolean capture;
    public boolean showPreview;
    public float thumbnailScale;
    public int themeId;
    public GlideEngine imageEngine;
    /** The tool the picked photo goes to (EnhancerActivity's "type"). */
    public String type;

    public static PickerSettings getCleanInstance() {
        PickerSettings settings = InstanceHolder.INSTANCE;
        // mimeTypes starts null, so it must be set before an album or media loader builds its
        // selection.
        settings.mimeTypes = null;
        settings.configured = false;
        settings.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // 1 means single selection, in which SelectedItemCollection replaces any earlier pick.
        settings.maxSelectable = 1;
        settings.capture = false;
        settings.showPreview = false;
        // AlbumMediaFragment multiplies a grid cell's width by this value to size thumbnails, so
        // 0.5 gives half a cell.
        settings.thumbnailScale = 0.5f;
        settings.themeId = 0;
        settings.imageEngine = new GlideEngine();
        settings.type = "Enhancer";
        return settings;
    }

    public static final class InstanceHolder {
        public static final PickerSettings INSTANCE = new PickerSettings();
    }
}
