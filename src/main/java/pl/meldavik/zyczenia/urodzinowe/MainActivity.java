/*
 * Builds a full-screen vertical list of the wishes from the zyczenia string array, loading them
 * into an in-memory cursor that a ZyczeniaAdapter binds to rows.
 */
package pl.meldavik.zyczenia.urodzinowe;

import android.app.Activity;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "Tresc"});
        String[] zyczenia = getResources().getStringArray(R.array.zyczenia);
        for (int i = 0; i < zyczenia.length; i++) {
            // The loop index fills the _id column, so ids run from 0 to length minus one.
            cursor.addRow(new Object[]{i, zyczenia[i]});
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ZyczeniaAdapter(this, cursor));
        setContentView(list);
    }
}
