/*
 * Pairs one event with the image files matched to it by name; both references stay fixed once
 * built.
 */
package pl.minerel.ui.screens.actions.action;

import java.io.File;
import java.util.List;

import pl.minerel.model.objects.Event;

public class ActionItem {
    public final Event item;
    public final List<File> files;

    public ActionItem(Event item, List<File> files) {
        this.item = item;
        this.files = files;
    }
}
