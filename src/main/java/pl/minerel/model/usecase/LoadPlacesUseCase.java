/*
 * Loads the list of places from the repository, passing the active flag to getPlaces. The query
 * runs only when the Observable is subscribed.
 */
package pl.minerel.model.usecase;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class LoadPlacesUseCase extends BaseRxTask<List<Place>> {

	TrackerRepository repository = new TrackerRepository();
	/**
	 * Defaults to false when setActive is never called.
	 */
	private boolean active;

	final List loadPlaces() throws Exception {
		return repository.getPlaces(active);
	}

	@Override
	protected Observable<List<Place>> createObservable() {
		return Observable.fromCallable(LoadPlacesCallable.of(this));
	}

	@Override
	protected boolean isSetUp() {
		// repository is package-visible and not final, so it can be replaced or nulled; this check
		// guards that.
		return repository != null;
	}

	public LoadPlacesUseCase setActive(boolean active) {
		this.active = active;
		return this;
	}
}
