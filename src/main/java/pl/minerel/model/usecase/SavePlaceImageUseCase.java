/*
 * Writes a bitmap into the maps directory and emits whether saving succeeded. The name comes from
 * the place when one is set, otherwise from fileName. onPostExecute clears all three fields,
 * dropping the bitmap reference, so each run needs new input.
 */
package pl.minerel.model.usecase;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class SavePlaceImageUseCase extends BaseRxTask<Boolean> {

	private String fileName;
	private Place place;
	private Bitmap bitmap;

	@Override protected void onPostExecute() {
		this.bitmap = null;
		this.fileName = null;
		this.place = null;
	}

	@Override
	protected Observable<Boolean> createObservable() {
		String fileName = resolveFileName();

		// Null or empty names emit false without writing anything.
		if(TextUtils.isEmpty(fileName)) {
			return Observable.just(false);
		}

		File fileToSave = new File(AppFileStorage.mapsDir(), fileName);
		// Observable.just takes the result straight away, so the file is written when
		// createObservable is called, not on subscription; 85 is the quality value passed to
		// saveBitmap.
		return Observable.just(FileUtils.saveBitmap(bitmap, fileToSave, 85));
	}

	@Override
	protected boolean isSetUp() {
		// A bitmap is required, together with at least one source for the name.
		return this.bitmap != null && (this.fileName != null || this.place != null);
	}

	public SavePlaceImageUseCase setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public SavePlaceImageUseCase setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	private String resolveFileName() {
		return place != null ? place.getMapImageName() : fileName;
	}
}
