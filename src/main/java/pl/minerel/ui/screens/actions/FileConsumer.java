package pl.minerel.ui.screens.actions;

import java.io.File;

import rx.functions.Action1;

/**
 * Hands the copied database file to the presenter's onFileReady.
 */
final class FileConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private FileConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new FileConsumer(presenter);
	}

	@Override
	public void call(Object file) {
		presenter.onFileReady((File) file);
	}
}
