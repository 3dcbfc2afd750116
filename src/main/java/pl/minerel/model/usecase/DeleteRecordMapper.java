package pl.minerel.model.usecase;

import rx.b.e;

/**
 * Passes the incoming value, cast to Boolean, to deleteFromRepository on the owning use case.
 */
final class DeleteRecordMapper implements e {

    private final DeletePlaceUseCase useCase;

    private DeleteRecordMapper(DeletePlaceUseCase useCase) {
        this.useCase = useCase;
    }

    public static e of(DeletePlaceUseCase useCase) {
        return new DeleteRecordMapper(useCase);
    }


    @Override
    public Object a(Object object) {
        return useCase.deleteFromRepository((Boolean) object);
    }
}
