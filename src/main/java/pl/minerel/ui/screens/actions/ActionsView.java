package pl.minerel.ui.screens.actions;

import java.util.List;

import pl.minerel.model.archive.CountTask;
import pl.minerel.model.objects.Action;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

/**
 * Calls ActionsPresenter makes on the actions screen.
 */
public interface ActionsView extends ScreenModel {
	void showActions(List<Action> actions, Long startId);

	void showSummary(CountTask.CountPair pair);

	void refreshCurrentFragment();

	void showRestartDialog();

	int getActionCount();

	Action getCurrentAction();

	DateRange getCurrentDateRange();

	void openNewActionDialog();

	void openDeleteDialog();

	void openEditDialog();
}
