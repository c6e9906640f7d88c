/*
 * Identifies a MediaStore image by its row id and MIME type. The constructor derives the content
 * uri from the id under the external images collection, so an Item rebuilt from a cursor or a
 * parcel always carries the same uri. Equality uses the id alone, so a set of Items holds each
 * image once.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of an album, with its MediaStore content uri.
 */
public final class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final Uri uri;

    public Item(long id, String mimeType) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
            cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
    }

    @Override
    public boolean equals(Object obj) {
        // mimeType is ignored, so two Items with id 5 are equal even if their types differ;
        // hashCode uses the same id to stay consistent with this.
        return obj instanceof Item && ((Item) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The uri is not written, because the constructor recomputes it from the id on read.
        dest.writeLong(id);
        dest.writeString(mimeType);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            // Arguments evaluate left to right, matching the write order of id, then mimeType.
            return new Item(source.readLong(), source.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
