/*
 * Wraps one row of AlbumLoader's cursor. valueOf reads the bucket id, name and count columns by
 * name, and the parcel methods carry the same three values between components. getDisplayName
 * swaps in a localized label for the all-images album, whose name column is null in that cursor.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.enhancer.image.R;

/**
 * One album (a MediaStore bucket) of the picker; the id "-1" is the album of all images.
 */
public final class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";
    public static final String COLUMN_COUNT = "count";

    public final String id;
    public final String displayName;
    public long count;

    public Album(String id, String displayName, long count) {
        this.id = id;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * The cursor must have bucket_id, bucket_display_name and count columns, as the rows built by
     * AlbumLoader do.
     */
    public static Album valueOf(Cursor cursor) {
        return new Album(
            cursor.getString(cursor.getColumnIndex("bucket_id")),
            cursor.getString(cursor.getColumnIndex("bucket_display_name")),
            cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return context.getString(R.string.album_name_all);
        }
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, name and count must match the reads in createFromParcel.
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the three reads come back in the
            // order they were written.
            return new Album(source.readString(), source.readString(), source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
