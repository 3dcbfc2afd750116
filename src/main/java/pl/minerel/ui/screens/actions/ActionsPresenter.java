/*
 * Drives the actions screen. It loads the action list and summary counts through
 * ActionsInteractor, and pushes the results to the view obtained from getModel(). Every RxJava
 * result comes back through a small consumer or error-handler class in this package. These call
 * the package-private callbacks here, and in most cases that ends in loadEvent(null), a full
 * reload. Menu items and dialogs start other screens with request codes, and onActivityResult
 * routes each returning code to a reorder, a reload, a fragment refresh, a database restore or a
 * photo task.
 */
package pl.minerel.ui.screens.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.ErrorSubscriber;
import pl.minerel.model.OptionsMenuHandler;
import pl.minerel.model.archive.CountTask;
import pl.minerel.model.base.backup.FileCopyTask;
import pl.minerel.model.photos.PhotoCleanup;
import pl.minerel.model.photos.PhotoUploadFlow;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;
import pl.minerel.ui.screens.archive.ArchiveActivity;
import pl.minerel.ui.screens.calendar.CalendarActivity;
import pl.minerel.ui.screens.edit_event.EditEventActivity;
import pl.minerel.ui.screens.rearrange.RearrangeActivity;

public class ActionsPresenter extends BasePresenter<ActionsView> {
	private Activity activity;
	private ActionsInteractor actionsInteractor;
	/**
	 * Gets the first chance at every menu item in onMenuItemSelected, and is released together
	 * with the presenter.
	 */
	private OptionsMenuHandler navigationHelper;

	public ActionsPresenter(ActionsView view, Activity activity) {
		super(view);
		this.actionsInteractor = new ActionsInteractor();
		this.activity = activity;
		this.navigationHelper = new OptionsMenuHandler(activity);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// The start event id is taken only on a fresh start. A restored instance passes null, so
		// the first list load does not re-target that event.
		Long eventId = readStartEventId(savedInstanceState);
		loadEvent(eventId);
		requestPermissions();
	}

	@Override
	public void release() {
		super.release();
		navigationHelper.release();
		// The preference flag is written as true on every release, whatever the screen's state.
		AppPreferences.setBoolean("pref_is_activities", true);
	}

	/**
	 * Starts two independent subscriptions, one for the list and one for the counts, so their
	 * results may arrive in either order. Only the list carries eventId through to the view; every
	 * reload path passes null.
	 */
	private void loadEvent(final Long eventId) {
		addSubscription(actionsInteractor.loadActivities()
				.subscribe(EventActionsConsumer.create(this, eventId),
						EventLoadErrorHandler.getInstance()));

		addSubscription(actionsInteractor.loadCounts()
				.subscribe(EventLoadedConsumer.create(this),
						ActivityLoadErrorHandler.getInstance()));
	}

	void showActions(Long eventId, List<Action> actions) {
		getModel().showActions(actions, eventId);
	}

	void showSummary(CountTask.CountPair result) {
		getModel().showSummary(result);
	}

	private void requestPermissions() {
		rebus.permissionutils.PermissionManager.with(activity)
				.askagain(true)
				.permission(
						rebus.permissionutils.PermissionEnum.ACCESS_FINE_LOCATION,
						rebus.permissionutils.PermissionEnum.WRITE_EXTERNAL_STORAGE)
				.callback(PermissionsCallback.getInstance()).ask();
	}

	static void handlePermissions(ArrayList granted,
	                              ArrayList denied,
	                              ArrayList deniedWithRationale,
	                              ArrayList deniedWithoutRationale) {
		if (granted.contains(rebus.permissionutils.PermissionEnum.ACCESS_FINE_LOCATION))
			;
		if (granted.contains(rebus.permissionutils.PermissionEnum.WRITE_EXTERNAL_STORAGE))
			;
	}

