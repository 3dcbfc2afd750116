/*
 * Builds its layout in code; each button press sends the typed text to runQuery, which fills the
 * status line and row listing from the helper's cursors and then releases the helper.
 */
package pl.minerel.repository.database;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import pl.minerel.R;

/**
 * Debug screen: runs the typed SQL through DatabaseHelper.runRawQuery and shows the status
 * message and the returned rows, one line per row with the column names first.
 */
public class AndroidDatabaseManager extends Activity {

    private EditText queryView;
    private TextView statusView;
    private TextView rowsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        queryView = new EditText(this);
        queryView.setHint(R.string.sqlite_query_hint);
        Button runButton = new Button(this);
        runButton.setText(R.string.sqlite_run_query);
        // The text is read when the button is pressed, not when the listener is set, so the
        // current contents are run.
        runButton.setOnClickListener(v -> runQuery(queryView.getText().toString()));
        statusView = new TextView(this);
        rowsView = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rowsView);
        layout.addView(queryView);
        layout.addView(runButton);
        layout.addView(statusView);
        layout.addView(scroll);
        setContentView(layout);
    }

    void runQuery(String sql) {
        ArrayList<Cursor> result = DatabaseHelpers.getHelper().runRawQuery(sql);
        // Index 1 holds the status cursor and index 0 the rows; the status shown is the first
        // column of its first row.
        Cursor status = result.get(1);
        status.moveToFirst();
        statusView.setText(status.getString(0));
        status.close();

        StringBuilder rows = new StringBuilder();
        Cursor cursor = result.get(0);
        // A null row cursor leaves the listing empty; otherwise the do-while reads the row the
        // cursor is on before its first moveToNext, then one more row per step.
        if (cursor != null) {
            rows.append(TextUtils.join(" | ", cursor.getColumnNames()));
            do {
                rows.append('\n');
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : " | ").append(cursor.getString(i));
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        rowsView.setText(rows);
        // Releases the helper obtained by getHelper at the start of this call.
        DatabaseHelpers.release();
    }
}
