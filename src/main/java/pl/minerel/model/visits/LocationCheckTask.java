/*
 * Checks the current location against stored places and records entering and leaving them.
 * createObservable zips three async loads (places loaded with setActive(true), recent visits, and
 * a LocationLog range query) through SplitFunc into a Tuple. It then flatMaps that Tuple through
 * LocationCheckFunc to processResult and syncVisits. syncVisits marks each place near or far,
 * closes, reopens or creates PlaceEvents, shows or cancels notifications, saves the location, and
 * returns a PlaceChangesSaveTask observable that persists the changes. setLocation must be called
 * first, because isSetUp requires a location.
 */
package pl.minerel.model.visits;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.common.Tuple;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.TimeSpanCalculator;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.archive.PlaceChangesSaveTask;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.visits2.VisitListLoader;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.ui.notifications.PlaceNotifications;

import rx.Observable;

/**
 * Takes a current location and checks whether there are any places near it
 */
public class LocationCheckTask extends BaseRxTask<Boolean> {

  private LoadPlacesUseCase pointLoader;
  private VisitListLoader recentVisitsLoader;
  private TrackerRepository repository;
  private PlaceChangesSaveTask entitySaver;
  private ItemListTask itemListTask;

  private Location location;

  public LocationCheckTask() {
    this.entitySaver = new PlaceChangesSaveTask();
    this.pointLoader = new LoadPlacesUseCase();
    this.recentVisitsLoader = new VisitListLoader();
    this.repository = new TrackerRepository();
    this.itemListTask = new ItemListTask();
  }

  @Override
  protected Observable<Boolean> createObservable() {
    // zip emits once all three sources have emitted. The ItemListTask call takes its range path
    // with ascending false, and only the first log it returns is used, as lastActivity.
    return Observable
            .zip(
                    pointLoader.setActive(true).executeAsync(),
                    recentVisitsLoader.executeAsync(),
                    itemListTask.setFlags(true, false).setRange(0l, 1l).executeAsync(),
                    SplitFunc.getInstance())
            .flatMap(LocationCheckFunc.create(this));
  }

  /**
   * Splits recent visits by isActive and cuts the logs down to their first element, or null when
   * the list is null or empty. The Tuple order (places, active, stopped, lastActivity) must match
   * the getters read in processResult.
   */
  static Tuple buildResult(
          List placeList,
          List recentVisits,
          List lastLocationLogs) {
    final List<PlaceEvent> stopped = new ArrayList<>();
    final List<PlaceEvent> active = new ArrayList<>();
    for (PlaceEvent item : (List<PlaceEvent>) recentVisits) {
      if (item.isActive()) {
        active.add(item);
      } else {
        stopped.add(item);
      }
    }
    final LocationLog lastActivity = CollectionUtils.isNullOrEmpty(lastLocationLogs) ? null
            : (LocationLog) lastLocationLogs.get(0);

    return new Tuple<List, List, List, LocationLog>(placeList, active, stopped, lastActivity);
  }

  Observable processResult(final Tuple input) {
    List placeList = (List) input.getFirst();
    List activeTrackerItems = (List) input.getSecond();
    List stoppedTrackerItems = (List) input.getThird();
    final LocationLog lastActivity = (LocationLog) input.getFourth();
    return syncVisits(
            placeList,
            activeTrackerItems,
            stoppedTrackerItems,
            lastActivity);
  }

  @Override
  protected boolean isSetUp() {
    return location != null && repository != null;
  }

  public LocationCheckTask setLocation(Location location) {
    this.location = location;
    return this;
  }

