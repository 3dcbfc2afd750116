package pl.minerel.model.usecase;

import rx.functions.Action0;

/**
 * Keeps the use case so notifyDeleted reads its current place when call() runs.
 */
final class RefreshAfterDeleteAction implements Action0 {

    private final DeletePlaceUseCase useCase;

    private RefreshAfterDeleteAction(DeletePlaceUseCase useCase) {
        this.useCase = useCase;
    }

    public static Action0 of(DeletePlaceUseCase useCase) {
        return new RefreshAfterDeleteAction(useCase);
    }


    @Override
    public void call() {
        useCase.notifyDeleted();
    }
}
