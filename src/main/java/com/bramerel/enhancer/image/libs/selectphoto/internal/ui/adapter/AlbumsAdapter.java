/*
 * Lists albums from a cursor that the MatisseActivity supplies, and shows each row's display name
 * and image count. A tap sends the row's current position to activity.onItemSelected, collapses
 * the top sheet, writes the collapsed state into activity.sheetState and turns the arrow back to
 * 0°. These are the same sheet state and arrow that SelectAlbumClickListener toggles. getCursor
 * lets the activity read back the cursor it set.
 */
package com.bramerel.enhancer.image.libs.selectphoto.internal.ui.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.libs.selectphoto.TopSheet.TopSheetBehavior;
import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.Album;
import com.bramerel.enhancer.image.libs.selectphoto.ui.MatisseActivity;

/**
 * The album list of the top sheet: name and image count; a tap shows that album and closes the
 * sheet.
 */
public final class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.ViewHolder> {
    /**
     * Gives the context for display names, handles the selection and owns the sheet behavior,
     * sheetState and arrow that a tap updates.
     */
    public final MatisseActivity activity;
    public Cursor cursor;

    public AlbumsAdapter(MatisseActivity activity) {
        this.activity = activity;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * notifyDataSetChanged rebinds all rows; passing null empties the list, since getItemCount
     * treats null as zero.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cursor is shared by all rows, so it must be moved to this row before Album.valueOf
        // reads it.
        cursor.moveToPosition(position);
        Album album = Album.valueOf(cursor);
        holder.name.setText(album.getDisplayName(activity));
        // String.valueOf is needed because setText(int) would take the count as a string resource
        // id and not as text.
        holder.count.setText(String.valueOf(album.count));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not taken from the bind, because rows
                // can move after binding; it shadows the method's position parameter.
                int position = holder.getBindingAdapterPosition();
                // The position is passed as both the position and the id arguments, and the parent
                // view as null.
                activity.onItemSelected(null, view, position, position);
                activity.topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
                // This must be kept in step with the behavior, because SelectAlbumClickListener
                // picks open or close from sheetState alone; without it the next tap on the
                // selector would try to collapse a sheet that is already closed.
                activity.sheetState = TopSheetBehavior.STATE_COLLAPSED;
                // 0° is the arrow angle that SelectAlbumClickListener uses for a collapsed sheet.
                activity.arrowImage.animate().rotation(0f).start();
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.album_name);
            count = itemView.findViewById(R.id.album_media_count);
        }
    }
}
