/*
 * The view contract the presenter drives: it fills a given event from the form, shows the form
 * with the action list, reports the now flag and shows attachment files.
 */
package pl.minerel.ui.screens.edit_event;

import java.io.File;
import java.util.List;

import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.ui.screens.ScreenModel;

public interface EditEventView extends ScreenModel {

    Event collectEvent(Event event, boolean isNew);
    void showEventForm(Event event, boolean isNew, boolean nowChecked, List<Action> data);
    boolean isNowChecked();
    void showAttachments(List<File> files);
}
