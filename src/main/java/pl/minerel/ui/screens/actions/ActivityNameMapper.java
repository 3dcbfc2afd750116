/*
 * Stateless singleton Func1 that casts each item to Action and returns its name. ActionsInteractor
 * uses it to build the list of names for rearranging.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.model.objects.Action;

import rx.functions.Func1;

final class ActivityNameMapper implements Func1 {
	private static final ActivityNameMapper INSTANCE = new ActivityNameMapper();

	private ActivityNameMapper() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object action) {
		return ((Action)action).getName();
	}
}
