/*
 * RxJava filter bound to one event. It keeps a file when ActionDataManager.matchesFile finds that
 * the file name starts with the event's image name.
 */
package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.model.objects.Event;

final class FileNameFilterFunc implements rx.functions.Func1 {

    private final Event item;

    private FileNameFilterFunc(Event item) {
        this.item = item;
    }

    public static rx.functions.Func1 create(Event event) {
        return new FileNameFilterFunc(event);
    }

    @Override
    public Object call(Object file) {
        return ActionDataManager.matchesFile(item, (File) file);
    }
}
