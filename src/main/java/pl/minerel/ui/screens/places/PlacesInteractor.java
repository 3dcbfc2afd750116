/*
 * Runs place operations as RxJava chains over the model's tasks: loading, counting, saving,
 * deleting and reordering places, and recomputing their visits. Adding a place counts the stored
 * places to get its order number, saves it, adds its id to the notification set and runs visit
 * detection. Updating saves the place and, only if it was modified, deletes its events and detects
 * them again. When either chain completes, the place's last active visit event is loaded to sync
 * its active flag and notification, and after an add the map-image task also runs for the place's
 * image name.
 */
package pl.minerel.ui.screens.places;

import java.util.List;
import java.util.Set;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.ItemKind;
import pl.minerel.model.archive.ReorderTask;
import pl.minerel.model.archive.CountTask;
import pl.minerel.model.notifyplaces.LoadNotificationPlaces;
import pl.minerel.model.notifyplaces.SaveNotificationPlaces;
import pl.minerel.model.usecase.DeletePlaceUseCase;
import pl.minerel.model.usecase.SavePlaceUseCase;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.usecase.RenamePlaceImageUseCase;
import pl.minerel.model.visits2.DeletePlaceEventsTask;
import pl.minerel.model.visits2.VisitDetector;
import pl.minerel.model.visits2.VisitListTask;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.notifications.PlaceNotifications;

import rx.Observable;

public class PlacesInteractor
{
	private LoadPlacesUseCase placeRepository = new LoadPlacesUseCase();
	private DeletePlaceEventsTask deleteEventsTask = new DeletePlaceEventsTask();
	private VisitDetector placeSaveRepository = new VisitDetector();
	private SavePlaceUseCase savePlaceTask = new SavePlaceUseCase();
	private LoadNotificationPlaces placeTypeRepository = new LoadNotificationPlaces();
	private SaveNotificationPlaces placeSetRepository = new SaveNotificationPlaces();
	private VisitListTask visitListTask = new VisitListTask();
	private RenamePlaceImageUseCase placeUpdateRepository = new RenamePlaceImageUseCase();
	private CountTask countTask = new CountTask();
	private DeletePlaceUseCase deletePlaceTask = new DeletePlaceUseCase();
	private ReorderTask placeNamesRepository = new ReorderTask();

