package pl.minerel.model.usecase;

import rx.b.a;

/**
 * Keeps the use case so notifyDeleted reads its current place when a() runs.
 */
final class RefreshAfterDeleteAction implements a {

    private final DeletePlaceUseCase useCase;

    private RefreshAfterDeleteAction(DeletePlaceUseCase useCase) {
        this.useCase = useCase;
    }

    public static a of(DeletePlaceUseCase useCase) {
        return new RefreshAfterDeleteAction(useCase);
    }


    @Override
    public void a() {
        useCase.notifyDeleted();
    }
}
