/*
 * Shows each row of a cursor's "Tresc" column as an HTML-rendered list item. Texts longer than 130
 * characters start truncated, with a toggle that switches between the shortened and the whole
 * text. A share button sends the whole text as plain text through a chooser. The adapter keeps the
 * Context so the share handler can read string resources and start the chooser activity.
 * onCreateViewHolder inflates the item, and onBindViewHolder reads the current row, wires both
 * click listeners and sets the initial text.
 */
package pl.meldavik.zyczenia.urodzinowe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ZyczeniaAdapter extends CursorRecyclerViewAdapter<ZyczeniaAdapter.ViewHolder> {
    /**
     * Used only inside the share click handler, to read strings and call startActivity.
     */
    private Context context;

    public ZyczeniaAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    /**
     * Holders are reused across rows, so expanded is per-holder state and has to be reset when a
     * holder is bound to a new row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView tresc;
        public ImageView share;
        public TextView showAll;
        public boolean expanded = false;

        public ViewHolder(View view) {
            super(view);
            root = view;
            tresc = view.findViewById(R.id.tresc);
            share = view.findViewById(R.id.share);
            showAll = view.findViewById(R.id.showAll);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zycznia_item, parent, false);

        // Return a new holder instance
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("Tresc");
        final String fullTresc;
        String tresc = cursor.getString(columnIndex);
        // A null value in the column makes trim throw a NullPointerException.
        tresc = tresc.trim();

        final String finalTresc;
        // The whole trimmed text is kept for expanding and sharing, so sharing always sends the
        // whole text, never the shortened one.
        fullTresc = tresc;
        // Long texts are shown truncated with a toggle to expand them
        if (tresc.length() > 130) {
            // A recycled holder may still be marked expanded from an earlier row, so this resets
            // it to the collapsed state.
            viewHolder.expanded = false;
            viewHolder.showAll.setText(R.string.show_all);
            // A 200-character text shows its first 130 characters plus "...", 133 in all. A text
            // of exactly 130 characters takes the else branch and is shown whole.
            finalTresc = tresc.substring(0, 130) + "...";
            viewHolder.showAll.setVisibility(View.VISIBLE);
            // The flag is flipped only after the text is swapped. So the first click shows
            // fullTresc with the "hide" label, and the second click restores the truncated text.
            viewHolder.showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (viewHolder.expanded) {
                        viewHolder.showAll.setText(R.string.show_all);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            viewHolder.tresc.setText(Html.fromHtml(finalTresc, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            viewHolder.tresc.setText(Html.fromHtml(finalTresc));
                        }
                    } else {
                        viewHolder.showAll.setText(R.string.hide);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            viewHolder.tresc.setText(Html.fromHtml(fullTresc, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            viewHolder.tresc.setText(Html.fromHtml(fullTresc));
                        }
                    }
                    viewHolder.expanded = !viewHolder.expanded;
                }
            });
        } else {
            // Short texts need no toggle, so the link is hidden and the text is shown as it is.
            viewHolder.showAll.setVisibility(View.GONE);
            finalTresc = tresc;
        }
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Turn HTML line breaks into plain newlines for sharing
                String newFullTresc = fullTresc.replace("<br />", "\n");
                newFullTresc = newFullTresc.replace("<br/>", "\n");
                newFullTresc = newFullTresc.replace("<br>", "\n");
                // Also catches spaced spellings of the tag; each replace runs on the result of the
                // previous one.
                newFullTresc = newFullTresc.replace("< br>", "\n");
                newFullTresc = newFullTresc.replace("<br >", "\n");
                newFullTresc = newFullTresc.replace("< br >", "\n");
                // The share_add string is appended after a newline at the end of the shared text.
                String messageAdd = context.getString(R.string.share_add);
                newFullTresc = newFullTresc + "\n" + messageAdd;
                sharingIntent.putExtra(Intent.EXTRA_TEXT, newFullTresc);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject));
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));
            }
        });

        // API 24 and above use the flags overload of fromHtml; older versions use the
        // single-argument form. Either way the initial view shows the truncated or short text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.tresc.setText(Html.fromHtml(finalTresc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            viewHolder.tresc.setText(Html.fromHtml(finalTresc));
        }
    }

}