	/**
	 * The new place starts inactive, with the current time as its start date. The values emitted
	 * downstream are the ones the visit-detection task emits, and they are delivered on the main
	 * thread. With three places already stored, for example, the new one gets orderNr 3.
	 */
	public Observable<Integer> addPlace(final Place place, final int maxDistance)
	{
		place.active = false;
		place.startDate = System.currentTimeMillis();
		// the current number of places becomes the order number of the new one
		return getPlacesCount()
			.flatMap(orderNr -> saveWithOrderNr(place, orderNr))
			.flatMap(savedPlace -> detectVisits(maxDistance, savedPlace))
			.doOnCompleted(() -> refreshPlace(place))
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	private Observable<Place> saveWithOrderNr(Place place, Long orderNr)
	{
		place.orderNr = orderNr;
		return insertPlace(place);
	}

	private Observable detectVisits(int maxDistance, Place place)
	{
		return placeSaveRepository.setPlace(place)
			.setDeleteOld(true)
			.setInterval(maxDistance)
			.executeInBackground();
	}

	/**
	 * Called from doOnCompleted, so it starts once detection has finished. It subscribes on its
	 * own, so the caller's completion does not wait for the notification update.
	 */
	final void refreshPlace(Place place)
	{
		loadLastActiveEvent(place).subscribe(placeEvent -> applyPlaceUpdate(place, placeEvent));
	}

	final void applyPlaceUpdate(Place place, PlaceEvent placeEvent)
	{
		updatePlaceNotification(place, placeEvent);
		placeUpdateRepository.setFileName(place.getMapImageName())
			.executeInBackground()
			.subscribe();
	}

	public Observable<Integer> updatePlace(final Place place, final boolean modified, final int maxDistance)
	{
		return savePlace(place)
			.flatMap(dbPlace -> updateVisits(modified, place, maxDistance, dbPlace))
			.doOnCompleted(() -> refreshPlaceStatus(place))
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * When the place was not modified, no events are touched and the single value maxDistance is
	 * emitted instead, which reaches the subscriber as one onNext before completion.
	 */
	final Observable updateVisits(boolean modified, Place place, int maxDistance, Place dbPlace)
	{
		return modified
			? deleteEventsTask.setPlace(place)
			.executeInBackground()
			.flatMap(deleted -> redetectVisits(place, maxDistance, deleted))
			: Observable.just(maxDistance);
	}

	/**
	 * Same detection as detectVisits, but it runs only after the delete task has emitted for this
	 * place.
	 */
	private Observable redetectVisits(Place place, int maxDistance, Boolean deleted)
	{
		return placeSaveRepository.setPlace(place)
			.setDeleteOld(true)
			.setInterval(maxDistance)
			.executeInBackground();
	}

	final void refreshPlaceStatus(Place place)
	{
		loadLastActiveEvent(place).subscribe(placeEvent -> applyPlaceStatus(place, placeEvent));
	}

	final void applyPlaceStatus(Place place, PlaceEvent placeEvent)
	{
		updatePlaceNotification(place, placeEvent);
	}

	/**
	 * The place is saved only when the latest event's active state differs from the stored flag. A
	 * non-null event shows the notification with its entry time, and null cancels the notification
	 * for the place id.
	 */
	private void updatePlaceNotification(Place place, PlaceEvent placeEvent)
	{
		if (placeEvent != null && place.active != placeEvent.isActive())
		{
			place.active = placeEvent.isActive();
			savePlace(place).subscribe();
		}
		if (placeEvent != null)
			PlaceNotifications.showPlaceNotification(place, placeEvent.entryTime);
		else
			PlaceNotifications.cancelPlaceNotification(place.id);
	}

	public Observable<Long> getPlacesCount()
	{
		return placeRepository.executeInBackground()
			.map(places -> countPlaceNames(places));
	}

	private static Long countPlaceNames(List<Place> places)
	{
		return (long) places.size();
	}

	public Observable<Place> savePlace(final Place place)
	{
		return savePlaceTask.setPlace(place).executeInBackground();
	}

	/**
	 * Unlike savePlace, this also puts the stored place's id into the notification set. The map
	 * returns the place at once while that update runs in its own subscription.
	 */
	private Observable<Place> insertPlace(final Place place)
	{
		return savePlaceTask.setPlace(place).executeInBackground()
			.map(placeInDb -> addNotificationPlace(placeInDb));
	}

	final Place addNotificationPlace(Place place)
	{
		saveNotificationPlace(place).subscribe();
		return place;
	}

	private Observable<Void> saveNotificationPlace(Place place)
	{
		return placeTypeRepository.executeInBackground().flatMap(placesIds -> addToNotificationPlaces(place, placesIds));
	}

	/**
	 * The loaded id set is changed in place and saved back whole, and adding an id that is already
	 * there leaves the set unchanged.
	 */
	private Observable addToNotificationPlaces(Place place, Set<Long> placesIds)
	{
		placesIds.add(place.id);
		return placeSetRepository.setPlaces(placesIds).executeInBackground();
	}

	private Observable<PlaceEvent> loadLastActiveEvent(Place place)
	{
		return visitListTask.setPlaces(place)
			.setOnlyActive(true)
			.executeInBackground()
			.map(events -> findActivePlace(events));
	}

	/**
	 * Only the last event in the list counts. An empty or null list, or a last event that is not
	 * active, gives null, which updatePlaceNotification treats as "cancel".
	 */
	private static PlaceEvent findActivePlace(List<PlaceEvent> events)
	{
		return !AppUtils.isNullOrEmptyCollection(events) && events.get(events.size() - 1).isActive()
			? events.get(events.size() - 1)
			: null;
	}

	public Observable<List<String>> getPlaceNames()
	{
		return placeRepository.executeAsync().flatMap(places -> toPlaceNames(places));
	}

	private static Observable toPlaceNames(List<Place> places)
	{
		return Observable.from(places)
			.map(place -> getPlaceName(place))
			.toList();
	}

	private static String getPlaceName(Place place)
	{
		return place.name;
	}

	public Observable<List<Place>> getPlaces()
	{
		return placeRepository.executeAsync();
	}

	public Observable<CountTask.CountPair> getCounts()
	{
		return countTask.executeAsync();
	}

	public Observable<Boolean> removePlace(final Place place)
	{
		return deletePlaceTask.setPlace(place).executeAsync();
	}

	/**
	 * The names are passed to the reorder task as its ids, under the PLACES kind.
	 */
	public Observable<Boolean> reorderPlaces(List<String> names)
	{
		return placeNamesRepository.setIds(names)
			.setType(ItemKind.PLACES)
			.executeAsync();
	}
}
