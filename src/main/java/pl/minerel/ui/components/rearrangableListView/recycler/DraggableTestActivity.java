/*
 * Shows a test screen with a date-range view and a drag-reorderable list of twenty titles.
 * onCreate binds the views and starts the date-range view with this activity as its state
 * listener. It then builds the list through a DraggableRecyclerController, and onPause and
 * onDestroy pass the lifecycle on to that controller.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.ui.components.dateRange.DateRangeView;
import pl.minerel.ui.listeners.StateListener;

public class DraggableTestActivity extends AppCompatActivity implements StateListener {

    @Bind(R.id.draggable_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.date_range)
    DateRangeView dateRangeView;

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private DraggableRecyclerController recyclerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draggable_test);
        // Binding must come after setContentView and before dateRangeView or mRecyclerView are
        // used; until then both fields are null.
        ButterKnife.bind(this);

        dateRangeView.init(getSupportFragmentManager(), this);

        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        layoutManager = new LinearLayoutManager(this);

        List<String> items = new ArrayList<>();
        List<Boolean> select = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            items.add("Item " + (i+1));

            if (i == 2 || i == 5)
                select.add(true);
            else
                select.add(false);
        }

        adapter = new DraggableItemAdapter();
        // This adapter holds the same items list, so drags reorder it in place.
        adapter = new DraggableItemAdapter(items);

        recyclerController = new DraggableRecyclerController(mRecyclerView, adapter, layoutManager);
        recyclerController.setUp(this);
    }

    @Override
    public void onPause() {
        // Any drag in progress is cancelled before the activity pauses.
        recyclerController.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releasing the controller detaches the adapter from the RecyclerView before the
        // references here are dropped.
        recyclerController.release();

        if(mRecyclerView != null) mRecyclerView = null;
        adapter = null;
        layoutManager = null;

        super.onDestroy();
    }

    @Override
    public void onEnabled() {

    }

    @Override
    public void onDisabled() {

    }
}
