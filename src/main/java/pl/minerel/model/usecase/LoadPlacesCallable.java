/*
 * Callable that fromCallable invokes to run loadPlaces on subscription; any exception from the
 * repository leaves call() unchanged.
 */
package pl.minerel.model.usecase;

import java.util.concurrent.Callable;

final class LoadPlacesCallable implements Callable {

	private final LoadPlacesUseCase useCase;

	private LoadPlacesCallable(LoadPlacesUseCase useCase) {
		this.useCase = useCase;
	}

	public static Callable of(LoadPlacesUseCase useCase) {
		return new LoadPlacesCallable(useCase);
	}


	@Override
	public Object call() {
		try {
			return useCase.loadPlaces();
		} catch (Throwable th) {
			// The sneakyThrow call never returns; it throws first, so this throw is only there for
			// the compiler.
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
		throw (T)x;
	}
}
