package pl.minerel.model.usecase;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class SavePlaceUseCase extends BaseRxTask<Place> {

	TrackerRepository repository = new TrackerRepository();
	private Place place;

	@Override
	protected Observable<Place> createObservable() {
		return repository.observePlaceSave(place);
	}

	@Override
	protected boolean isSetUp() {
		// Both must be non-null, otherwise createObservable would hand a null place to the
		// repository.
		return repository != null && place != null;
	}

	public SavePlaceUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}
}
