package pl.minerel.model.usecase;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.TrackerRepository;

import rx.b_2;

public class LoadPlaceUseCase extends BaseRxTask<Place> {

	TrackerRepository repository = new TrackerRepository();
	private Place place;

	@Override
	protected b_2<Place> buildObservable() {
		return repository.observePlaceSave(place);
	}

	@Override
	protected boolean canExecute() {
		// Both must be non-null, otherwise buildObservable would hand a null place to the
		// repository.
		return repository != null && place != null;
	}

	public LoadPlaceUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}
}
