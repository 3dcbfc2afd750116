/*
 * Callable that fromCallable calls to run renameFile; a failure goes to subscribers as the
 * original exception, not a wrapped one.
 */
package pl.minerel.model.usecase;

import java.util.concurrent.Callable;

final class RenamePlaceImageCallable implements Callable {

	private final RenamePlaceImageUseCase useCase;

	private RenamePlaceImageCallable(RenamePlaceImageUseCase useCase) {
		this.useCase = useCase;
	}

	public static Callable of(RenamePlaceImageUseCase useCase) {
		return new RenamePlaceImageCallable(useCase);
	}


	@Override
	public Object call() {
		try {
			return useCase.renameFile();
		} catch (Throwable th) {
			// sneakyThrow always throws, so this throw never executes.
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
		throw (T)x;
	}
}
