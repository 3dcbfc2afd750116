package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.model.objects.Event;

/**
 * Receives what item views report: a finished event or a file to delete.
 */
public interface ActionItemCallback {
    void onEventFinished(Event item);

    void onFileSelected(File file);
}
