/*
 * Stateless singleton Func1 that casts each item to Action and returns its name.
 * ActionsPagerAdapter uses it to list its page titles.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.model.objects.Action;

import rx.functions.Func1;

final class ActivityTitleMapper implements Func1 {
	private static final ActivityTitleMapper INSTANCE = new ActivityTitleMapper();

	private ActivityTitleMapper() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object action) {
		return ((Action) action).getName();
	}
}
