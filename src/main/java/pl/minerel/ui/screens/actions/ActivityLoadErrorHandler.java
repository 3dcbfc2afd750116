/*
 * Stateless singleton error callback for the counts load, the database file copy and the photo
 * upload. It casts the error to Throwable and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ActivityLoadErrorHandler implements Action1 {
	private static final ActivityLoadErrorHandler INSTANCE = new ActivityLoadErrorHandler();

	private ActivityLoadErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable)throwable);
	}
}
