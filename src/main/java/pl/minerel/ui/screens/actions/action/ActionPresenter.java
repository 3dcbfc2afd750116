/*
 * Drives the event list of one Action. It loads the events with their image files for a date range
 * and search query, then loads stats lines for them and hands both to the screen. The action comes
 * from the fragment arguments. The search query and the model's range survive through saveState
 * and onRestoreState. Deleting an event, finishing it, attaching pictures or deleting a file each
 * ends in refresh, which reloads with the current query and range.
 */
package pl.minerel.ui.screens.actions.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.picture.PictureChooser;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;

import rx.Observable;

public class ActionPresenter extends BasePresenter<ActionScreen> {

    private final ActionDataManager dataManager = new ActionDataManager();
    private final Fragment fragment;

    private String searchQuery;
    /**
     * Event that the next picked pictures go to; it is set just before the chooser starts and read
     * in onActivityResult.
     */
    private Event pendingItem;
    private Action selectedItem;

    public ActionPresenter(ActionScreen screen, Fragment fragment) {
        super(screen);
        this.fragment = fragment;
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // The action always comes from the fragment arguments; the copy in the saved bundle is
        // used only for the comparison in restoreState.
        selectedItem = Parcels.unwrap(fragment.getArguments().getParcelable("arg_action"));

        // A null bundle means a fresh start, so the load gets no range.
        if (bundle == null) {
            reloadEvents();
        } else {
            restoreState(bundle);
        }
    }

    public void saveState(Bundle savedState) {
        savedState.putParcelable("arg_action", Parcels.wrap(selectedItem));

        // Whether the model's range is valid is saved as the changed flag that restoreState reads.
        savedState.putBoolean("arg_is_date_range_changed", getModel().isDateRangeValid());
        savedState.putParcelable("arg_date_range", Parcels.wrap(getModel().getDateRange()));

        savedState.putString("arg_search_query", searchQuery);
    }

    private void reloadEvents() {
        loadEvents((DateRange) null);
    }

    private void restoreState(Bundle savedState) {
        boolean changed = savedState.getBoolean("arg_is_date_range_changed");
        Action savedAction = Parcels.unwrap(savedState.getParcelable("arg_action"));
        searchQuery = savedState.getString("arg_search_query");

        // Restore a date range if it has been changed only if it is the same action
        DateRange dateRange = null;
        // Example: if the saved action id equals the current one and the flag is true, the saved
        // range is reapplied and marked as chosen by the user. Any other case loads with a null
        // range.
        if (selectedItem.getId().equals(savedAction.getId()) && changed) {
            dateRange = Parcels.unwrap(savedState.getParcelable("arg_date_range"));

            getModel().setDateRange(dateRange);
            getModel().setChangedByUser(true);
        }

        loadEvents(dateRange);
    }

    public void refresh() {
        // A range switched off loads every event, as search and clearSearch do.
        loadEvents(getModel().isDateRangeValid() ? getModel().getDateRange() : null);
    }

    /**
     * Loads all events from selected period and performs callback with given range
     * specified as parametr.
     *
     * @param selectedRange range to load, or null to compute it from the loaded events
     */
    private void loadEvents(final DateRange selectedRange) {
        // Provide old range if old range is not null
        final Long lastStart = selectedRange != null ? selectedRange.getStart() : null;
        // Provide old range if old range is not null
        final Long lastEnd = selectedRange != null ? selectedRange.getEnd() : null;

        // Null bounds are passed on as they are. The consumer gets this presenter and the
        // requested range, which may be null.
        addSubscription(
                dataManager.loadEvents(selectedItem, lastStart, lastEnd, searchQuery)
                        .subscribe(DateRangeListConsumer.create(this, selectedRange),
                                ErrorHandler.getInstance())
        );
    }

    /**
     * A null range is replaced by one computed from the loaded events and stored on the model
     * before stats load, so the model holds the range the stats were built for.
     */
    void applyDateRange(DateRange range, List<ActionItem> data) {
        if (range == null) {
            range = rangeFor(extractModels(data));
            getModel().setDateRange(range);
        }

        loadStatsForRange(data, range.getStart(), range.getEnd());
    }

    private List<Event> extractModels(List<ActionItem> data) {
        return (List) Observable.from(data)
                .map(ActionsResultMapper.getInstance())
                .toList().toBlocking().single();
    }

