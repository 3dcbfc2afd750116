/*
 * Func1 for the third flatMap in DeletePlaceUseCase. It casts the image-delete result to Boolean
 * and returns the Observable from deleteFromRepository.
 */
package pl.minerel.model.usecase;

import rx.functions.Func1;

final class DeleteRecordMapper implements Func1 {

    private final DeletePlaceUseCase useCase;

    private DeleteRecordMapper(DeletePlaceUseCase useCase) {
        this.useCase = useCase;
    }

    public static Func1 of(DeletePlaceUseCase useCase) {
        return new DeleteRecordMapper(useCase);
    }


    @Override
    public Object call(Object object) {
        return useCase.deleteFromRepository((Boolean) object);
    }
}
