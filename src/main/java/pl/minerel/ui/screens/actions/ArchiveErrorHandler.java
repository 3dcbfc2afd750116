/*
 * Stateless singleton error callback for removing the current action; it casts the error to
 * Throwable and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ArchiveErrorHandler implements Action1 {
	private static final ArchiveErrorHandler INSTANCE = new ArchiveErrorHandler();

	private ArchiveErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable) throwable);
	}
}
