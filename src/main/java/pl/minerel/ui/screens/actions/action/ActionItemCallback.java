package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.model.objects.Event;

/**
 * Receives selections from item views: a whole event or a single file.
 */
public interface ActionItemCallback {
    void onItemSelected(Event item);

    void onFileSelected(File file);
}
