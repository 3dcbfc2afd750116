/*
 * Wraps the data tasks the actions screen uses, and returns each as an RxJava Observable for the
 * presenter to subscribe to. The constructor creates one instance of each task, and every later
 * call reuses it. A call first sets the request on the task through its setters (ids, kind,
 * category) and then calls executeAsync. Nothing here subscribes, so no work starts until the
 * caller subscribes.
 */
package pl.minerel.ui.screens.actions;

import java.util.List;

import pl.minerel.model.ItemKind;
import pl.minerel.model.archive.ReorderTask;
import pl.minerel.model.archive.CountTask;
import pl.minerel.model.base.load.CategoryListLoader;
import pl.minerel.model.base.load.CategorySaver;
import pl.minerel.model.base.load.CategoryDeleter;
import pl.minerel.model.objects.Action;

import rx.Observable;

public class ActionsInteractor {
	private CategoryListLoader activityRepository;
	private CountTask countTask;
	private ReorderTask activityOrderRepository;
	private CategorySaver activitySaver;
	private CategoryDeleter activityRemover;

	public ActionsInteractor() {
		activityRepository = new CategoryListLoader();
		countTask = new CountTask();
		activityOrderRepository = new ReorderTask();
		activitySaver = new CategorySaver();
		activityRemover = new CategoryDeleter();
	}

	public Observable<List<String>> loadActivityNames() {
		// Splits the single emitted list into one emission per Action, maps each to its name, and
		// gathers the names back into one list in the same order. An empty list yields an empty
		// name list.
		return activityRepository.executeAsync()
				.flatMap(ListToObservableFunc.getInstance())
				.map(ActivityNameMapper.getInstance())
				.toList();
	}

	public Observable<CountTask.CountPair> loadCounts() {
		return countTask.executeAsync();
	}

	/**
	 * The presenter passes in the names returned by the rearrange screen as these ids.
	 */
	public Observable<Boolean> reorderActivities(List<String> ids) {
		return activityOrderRepository.setIds(ids).setType(ItemKind.ACTIVITIES).executeAsync();
	}

	public Observable<Action> createActivity(String name, int orderNr) {
		// The creation time is stamped from the wall clock, in milliseconds since the epoch.
		Action action = new Action(name, System.currentTimeMillis());
		// The int order number is widened to long with no range check.
		action.setOrderNr((long) orderNr);
		return activitySaver.setCategory(action).executeAsync();
	}

	/**
	 * Creation and rename both go through the same saver; only the category set on it differs.
	 */
	public Observable<Action> saveActivity(Action activity) {
		return activitySaver.setCategory(activity).executeAsync();
	}

	public Observable<Boolean> removeActivity(Action activity) {
		return activityRemover.setCategory(activity).executeAsync();
	}

	public Observable<List<Action>> loadActivities() {
		return activityRepository.executeAsync();
	}
}
