/*
 * Keeps the user's picks in insertion order and applies the single-selection rule from the shared
 * PickerSettings when adding.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.model;

import android.content.Context;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Item;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;

import java.util.LinkedHashSet;

/**
 * The picked items. With single selection a new pick replaces the previous one.
 */
public final class SelectedItemCollection {
    public final Context context;
    /**
     * Starts null, so it must be assigned before add is called.
     */
    public LinkedHashSet<Item> items;
    public int collectionType = 0;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public boolean add(Item item) {
        if (PickerSettings.InstanceHolder.INSTANCE.maxSelectable == 1) {
            items.clear();
        }
        // Returns false when an Item with the same id is already present; in single mode the clear
        // above makes it always true.
        return items.add(item);
    }
}
