/*
 * Lets the user reorder a list of strings by dragging and returns the new order to the caller. The
 * caller builds the launch intent with createIntent. onCreate takes the list from the intent, or
 * from saved state after recreation, and keeps the starting order in originalActions. The
 * DraggableItemAdapter holds the working order, and saving compares it position by position with
 * the original, returning the list and a changed flag with RESULT_OK. Home and cancel finish
 * without setting a result.
 */
package pl.minerel.ui.screens.rearrange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.ui.components.rearrangableListView.recycler.DraggableItemAdapter;
import pl.minerel.ui.components.rearrangableListView.recycler.DraggableRecyclerController;

public class RearrangeActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rearrange_screen_recyclerview)
    RecyclerView drawerList;

    private DraggableItemAdapter actionsAdapter;
    private DraggableRecyclerController listController;
    /**
     * The baseline for change detection is saved across recreation, so it always reflects the
     * order at first launch.
     */
    private ArrayList<String> originalActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rearrange);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("arg_title"));

        ArrayList<String> list;

        if (savedInstanceState != null) {
            list = savedInstanceState.getStringArrayList("arg_actions_list");
            originalActions = savedInstanceState.getStringArrayList("arg_original_actions_list");

        } else {
            list = getIntent().getStringArrayListExtra("arg_actions_list");
            // Copied so the baseline is a separate list from the one handed to the adapter.
            originalActions = new ArrayList<>(list);
        }

        setupList(list);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves a copy of the adapter's current order so that a partial reordering survives
        // recreation.
        outState.putStringArrayList("arg_actions_list",
                new ArrayList<>(actionsAdapter.getActions())
        );
        outState.putStringArrayList("arg_original_actions_list", originalActions);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accept_cancel_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.save_edit:
                saveResult();
                break;
            case R.id.cancel_edit:
                finish();
                break;
        }

        // Runs after every case, so super still sees the item even though finish has already been
        // requested.
        return super.onOptionsItemSelected(item);
    }

    private void setupList(List<String> actions) {
        // Releases any existing controller before a new adapter and controller are built around
        // the RecyclerView.
        if (listController != null) {
            listController.release();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        actionsAdapter = new DraggableItemAdapter(actions);
        listController = new DraggableRecyclerController(drawerList, actionsAdapter, layoutManager);
        listController.setUp(this);
    }

    private void saveResult() {
        List<String> actions = new ArrayList<>(actionsAdapter.getActions());
        boolean listChanged = false;

        // Any position that differs from the original order marks the list as changed
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.get(i);

            // For example, if the original is [A, B, C] and the result is [B, A, C], index 0
            // differs and the list is flagged as changed.
            if (!action.equals(originalActions.get(i))) {
                listChanged = true;
            }
        }

        Intent data = new Intent();
        data.putExtra("arg_list_changed", listChanged);
        data.putExtra("arg_actions_list", (ArrayList) actions);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The list is copied into a new ArrayList before it is put into the intent.
     */
    public static Intent createIntent(Context context, String title, ArrayList<String> list) {
        Intent intent = new Intent(context, RearrangeActivity.class);
        intent.putExtra("arg_title", title);
        intent.putExtra("arg_actions_list", new ArrayList(list));
        return intent;
    }
}
