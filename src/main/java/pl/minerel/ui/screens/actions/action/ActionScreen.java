/*
 * Calls the presenter makes on its screen: show actions and details, read or set the date range
 * and its validity, flag user changes, pick a picture source, get the selected event.
 */
package pl.minerel.ui.screens.actions.action;

import java.util.List;

import pl.minerel.model.objects.Event;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

public interface ActionScreen extends ScreenModel {
    void showActions(List<ActionItem> actions, List<String> details);

    void setDateRange(DateRange dateRange);

    boolean isDateRangeValid();

    void setChangedByUser(boolean changedByUser);

    void showPictureSourceDialog();

    Event getSelectedEvent();

    DateRange getDateRange();
}
