/*
 * Shows the events of one Action in an expanding list, with a date range filter, a details block,
 * a no-data view and a loading indicator. Loading, searching, deleting and picture work go to an
 * ActionPresenter. The Action arrives as a parceled argument from newInstance and is read back in
 * onCreateView; onViewCreated then sets up the date range view and restores expanded rows and
 * presenter state. A date range change leads to showLoading, which asks the presenter to refresh,
 * and the presenter answers through showActions. A long press on a row opens a contextual menu on
 * the activity's toolbar to edit, delete or add a picture to the selected event.
 */
package pl.minerel.ui.screens.actions.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.components.dateRange.DateRangeView;
import pl.minerel.ui.components.dialogs.PictureSourceDialog;
import pl.minerel.ui.components.expandableListView.ExpandingListView;
import pl.minerel.ui.listeners.StateListener;
import pl.minerel.ui.screens.edit_event.EditEventActivity;
import rebus.permissionutils.PermissionManager;

public class ActionFragment extends Fragment implements StateListener, ActionScreen, ActionItemCallback {

    @Bind(R.id.main_list_view)
    ExpandingListView listView;
    @Bind(R.id.loading_progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.details_info_block)
    LinearLayout detailsLayout;
    @Bind(R.id.no_data_view)
    View noDataView;
    @Bind(R.id.date_range_view)
    DateRangeView dateRangeView;
    /**
     * Taken from the hosting activity rather than this fragment's layout, so the activity must
     * hold a view with this id.
     */
    Toolbar toolbar;
    private ActionPresenter presenter = new ActionPresenter(this, this);
    private Action action;
    /**
     * The open contextual mode, or null; ContextCallback sets it in onCreateActionMode and clears
     * it in onDestroyActionMode.
     */
    private ActionMode actionMode;
    private ActionAdapter listAdapter;
    /**
     * Receives the saved expanded positions in restoreExpandedItems and is paused and resumed
     * along with the fragment.
     */
    private ListAutoScroller expansionHelper;

    public static ActionFragment newInstance(Action model) {
        ActionFragment fragment = new ActionFragment();
        Bundle b = new Bundle();
        // The Action is wrapped with Parceler so it fits in the argument bundle; onCreateView and
        // onSaveInstanceState use the same key.
        b.putParcelable("arg_action", Parcels.wrap(model));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so the arguments must hold the bundle set by newInstance.
        action = Parcels.unwrap(getArguments().getParcelable("arg_action"));
        View root = inflater.inflate(R.layout.action_layout, container, false);
        ButterKnife.bind(this, root);
        // The toolbar is later used to start the contextual action mode.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // setupList must run here because onViewCreated and onPause use the scroller it creates.
        setupList();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation savedInstanceState is null, and restoreExpandedItems then skips the
        // scroll.
        dateRangeView.init(getFragmentManager(), this);
        restoreExpandedItems(savedInstanceState);
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scroll restoring is suspended here and resumed in onResume().
        expansionHelper.suspendScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        expansionHelper.resumeScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null before the presenter is released.
        ButterKnife.unbind(this);
        presenter.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the presenter state, the Action and the expanded row positions before the base
        // class writes its own state.
        presenter.saveState(outState);
        outState.putParcelable("arg_action", Parcels.wrap(action));
        Set<Integer> expanded = listView.getExpandedPositions();
        // A Bundle stores int arrays rather than sets, so the positions are copied in the set's
        // iteration order; a set holding 2 and 5 becomes a two-element array with both.
        int[] expandedIds = new int[expanded.size()];
        int i = 0;
        for (Integer expandedId : expanded) {
            expandedIds[i] = expandedId;
            ++i;
        }
        outState.putIntArray("expanded_items", expandedIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter; no code is checked here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionManager deliver the outcome to the request it started.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }

    private void setupList() {
        listAdapter = new ActionAdapter(this, getActivity(), this);
        listView.setAdapter(listAdapter);
        expansionHelper = new ListAutoScroller(listView);
        listView.setOnItemLongClickListener(this::onItemLongClick);
    }

    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Any open contextual mode is finished first so only one is active; its
        // onDestroyActionMode clears the old highlight.
        if (actionMode != null) {
            actionMode.finish();
        }
        // The callback keeps the position so the highlight can be cleared when the mode ends.
        toolbar.startActionMode(new ContextCallback(position));
        listAdapter.highlightItem(position, view);
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    private void restoreExpandedItems(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int[] expandedIds = savedInstanceState.getIntArray("expanded_items");
            // The saved positions go to the scroller; a bundle without the key restores nothing.
            if (expandedIds != null) {
                expansionHelper.startScroll(expandedIds);
            }
        }
    }

    private void showDetails(List<String> details) {
        // Skipped once unbind has set the field to null.
        if (detailsLayout != null) {
            // Old entries are removed first, so repeated calls replace the list instead of growing
            // it. Each detail string becomes one inflated TextView.
            detailsLayout.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (String detail : details) {
                TextView textView = (TextView) layoutInflater.inflate(R.layout.details_block_info_item, detailsLayout, false);
                textView.setText(detail);
                detailsLayout.addView(textView);
            }
        }
    }

