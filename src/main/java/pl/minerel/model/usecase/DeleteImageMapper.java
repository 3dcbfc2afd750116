package pl.minerel.model.usecase;

import rx.b.e;

/**
 * Passes each incoming value, cast to Boolean, to deleteImage. A non-Boolean value throws
 * ClassCastException.
 */
final class DeleteImageMapper implements e {

	private final DeletePlaceUseCase useCase;

	private DeleteImageMapper(DeletePlaceUseCase useCase) {
		this.useCase = useCase;
	}

	public static e of(DeletePlaceUseCase useCase) {
	return new DeleteImageMapper(useCase);
	}


	@Override
	public Object a(Object object) {
		return useCase.deleteImage((Boolean) object);
	}
}
