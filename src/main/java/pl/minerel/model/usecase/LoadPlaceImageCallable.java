/*
 * Callable that Observable.fromCallable runs on subscription to call loadBitmap, passing any
 * thrown exception through unwrapped.
 */
package pl.minerel.model.usecase;

import java.util.concurrent.Callable;

final class LoadPlaceImageCallable implements Callable {

	private final LoadPlaceImageUseCase useCase;

	private LoadPlaceImageCallable(LoadPlaceImageUseCase useCase) {
		this.useCase = useCase;
	}

	public static Callable of(LoadPlaceImageUseCase useCase) {
		return new LoadPlaceImageCallable(useCase);
	}


	@Override
	public Object call() {
		try {
			return useCase.loadBitmap();
		} catch (Throwable th) {
			// The throw keyword never actually runs, because sneakyThrow throws first; it only
			// tells the compiler the method ends here.
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
		// T is erased, so the cast has no runtime effect and the original throwable leaves as it
		// is.
		throw (T)x;
	}
}
