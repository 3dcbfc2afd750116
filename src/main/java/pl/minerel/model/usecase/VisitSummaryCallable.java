/*
 * Callable that fromCallable runs on subscription. buildSummary declares no checked exceptions, so
 * runtime failures go to onError without a try block.
 */
package pl.minerel.model.usecase;

import java.util.concurrent.Callable;

final class VisitSummaryCallable implements Callable {

	private final PlaceVisitSummaryUseCase useCase;

	private VisitSummaryCallable(PlaceVisitSummaryUseCase useCase) {
		this.useCase = useCase;
	}

	public static Callable of(PlaceVisitSummaryUseCase useCase) {
		return new VisitSummaryCallable(useCase);
	}


	@Override
	public Object call() {
		return useCase.buildSummary();
	}
}
