/*
 * Decodes the set place's map image from the maps directory. Reading is deferred through
 * fromCallable, so the file is touched only on subscription, and a failure reaches subscribers as
 * onError.
 */
package pl.minerel.model.usecase;

import android.graphics.Bitmap;

import java.io.File;

import pl.minerel.common.util.BitmapLoader;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class LoadPlaceImageUseCase extends BaseRxTask<Bitmap> {

	private Place place;

	@Override
	protected Observable<Bitmap> createObservable() {
		return Observable.fromCallable(LoadPlaceImageCallable.of(this));
	}

	final Bitmap loadBitmap() throws Exception {
		// If getMapImageName returns null, the File constructor throws NullPointerException, which
		// reaches subscribers as an error.
		File mapFolder = new File(AppFileStorage.mapsDir(), place.getMapImageName());
		return BitmapLoader.load(mapFolder);
	}

	@Override
	protected boolean isSetUp() {
		return place != null;
	}

	public LoadPlaceImageUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}
}