  private Observable<Boolean> syncVisits(
          List<Place> placeList,
          List<PlaceEvent> activeEventList,
          List<PlaceEvent> stoppedEventList,
          LocationLog lastActivity) {
    AppPreferences.setLong("pref_last_loc_check_key", System.currentTimeMillis());

    // The pair's first value becomes the entry time of new visits, and the second the leave time
    // written to closed ones.
    final Pair<Long, Long> timeRange =
            TimeSpanCalculator.calculateSpan(lastActivity, System.currentTimeMillis());

    final long timeEntered = timeRange.first;
    final long timeLeft = timeRange.second;

    List<PlaceEvent> activitiesToUpdate = new ArrayList<>();
    List<PlaceEvent> activitiesToCreate = new ArrayList<>();
    List<Place> placesNear = new ArrayList<>();
    List<Place> placesFar = new ArrayList<>();

    // Each place's active flag is rewritten from its distance, and every place, near or far, is
    // later passed to setPlacesToUpdate.
    for (Place placeItem : placeList) {
      if (!isNear(placeItem, location)) {
        placeItem.active = false;
        placesFar.add(placeItem);
      } else {
        placesNear.add(placeItem);
        placeItem.active = true;
      }
    }

    //close active events at places that are no longer near
    for (PlaceEvent activeEvent : activeEventList) {
      // Matching is by place id; each match gets leaveTime timeLeft, joins the update list and has
      // its notification cancelled.
      for (Place place : placesFar) {
        if (place.id.equals(activeEvent.place.id)) {
          //active - we have to set as inactive
          activeEvent.setActive(false);
          activeEvent.leaveTime = timeLeft;
          activitiesToUpdate.add(activeEvent);
          PlaceNotifications.cancelPlaceNotification(place.id);
        }
      }
    }
    // Each near place takes one of three paths. If it has an active event, that event is kept, or
    // closed at timeLeft and replaced by a new one at timeEntered when the two times differ.
    // Failing that, a stopped event for the place is reactivated with its old entryTime. Otherwise
    // a new visit starts at timeEntered.
    for (Place place : placesNear) {
      boolean createEvent = false;
      boolean updateEvent = true;
      PlaceEvent activeTrackerItem = findMatch(place, activeEventList);
      if (activeTrackerItem == null) {
        //test whether inactive one matches
        activeTrackerItem = findMatch(place, stoppedEventList);
        if (activeTrackerItem != null) {
          updateEvent = false;
          activeTrackerItem.setActive(true);
          activitiesToUpdate.add(activeTrackerItem);
        } else {
          createEvent = true;
        }
      }
      if (createEvent) {
        //new event
        activeTrackerItem = createNewVisit(timeEntered, place);
        activitiesToCreate.add(activeTrackerItem);
      } else if (updateEvent) {
        // When timeEntered equals timeLeft, the active event is left untouched and goes into
        // neither list.
        if (timeEntered != timeLeft) {
          //active - we have to set as inactive
          activeTrackerItem.setActive(false);
          activeTrackerItem.leaveTime = timeLeft;
          activitiesToUpdate.add(activeTrackerItem);
          //insert new event for current location
          activeTrackerItem = createNewVisit(timeEntered, place);
          activitiesToCreate.add(activeTrackerItem);
        }
      }

      // activeTrackerItem is non-null on every path here, so the notification carries the entry
      // time of the event now active for the place.
      PlaceNotifications.showPlaceNotification(place, activeTrackerItem.entryTime);
    }
    // The location log is saved at once while flatMap runs, before the returned save observable
    // emits.
    repository.saveLocationLog(LocationLog.fromLocation(location));
    //persist places and events
    return entitySaver
            .setPlacesToUpdate(placeList)
            .setActivitiesToUpdate(activitiesToUpdate)
            .setActivitiesToCreate(activitiesToCreate)
            .executeAsync();
  }

  /**
   * Runs on the calling thread over the in-memory list and returns the first event whose place id
   * matches, or null.
   */
  private PlaceEvent findMatch(final Place item, final List<PlaceEvent> trackerItems) {
    return (PlaceEvent) Observable.from(trackerItems)
            .filter(MatchFunc.create(item))
            .toBlocking()
            .firstOrDefault(null);
  }

  static Boolean matches(Place item, PlaceEvent trackerItem) {
    return trackerItem.place.id.equals(item.id);
  }

  private PlaceEvent createNewVisit(long timeEntered, Place place) {
    PlaceEvent item = new PlaceEvent();
    item.place = place;
    item.setActive(true);
    item.entryTime = timeEntered;
    return item;
  }

  /**
   * Rounds the distance to whole meters and requires it to be strictly below accuracy plus radius.
   * For example, 104.6 m rounds to 105, which with accuracy 20 and radius 80 (sum 100) counts as
   * far.
   */
  private boolean isNear(Place item, Location updLocation) {
    return Math.round(updLocation.distanceTo(item.toLocation()))
            < updLocation.getAccuracy() + item.radius;
  }
}
