/*
 * Deletes a place in three chained steps that share its place field. For each item the events task
 * emits, the image file is deleted, and for each result of that, the repository record is deleted.
 * When the whole chain completes, the place's notification is cancelled. The mapper and action
 * objects hold this use case, not a copy of place, so they read whatever place holds when they
 * run.
 */
package pl.minerel.model.usecase;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.visits2.DeletePlaceEventsTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.ui.notifications.PlaceNotifications;

import rx.Observable;

public class DeletePlaceUseCase extends BaseRxTask<Boolean> {

	private DeletePlaceEventsTask deleteSetup;
	private DeleteImageFileUseCase deleteImage;
	private TrackerRepository repository;

	private Place place;

	public DeletePlaceUseCase() {
		this.deleteSetup = new DeletePlaceEventsTask();
		this.deleteImage = new DeleteImageFileUseCase();
		this.repository = new TrackerRepository();
	}

	@Override
	protected Observable<Boolean> createObservable() {
		// The steps run in order: place flag task, then image file, then repository record. The
		// action given to doOnCompleted calls notifyDeleted.
		return deleteSetup.setPlace(place)
				.executeAsync()
				.flatMap(DeleteImageMapper.of(this))
				.flatMap(DeleteRecordMapper.of(this))
				.doOnCompleted(RefreshAfterDeleteAction.of(this));
	}

	/**
	 * The flag from the previous step is ignored, so the image is deleted even if that step
	 * emitted false.
	 */
	final Observable deleteImage(Boolean ok) {
		return deleteImage.setPlace(place).executeInBackground();
	}

	/**
	 * Like deleteImage, this ignores the incoming result and always asks the repository to delete.
	 */
	Observable deleteFromRepository(Boolean ok) {
		return repository.observeDeletePlace(place);
	}

	/**
	 * Reads place.id when completion fires, so place must still be set then.
	 */
	final void notifyDeleted() {
		PlaceNotifications.cancelPlaceNotification(place.id);
	}

	@Override
	protected boolean isSetUp() {
		// deleteImage is not checked here; the constructor always creates it.
		return repository != null && deleteSetup != null && place != null;
	}

	public DeletePlaceUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}
}
