/*
 * Drives the places screen: it loads places and counts into the view, asks for location and
 * storage permissions, routes menu actions to other screens and handles their results. Results
 * come back through onActivityResult, matched by the REQUEST_ codes used to start each screen.
 * Saves from the edit screen run through PlacesInteractor, report progress to the view, and on
 * completion show a toast and reload around the current place. The running save is held in a
 * static field, so a presenter created again after a restore can attach to it, and it is cleared
 * on completion or on error.
 */
package pl.minerel.ui.screens.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.ErrorSubscriber;
import pl.minerel.common.util.AppUtils;
import pl.minerel.model.OptionsMenuHandler;
import pl.minerel.model.archive.CountTask;
import pl.minerel.model.base.backup.FileCopyTask;
import pl.minerel.model.photos.PhotoCleanup;
import pl.minerel.model.photos.PhotoUploadFlow;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.services.location_logger.LocationLoggerAlarm;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;
import pl.minerel.ui.screens.archive.ArchiveActivity;
import pl.minerel.ui.screens.calendar.CalendarActivity;
import pl.minerel.ui.screens.clusters.view.ClustersActivity;
import pl.minerel.ui.screens.edit_place.EditPlaceActivity;
import pl.minerel.ui.screens.map.MapActivity;
import pl.minerel.ui.screens.rearrange.RearrangeActivity;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

import rx.Observable;
import rx.Subscriber;

public class PlacesPresenter extends BasePresenter<PlacesView> {
    public static final int REQUEST_EDIT_PLACE = 2;
    public static final int REQUEST_PLACE_CHANGED = 3;
    public static final int REQUEST_ARCHIVE_LOADED = 5;
    public static final int REQUEST_ACTIVITY_LIST_CHANGED = 4;
    public static final int REQUEST_DATABASE_CHANGED = 5645;
    public static final int REQUEST_IMAGE_UPLOADED = 8899;
    public static final int REQUEST_NEW_PHOTOS_ADDED = 478;
    public static final int REQUEST_PHOTO_DELETED = 853;
    /**
     * This one value is both the maximum distance given to visit detection and the maximum passed
     * to the view's progress display.
     */
    final int requestLimit = 1000;
    Activity activity;
    PlacesInteractor placeManager = new PlacesInteractor();
    private OptionsMenuHandler menuHandler;

    // Save in progress, re-subscribed when the presenter is restored.
    private static Observable<Integer> pendingSubscription;

    public PlacesPresenter(PlacesView view, Activity activity) {
        super(view);
        this.activity = activity;
        menuHandler = new OptionsMenuHandler(activity);
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        // The start place id from the intent applies only on a fresh start. See getStartPlaceId.
        loadPlaces(getStartPlaceId(state));
        if (pendingSubscription != null) {
            // The new observer reports to this presenter's view, so progress and the completion
            // toast reach the recreated screen.
            addSubscription(pendingSubscription.subscribe(createSaveObserver(requestLimit)));
        }
        requestPermissions();
    }

    /**
     * Reloads the places and keeps the current place selected by its id, passing null when no
     * place is current.
     */
    public void refreshSelectedPlace() {
        Place selected = getModel().getCurrentPlace();
        Long id = selected != null ? selected.id : null;
        loadPlaces(id);
    }

    private Long getStartPlaceId(Bundle state) {
        Long id = null;
        // A restored screen ignores the intent, and a missing or negative "arg_start_place" extra
        // also gives null.
        if (state == null) {
            long startPlaceId = activity.getIntent().getLongExtra("arg_start_place", -1L);
            if (startPlaceId >= 0L) {
                id = startPlaceId;
            }
        }
        return id;
    }

    /**
     * Places and counts load in two separate subscriptions, so either may reach the view first.
     * Errors are only printed.
     */
    private void loadPlaces(final Long startPlaceId) {
        addSubscription(
                placeManager.getPlaces().subscribe(places -> {
                    showPlaces(startPlaceId, places);
                }, throwable -> throwable.printStackTrace()));
        addSubscription(
                placeManager.getCounts().subscribe(count -> showData(count),
                        throwable -> throwable.printStackTrace()));
    }

    private void showPlaces(Long startPlaceId, List<Place> places) {
        getModel().showPlaces(places, startPlaceId);
    }

    private void showData(CountTask.CountPair count) {
        getModel().showPlacesCount(count);
    }

    @Override
    public void release() {
        super.release();
        menuHandler.release();
        AppPreferences.setBoolean("pref_is_activities", false);
    }