    static Event toEvent(ActionItem item) {
        return item.item;
    }

    /**
     * The consumer gets the same items that the stats were loaded for, together with this
     * presenter.
     */
    private void loadStatsForRange(List<ActionItem> data, long lastStart, long lastEnd) {
        addSubscription(
                dataManager.loadStats(data, lastStart, lastEnd)
                        .subscribe(ItemsConsumer.create(this, data),
                                ErrorNotifier.getInstance())
        );
    }

    void showEvents(List<ActionItem> data, List<String> details) {
        getModel().showActions(data, details);
    }

    /**
     * @param item to delete
     */
    public void deleteEvent(Event item) {
        addSubscription(dataManager.deleteModel(item)
                .subscribe(LoadingFlagConsumer.create(this),
                        ThrowableLogger.getInstance()
                ));
    }

    /**
     * The result flag is not checked, so the list reloads even if nothing was deleted.
     */
    void onModelDeleted(Boolean isDeleted) {
        refresh();
    }

    /**
     * @param event to finish
     */
    public void finishEvent(Event event) {
        addSubscription(dataManager.finishEvent(event)
                .subscribe(ChangedFlagConsumer.create(this),
                        ThrowableReporter.getInstance()
                ));
    }

    void onEventFinished(Boolean isFinished) {
        refresh();
    }

    /**
     * Searches for events matching searchQuery.
     *
     * @param searchQuery search query
     */
    public void search(String searchQuery) {
        this.searchQuery = searchQuery;

        loadEvents(getModel().isDateRangeValid() ? getModel().getDateRange() : null);
    }

    public void clearSearch() {
        // Nothing reloads when no query is set, so repeated clears cost no extra load.
        if (searchQuery != null) {
            searchQuery = null;

            loadEvents(getModel().isDateRangeValid() ? getModel().getDateRange() : null);
        }
    }

    /**
     * Creates {@link DateRange} from last event
     *
     * @param data to use
     * @return date range from last event.
     */
    private DateRange rangeFor(List<Event> data) {
        // Example: if the list ends with an event starting at T, the range runs from T with an
        // open end. With no events, the action's own start date is used.
        final long start;
        if (AppUtils.isNullOrEmptyCollection(data)) {
            start = selectedItem.getStartDate();
        } else {
            start = data.get(data.size() - 1).getStartDate();
        }
        return new DateRange(start, null);
    }

    /**
     * Resets date range applied to view
     */
    public void resetDateRange() {
        loadEvents((DateRange) null);
    }

    public void addPicture() {
        getModel().showPictureSourceDialog();
    }

    public void pickFromCamera() {
        // The selection is captured now because the pictures arrive later through
        // onActivityResult.
        pendingItem = getModel().getSelectedEvent();

        new PictureChooser().forCamera().startFromFragment(this.fragment);
    }

    public void pickFromGallery() {
        pendingItem = getModel().getSelectedEvent();

        new PictureChooser().forGallery().startFromFragment(this.fragment);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh chooser is used; the uris are attached only when its onActivityResult accepts
        // the result.
        PictureChooser pictureChooser = new PictureChooser();
        if (pictureChooser.onActivityResult(requestCode, resultCode, data)) {
            // Get picture(s) from camera or gallery
            List<Uri> uris = pictureChooser.getSelectedUris();

            addSubscription(
                    dataManager.attachUris(uris, pendingItem)
                            .subscribe(ActionFlagConsumer.create(this, pictureChooser),
                                    ErrorReporter.getInstance())
            );
        }
    }

    /**
     * The camera temp file is removed whatever the attach result was, and then the list reloads.
     */
    void onAttachmentsDone(PictureChooser pictureChooser, Boolean isDone) {
        // Delete camera picture temp file
        pictureChooser.deleteCameraFile();
        refresh();
    }

    public void deleteFile(File filePath) {
        addSubscription(
                dataManager.deleteFile(filePath)
                        .subscribe(BooleanConsumer.create(this),
                                ErrorTracker.getInstance())
        );
    }

    void onFileDeleted(Boolean isDeleted) {
        // Only a successful delete reloads the list.
        if (isDeleted) {
            refresh();
        }
    }
}
