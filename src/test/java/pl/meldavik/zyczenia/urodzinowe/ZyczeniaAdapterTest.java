/*
 * Runs MainActivity under Robolectric and checks what ZyczeniaAdapter rows show: long wishes are
 * cut to 130 characters plus an ellipsis with a show-all toggle, sharing builds a chooser around a
 * plain-text send intent, and a reused view holder recomputes its state on every bind. The setup
 * lays the list out first so that the rows exist to inspect.
 */
package pl.meldavik.zyczenia.urodzinowe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZyczeniaAdapterTest {
    private MainActivity activity;
    private RecyclerView list;
    private String[] zyczenia;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A layout 10000 pixels tall creates every row at once, and listShowsEveryWish relies on
        // the child count equalling the array length.
        list.layout(0, 0, 480, 10000);
        zyczenia = activity.getResources().getStringArray(R.array.zyczenia);
    }

    private ZyczeniaAdapter.ViewHolder row(int position) {
        return (ZyczeniaAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void assertShows(String tresc, int label, ZyczeniaAdapter.ViewHolder row) {
        // The expected text goes through Html.fromHtml, matching a row that renders its wish as
        // HTML.
        assertEquals(Html.fromHtml(tresc).toString(), row.tresc.getText().toString());
        assertEquals(activity.getString(label), row.showAll.getText().toString());
    }

    @Test
    public void listShowsEveryWish() {
        assertEquals(zyczenia.length, list.getChildCount());
        assertEquals(Html.fromHtml(zyczenia[1]).toString(), row(1).tresc.getText().toString());
        // Wish 1 needs no toggle, so its show-all button stays hidden.
        assertEquals(View.GONE, row(1).showAll.getVisibility());
    }

    @Test
    public void showAllThenHide() {
        String shortened = zyczenia[3].substring(0, 130) + "...";
        assertShows(shortened, R.string.show_all, row(3));
        row(3).showAll.performClick();
        assertShows(zyczenia[3], R.string.hide, row(3));
        row(3).showAll.performClick();
        assertShows(shortened, R.string.show_all, row(3));
    }

    @Test
    public void shareSendsWholeWish() {
        row(3).share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text turns each <br /> into a newline and adds the share_add string on its
        // own line.
        assertEquals(zyczenia[3].replace("<br />", "\n") + "\n" + activity.getString(R.string.share_add),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void recycledRowCountsTrimmedLengthAndResetsToggle() {
        // Gives 130 'a' characters: a new char array starts as NULs, and each one is replaced.
        String exactly130 = new String(new char[130]).replace('\0', 'a');
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "Tresc"});
        cursor.addRow(new Object[]{0, zyczenia[3]});
        // With the spaces and the newline trimmed, the text is exactly 130 characters, which must
        // not count as too long.
        cursor.addRow(new Object[]{1, "  " + exactly130 + "\n "});
        ZyczeniaAdapter adapter = new ZyczeniaAdapter(activity, cursor);
        ZyczeniaAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        row.showAll.performClick();
        // Rebinding the holder that was expanded for row 0 to row 1 checks that no toggle state
        // carries over.
        adapter.onBindViewHolder(row, 1);
        assertEquals(exactly130, row.tresc.getText().toString());
        assertEquals(View.GONE, row.showAll.getVisibility());
        adapter.onBindViewHolder(row, 0);
        assertShows(zyczenia[3].substring(0, 130) + "...", R.string.show_all, row);
        row.showAll.performClick();
        assertShows(zyczenia[3], R.string.hide, row);
    }
}
