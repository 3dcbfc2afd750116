/*
 * Func1 for the second flatMap in DeletePlaceUseCase; it casts the events-task result to Boolean
 * and hands it to deleteImage.
 */
package pl.minerel.model.usecase;

import rx.functions.Func1;

final class DeleteImageMapper implements Func1 {

	private final DeletePlaceUseCase useCase;

	private DeleteImageMapper(DeletePlaceUseCase useCase) {
		this.useCase = useCase;
	}

	public static Func1 of(DeletePlaceUseCase useCase) {
	return new DeleteImageMapper(useCase);
	}


	@Override
	public Object call(Object object) {
		return useCase.deleteImage((Boolean) object);
	}
}
