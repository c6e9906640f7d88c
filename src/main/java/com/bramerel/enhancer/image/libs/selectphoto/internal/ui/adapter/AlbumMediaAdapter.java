/*
 * Shows one album's images from a cursor that the owner hands over through swapCursor, one grid
 * cell per row. Each bind moves the cursor to the row, reads it into an Item and passes the
 * thumbnail load to the image engine held by PickerSettings, with a placeholder colour. A tap adds
 * that bound Item to the shared SelectedItemCollection and then calls checkStateListener, if one
 * is set. Until swapCursor is first called the grid has zero rows.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.ui.adapter;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Item;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;
import com.bramerel.enhancer.image.libs.selectphoto.internal.model.SelectedItemCollection;

/**
 * The image grid of one album. A tap adds the image to the selection and tells the listener.
 */
public final class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.ViewHolder> {
    /**
     * Owned by the caller and shared with it, so the caller sees every tap's addition without any
     * copy being passed back.
     */
    public final SelectedItemCollection selectedCollection;
    /**
     * May stay null, in which case a tap only changes the selection and no one is told.
     */
    public CheckStateListener checkStateListener;
    public Cursor cursor;
    /**
     * Passed unchanged to loadThumbnail as the size argument for every cell.
     */
    public final int imageResize;

    public AlbumMediaAdapter(SelectedItemCollection selectedCollection, int imageResize) {
        this.selectedCollection = selectedCollection;
        this.imageResize = imageResize;
    }

    /**
     * Only the reference changes, and notifyDataSetChanged rebinds every row; passing null empties
     * the grid because getItemCount then returns zero.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as zero rows, so onBindViewHolder, which reads the cursor with no
        // null check, is never reached before a cursor is set.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All rows share one cursor, so it must be moved to this row before Item.valueOf reads the
        // columns.
        cursor.moveToPosition(position);
        // The Item is read now and captured, so a later tap adds this row's item and not the row
        // the shared cursor points at by then.
        final Item item = Item.valueOf(cursor);
        PickerSettings.InstanceHolder.INSTANCE.imageEngine.loadThumbnail(holder.itemView.getContext(), imageResize,
            new ColorDrawable(ContextCompat.getColor(holder.itemView.getContext(), R.color.picker_placeholder)), holder.thumbnail, item.uri);
        // Each bind sets a fresh listener, which replaces the one left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCollection.add(item);
                if (checkStateListener != null) {
                    checkStateListener.onUpdate();
                }
            }
        });
    }

    public interface CheckStateListener {
        void onUpdate();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
        }
    }
}
