package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.model.objects.Event;

final class FileNameFilterFunc implements rx.b.e {

    private final Event item;

    private FileNameFilterFunc(Event item) {
        this.item = item;
    }

    public static rx.b.e create(Event event) {
        return new FileNameFilterFunc(event);
    }

    /**
     * Keeps a file when its name starts with the bound event's image name.
     */
    @Override
    public Object a(Object file) {
        return ActionDataManager.matchesFile(item, (File) file);
    }
}