	/**
	 * The -1 default stands for a missing extra. A launch with arg_start_event 7 returns 7, one
	 * without the extra returns null, and any saved state returns null.
	 */
	private Long readStartEventId(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = activity.getIntent();
			long eventId = intent.getLongExtra("arg_start_event", -1);
			return eventId >= 0 ? eventId : null;
		}
		return null;
	}

	/**
	 * Request codes match the screens this class starts: 4 is rearrange, 5 is archive and 2 is
	 * event editing; 5645 restores the database file and 8899 uploads a photo. Codes 853 and 478
	 * run photo cleanup whatever the result code is.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			List<String> actionNames = data.getStringArrayListExtra("arg_actions_list");
			// When the flag is missing it defaults to true, so a missing flag still triggers a
			// reorder.
			boolean isOrderChanged = data.getBooleanExtra("arg_list_changed", true);
			onActionsRearranged(actionNames, isOrderChanged);
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			reload();
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			getModel().refreshCurrentFragment();
		} else if (requestCode == 1 &&
				resultCode == Activity.RESULT_OK) {
			// Only this branch checks data for null; a missing intent counts as "not changed".
			boolean isEventChanged = data != null && data.getBooleanExtra("arg_is_event_changed", false);
			if (isEventChanged) {
				reload();
			} else {
				getModel().refreshCurrentFragment();
			}
		} else if (requestCode == 5645 && resultCode == Activity.RESULT_OK) {
			// Copies the picked document over the database file, and FileConsumer handles the
			// result.
			addSubscription(new FileCopyTask()
					.setUri(data.getData())
					.setFile(AppFileStorage.databaseFile())
					.executeAsync()
					.subscribe(FileConsumer.create(this), ActivityLoadErrorHandler.getInstance()));
		} else if (requestCode == 8899 && resultCode == Activity.RESULT_OK) {
			addSubscription(new PhotoUploadFlow()
					.setUri(data.getData())
					.executeAsync()
					.subscribe(ActionArchivedConsumer.create(this), ActivityLoadErrorHandler.getInstance()));
		} else if (requestCode == 853 || requestCode == 478) {
			// This subscription is not registered with addSubscription, unlike the others here.
			new PhotoCleanup()
					.executeAsync()
					.subscribe(new ErrorSubscriber());
		}
	}

	/**
	 * A null file is ignored. If the restored database matches the current schema, the list
	 * reloads in place; otherwise the view asks for a restart.
	 */
	void onFileReady(File file) {
		if (file != null) {
			if (DatabaseHelpers.isCurrentSchema()) {
				loadEvent(null);
			} else {
				getModel().showRestartDialog();
			}
		}
	}

	final void onEventEdited(Boolean isChanged) {
		reload();
	}

	public void onActionsRearranged(List<String> actionNames, boolean isOrderChanged) {
		// Nothing is written when the order is unchanged. On success, ActionArchivedConsumer leads
		// back to a full reload.
		if (isOrderChanged) {
			addSubscription(actionsInteractor.reorderActivities(actionNames)
					.subscribe(ActionArchivedConsumer.create(this),
							RearrangeErrorHandler.getInstance()));
		}
	}

	void onActionArchived(Boolean isSuccess) {
		loadEvent(null);
	}

	void reloadAfterSync(Boolean isOrderChanged) {
		loadEvent(null);
	}

	public void editEvent() {
		// This does nothing while there are no actions, because there is no current action whose
		// id could be passed.
		if (getModel().getActionCount() > 0) {
			Action action = getModel().getCurrentAction();
			Intent intent = EditEventActivity.newIntent(activity, null, action.getId());
			activity.startActivityForResult(intent, 2);
		}
	}

	@SuppressWarnings("ConstantConditions")
	public void onMenuItemSelected(MenuItem item) {
		// Items the navigation helper consumes stop here; ids not listed in the switch are
		// ignored.
		if (navigationHelper.handleMenuItem(item.getItemId())) {
			return;
		}
		switch (item.getItemId()) {
			case R.id.calendar_view:
				Intent intent = null;
				if (getModel().getActionCount() > 0) {
					DateRange dateRange = getModel().getCurrentDateRange();
					Action action = getModel().getCurrentAction();
					intent = CalendarActivity.newIntent(activity, action.getId(), true, dateRange);
				}
				// With no actions, the calendar opens with a plain intent and no action or date
				// range.
				if (intent == null) {
					intent = new Intent(activity, CalendarActivity.class);
				}
				activity.startActivity(intent);
				break;
			case R.id.rearrange_activities:
			case R.id.rearrange_activities2:
				if (getModel().getActionCount() > 0) {
					// The names are loaded asynchronously. RearrangeResultConsumer then calls
					// startRearrange, which opens the rearrange screen with request code 4.
					addSubscription(actionsInteractor.loadActivityNames()
							.subscribe(RearrangeResultConsumer.create(this),
									ActionListErrorHandler.getInstance()));
				}
				break;
			case R.id.add_event:
				if (getModel().getActionCount() > 0) {
					editEvent();
				}
				break;
			case R.id.add_activity2:
			case R.id.add_activity:
				getModel().openNewActionDialog();
				break;
			case R.id.remove_activity:
				if (getModel().getActionCount() > 0) {
					getModel().openDeleteDialog();
				}
				break;
			case R.id.rename_activity:
				if (getModel().getActionCount() > 0) {
					getModel().openEditDialog();
				}
				break;
			case R.id.archive_actions:
				Intent archiveIntent = ArchiveActivity.createIntent(activity, false);
				activity.startActivityForResult(archiveIntent, 5);
				break;
		}
	}

	void startRearrange(List<String> activityNames) {
		String headline = activity.getString(R.string.rearrange_activities);
		// The names are copied into a new ArrayList to match what createIntent takes.
		Intent intent = RearrangeActivity.createIntent(activity, headline, new ArrayList<>(activityNames));
		activity.startActivityForResult(intent, 4);
	}

	public void addAction(String name, int orderNr) {
		addSubscription(actionsInteractor.createActivity(name, orderNr)
				.subscribe(ActionCreatedConsumer.create(this), AddActionErrorHandler.getInstance()));
	}

	public void renameAction(String action) {
		Action currentAction = getModel().getCurrentAction();
		// The new name is set on the view's current Action object itself before the save is
		// requested; on success the list is reloaded.
		currentAction.setName(action);
		addSubscription(actionsInteractor.saveActivity(currentAction)
				.subscribe(ActionRenamedConsumer.create(this), RenameErrorHandler.getInstance()));
	}

	void reloadAfterCreate(Action action) {
		loadEvent(null);
	}

	void reloadAfterRename(Action action) {
		loadEvent(null);
	}

	public void removeAction() {
		Action action = getModel().getCurrentAction();
		// A successful removal reports through ActionArchivedConsumer, which reloads the list and
		// counts.
		addSubscription(actionsInteractor.removeActivity(action)
				.subscribe(ActionArchivedConsumer.create(this), ArchiveErrorHandler.getInstance()));
	}

	public void reload() {
		loadEvent(null);
	}
}