    private void requestPermissions() {
        PermissionManager.with(activity)
                .askagain(true)
                .permission(PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .callback(PlacesPresenter::handlePermissionResult)
                .ask();
    }

    static void handlePermissionResult(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied,
            ArrayList<PermissionEnum> rationale, ArrayList<PermissionEnum> blocked) {
        if (granted.contains(PermissionEnum.ACCESS_FINE_LOCATION)) {
        }
        if (granted.contains(PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
        }

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_PLACE && resultCode == Activity.RESULT_OK) {
            Place place = Parcels.unwrap(data.getParcelableExtra("arg_place"));
            savePlace(place);
        } else if (requestCode == REQUEST_PLACE_CHANGED ) {
            getModel().refreshToolbarImage();
            if (resultCode == Activity.RESULT_OK) {
                Place place = Parcels.unwrap(data.getParcelableExtra("arg_place"));
                boolean isMoved = data.getBooleanExtra("arg_map_changed", false);
                savePlaceAndMap(place, isMoved);
            }
        } else if (requestCode == REQUEST_ACTIVITY_LIST_CHANGED && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("arg_actions_list");
            // A missing "arg_list_changed" extra counts as changed, so the reorder still runs.
            reorderPlaces(list, data.getBooleanExtra("arg_list_changed", true));
        } else if (requestCode == REQUEST_ARCHIVE_LOADED && resultCode == Activity.RESULT_OK) {
            refreshSelectedPlace();
        } else if (requestCode == REQUEST_DATABASE_CHANGED && resultCode == Activity.RESULT_OK) {
            // The picked file's content is copied over the app's database file. onFileChecked then
            // decides whether to reload or to ask for a restart.
            addSubscription(
                    new FileCopyTask()
                            .setUri(data.getData())
                            .setFile(AppFileStorage.databaseFile())
                            .executeAsync()
                            .subscribe(file -> onFileChecked(file),
                                    throwable -> throwable.printStackTrace()));
        } else if (requestCode == REQUEST_IMAGE_UPLOADED && resultCode == Activity.RESULT_OK) {
            addSubscription(new PhotoUploadFlow()
                    .setUri(data.getData())
                    .executeAsync()
                    .subscribe(result -> onRefreshSignal(result),
                            throwable -> throwable.printStackTrace()));
        } else if (requestCode == REQUEST_PHOTO_DELETED || requestCode == REQUEST_NEW_PHOTOS_ADDED) {
            // Both photo codes run the cleanup whatever the result code is, and failures go to
            // ErrorSubscriber.
            new PhotoCleanup().executeAsync().subscribe(new ErrorSubscriber());
        }
    }

    /**
     * A null file leaves everything as it was. With the current schema the places reload with no
     * start place; otherwise the view reports that a restart is needed.
     */
    void onFileChecked(File file) {
        if (file != null) {
            if (DatabaseHelpers.isCurrentSchema()) {
                loadPlaces(null);
            } else {
                getModel().showRestartRequired();
            }
        }
    }

    private void onRefreshSignal(Boolean isPlaceDeleted) {
        refreshSelectedPlace();
    }

    public void savePlace(Place place) {
        // The progress bar is reset to 0 of requestLimit before the chain starts, and then each
        // emitted value moves it on.
        getModel().updateProgress(0, requestLimit);
        pendingSubscription = placeManager.addPlace(place, requestLimit);
        addSubscription(pendingSubscription.subscribe(createSaveObserver(requestLimit)));
    }

    public void savePlaceAndMap(Place place, boolean isMoved) {
        getModel().updateProgress(0, requestLimit);
        // Because of cache(), a later subscriber from onRestoreState gets the values already
        // emitted instead of starting the update a second time.
        pendingSubscription = placeManager.updatePlace(place, isMoved, requestLimit).cache();
        addSubscription(pendingSubscription.subscribe(createSaveObserver(requestLimit)));
    }

    public void removePlace(Place place) {
        addSubscription(placeManager.removePlace(place).subscribe(result -> onPlaceRemoved(result),
                throwable -> throwable.printStackTrace()));
    }

    private void onPlaceRemoved(Boolean unused) {
        loadPlaces(null);
    }

    private Subscriber<Integer> createSaveObserver(int limit) {
        return new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                AppUtils.showToast(activity.getText(R.string.saved).toString(), activity);
                getModel().hideProgress();
                // The field is cleared before the reload, so a restore that comes after a finished
                // save does not attach to it again.
                pendingSubscription = null;
                refreshSelectedPlace();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getModel().hideProgress();
                // A failed save is not reattached on a later restore either.
                pendingSubscription = null;
            }

            @Override
            public void onNext(Integer progress) {
                onProgress(progress);
            }

            public void onProgress(Integer progress) {
                getModel().updateProgress(progress, limit);
            }
        };
    }

    public void reorderPlaces(List<String> list, boolean listChanged) {
        if (listChanged) {
            addSubscription(placeManager.reorderPlaces(list).subscribe(result -> onReloadRequested(result),
                    throwable -> throwable.printStackTrace()));
        }
    }

    private void onReloadRequested(Boolean isManual) {
        loadPlaces(null);
    }

    public void onFlagChanged(boolean flagExists) {
    }

    public void onMenuItemSelected(MenuItem item) {
        // The shared menu handler gets the first chance at each item; the switch below runs only
        // for items it did not handle, and a pair of ids such as add_place and add_place2 leads to
        // the same action.
        boolean handled = menuHandler.handleMenuItem(item.getItemId());
        if (!handled) {
            switch (item.getItemId()) {
                case R.id.calendar_view:
                    Intent intent = new Intent(activity, CalendarActivity.class);
                    // With no places, the calendar opens from a plain intent. Otherwise it opens
                    // for the current place and the view's date range.
                    if (getModel().getPlacesCount() > 0) {
                        DateRange dateRange = getModel().getDateRange();
                        Place place = getModel().getCurrentPlace();
                        intent = CalendarActivity.newIntent(activity, place.id, false, dateRange);
                    }
                    activity.startActivity(intent);
                    break;
                case R.id.clusters:
                    activity.startActivity(new Intent(activity, ClustersActivity.class));
                    break;
                case R.id.rearrange_places2:
                case R.id.rearrange_places:
                    if (getModel().getPlacesCount() > 0) {
                        // The current place names are loaded before a screen opens so it receives
                        // all of them.
                        addSubscription(placeManager.getPlaceNames()
                                .subscribe(names -> startRearrange(names)));
                    }
                    break;
                case R.id.add_place2:
                case R.id.add_place:
                    // Unlike the other place actions, adding does not need any existing places.
                    addSubscription(
                            placeManager.getPlaceNames()
                                    .subscribe(names -> startEditPlaces(names),
                                            throwable -> throwable.printStackTrace()));
                    break;
                case R.id.remove_place:
                    if (getModel().getPlacesCount() > 0) {
                        getModel().showDeleteDialog();
                    }
                    break;
                case R.id.edit_place:
                    if (getModel().getPlacesCount() > 0) {
                        addSubscription(
                                placeManager.getPlaceNames()
                                        .subscribe(names -> startEditPlace(names),
                                                throwable -> throwable.printStackTrace()));
                    }
                    break;
                case R.id.archive_places:
                    activity.startActivityForResult(ArchiveActivity.createIntent(activity, true), REQUEST_ARCHIVE_LOADED);
                    break;
                case R.id.location_history:
                    activity.startActivity(MapActivity.createPlaceIntent(activity, getModel().getCurrentPlace()));
                    break;
                case R.id.location_updates_toggle:
                    // Each selection flips the logger alarm between scheduled and cancelled.
                    if (LocationLoggerAlarm.isScheduled()) {
                        LocationLoggerAlarm.cancel();
                    } else {
                        LocationLoggerAlarm.schedule();
                    }
                    // The menu is prepared again, so its title and icon show the new state.
                    activity.invalidateOptionsMenu();
                    break;
            }
        }
    }

    /**
     * No place is passed here, so the result arrives under REQUEST_EDIT_PLACE and is saved through
     * addPlace as a new place.
     */
    private void startEditPlaces(List<String> names) {
        Intent i = new Intent(activity, EditPlaceActivity.class);
        i.putExtra("arg_places_names", new ArrayList<>(names));
        activity.startActivityForResult(i, REQUEST_EDIT_PLACE);
    }

    /**
     * The current place goes along, so the result arrives under REQUEST_PLACE_CHANGED and is saved
     * through updatePlace.
     */
    private void startEditPlace(List<String> names) {
        Intent i = new Intent(activity, EditPlaceActivity.class);
        i.putExtra("arg_place", Parcels.wrap(getModel().getCurrentPlace()));
        i.putExtra("arg_places_names", new ArrayList<>(names));
        activity.startActivityForResult(i, REQUEST_PLACE_CHANGED);
    }

    /**
     * The new order comes back under REQUEST_ACTIVITY_LIST_CHANGED and is passed on to
     * reorderPlaces.
     */
    private void startRearrange(List<String> names) {
        String name = activity.getString(R.string.rearrange_places);
        Intent intent = RearrangeActivity.createIntent(activity, name, new ArrayList<String>(names));
        activity.startActivityForResult(intent, REQUEST_ACTIVITY_LIST_CHANGED);
    }

}
