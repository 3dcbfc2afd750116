/*
 * Deletes a place's map image from the maps directory and emits whether the deletion succeeded.
 * The name comes from the place when one is set, otherwise from fileName, and onPostExecute clears
 * both fields so the next run needs new input.
 */
package pl.minerel.model.usecase;

import android.text.TextUtils;

import java.io.File;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class DeleteImageFileUseCase extends BaseRxTask<Boolean> {

	private String fileName;
	private Place place;

	@Override protected void onPostExecute() {
		this.fileName = null;
		this.place = null;
	}

	@Override
	protected Observable<Boolean> createObservable() {
		String fileName = resolveFileName();

		// An empty name would point the File at the maps directory itself, so this returns false
		// before any File is built.
		if(TextUtils.isEmpty(fileName)) {
			return Observable.just(false);
		}

		File toDelete = new File(AppFileStorage.mapsDir(), fileName);
		// Observable.just takes an already computed value, so the delete happens when
		// createObservable is called, not when someone subscribes; a missing file gives false.
		return Observable.just(toDelete.delete());
	}

	@Override
	protected boolean isSetUp() {
		// A place whose image name is null still passes this check; createObservable then emits
		// false.
		return this.fileName != null || this.place != null;
	}

	public DeleteImageFileUseCase setPlace(Place place) {
		this.place = place;
		return this;
	}

	/**
	 * A set place wins over fileName. A null or empty result makes createObservable give false
	 * without touching the disk.
	 */
	private String resolveFileName() {
		return place != null ? place.getMapImageName() : fileName;
	}
}