    public void showLoading() {
        // The list is made invisible rather than gone while loading; showActions reverses both
        // changes.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        presenter.refresh();
    }

    public void updateDateRange(int year, int month, int day, boolean isStart) {
        // Reloads only when setDate reports that the range changed.
        if (dateRangeView.setDate(year, month, day, isStart)) {
            onEnabled();
        }
    }

    public void updateDateRange(int hour, int minute, boolean isStart) {
        // Same rule as the date overload, applied to the time part.
        if (dateRangeView.setTime(hour, minute, isStart)) {
            onEnabled();
        }
    }

    @Override
    public DateRange getDateRange() {
        return dateRangeView.getDateRange();
    }

    @Override
    public void setDateRange(DateRange dateRange) {
        dateRangeView.setDateRange(dateRange);
    }

    @Override
    public boolean isDateRangeValid() {
        return dateRangeView.isValid();
    }

    @Override
    public void setChangedByUser(boolean changedByUser) {
        dateRangeView.setChangedByUser(changedByUser);
    }

    @Override
    public void showPictureSourceDialog() {
        new PictureSourceDialog(getContext())
                .show(this::onPictureSourceSelected);
    }

    void onPictureSourceSelected(PictureSourceDialog.PictureSource source) {
        // Comparing with the constant first means a null source matches neither branch instead of
        // throwing.
        if (PictureSourceDialog.PictureSource.GALLERY == source) {
            presenter.pickFromGallery();
        } else if (PictureSourceDialog.PictureSource.CAMERA == source) {
            presenter.pickFromCamera();
        }
    }

    @Override
    public Event getSelectedEvent() {
        // The adapter tracks which row is selected; the contextual menu reads the same value.
        return listAdapter.getSelectedItem();
    }

    @Override
    public void onEnabled() {
        // Enabling reloads the list through the presenter.
        showLoading();
    }

    @Override
    public void onDisabled() {
        // Disabling resets the range through the presenter instead of reloading here.
        presenter.resetDateRange();
    }

    public void onQuery(String filter) {
        presenter.search(filter);
    }

    public void onPicturesRequested() {
        presenter.clearSearch();
    }

    @Override
    public void showActions(List<ActionItem> actions, List<String> details) {
        progressBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        listAdapter.setItems(actions);
        // An empty result shows the no-data view instead of a blank list.
        if (actions.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        showDetails(details);
    }

    Dialog createDeleteDialog(final Event event, final ActionMode mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_event)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.delete_event_message);
        // Only the positive button deletes; cancel just closes the dialog.
        builder.setPositiveButton(R.string.delete,
                (dialogInterface, which) -> onDeleteConfirmed(mode, event, dialogInterface, which));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    void onDeleteConfirmed(ActionMode mode, final Event event, DialogInterface dialogInterface, int i) {
        // The contextual mode is closed before deletion, which clears the row highlight; a null
        // mode is skipped.
        if (mode != null) {
            mode.finish();
        }
        presenter.deleteEvent(event);
    }

    @Override
    public void onEventFinished(Event event) {
        // Called by a row's finish button after the row has updated the event in place.
        presenter.finishEvent(event);
    }

    @Override
    public void onFileSelected(File file) {
        // Called by the row only after the user confirms deleting the picture.
        presenter.deleteFile(file);
    }

    /**
     * Contextual menu for one long-pressed row; it keeps the fragment's actionMode field in step
     * with the mode's lifetime.
     */
    class ContextCallback implements ActionMode.Callback {

        /**
         * -1 means no row; it is reset when the mode ends.
         */
        private int selectedPosition = -1;

        public ContextCallback(int position) {
            selectedPosition = position;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stored so a later long press or a confirmed delete can finish this mode.
            actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.contextual_activities_menu, menu);
            Drawable addIcon = menu.findItem(R.id.add_picture).getIcon();
            if (addIcon != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of the same icon resource.
                addIcon.mutate();
                addIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.toolbar_icon_tint), PorterDuff.Mode.SRC_ATOP);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is not changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The event is read from the adapter at click time, not looked up through
            // selectedPosition.
            Event event = listAdapter.getSelectedItem();
            switch (item.getItemId()) {
                case R.id.edit_event:
                    Intent intent = EditEventActivity.createIntent(getActivity(), event, action.getId());
                    // The edit screen is started from the activity with request code 1.
                    getActivity().startActivityForResult(intent, 1);
                    // Finish actionMode after some delay
                    new Handler().postDelayed(mode::finish, 500);
                    break;
                case R.id.delete_event:
                    // Deletion waits for the dialog, and the mode stays open until the user
                    // confirms.
                    createDeleteDialog(event, mode).show();
                    break;
                case R.id.add_picture:
                    presenter.addPicture();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Finds the row's view if it is on screen to remove its highlight, then clears both
            // the position and the fragment's reference to the mode.
            View v = ListAutoScroller.getVisibleChild(selectedPosition, listView);
            listAdapter.clearHighlight(v);
            selectedPosition = -1;
            actionMode = null;
        }
    }
}
