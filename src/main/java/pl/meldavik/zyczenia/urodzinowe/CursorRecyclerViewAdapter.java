/*
 * Adapts a Cursor to a RecyclerView: the item count comes from the cursor, zero when null, and
 * each bind moves the cursor to the row's position before the subclass reads it.
 */
package pl.meldavik.zyczenia.urodzinowe;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // The subclass bind reads the current row, so this move must come first.
        cursor.moveToPosition(position);
        onBindViewHolder(viewHolder, cursor);
    }
}
