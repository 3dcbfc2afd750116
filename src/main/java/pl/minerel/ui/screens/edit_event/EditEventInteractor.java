/*
 * Gives the edit-event screen its data operations: loading the action list, saving an event, and
 * listing, deleting and uploading the event's photo files. Each operation returns an Observable,
 * so the presenter only subscribes. The four stores are created once in the constructor and reused
 * for every call. Saving runs in two stages: the public saveEvent looks up the event's action name
 * and passes it on to the two-argument saveEvent.
 */
package pl.minerel.ui.screens.edit_event;

import android.net.Uri;

import java.io.File;
import java.util.List;

import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.base.load.CategoryListLoader;
import pl.minerel.model.base.load.event.EventSaver;
import pl.minerel.model.photos.PhotoFileLister;
import pl.minerel.model.photos.PhotoResizer;
import rx.Observable;

public class EditEventInteractor {

    private CategoryListLoader eventStore;
    private EventSaver eventSaver;
    private PhotoFileLister fileStore;
    private PhotoResizer uploadStore;

    public EditEventInteractor() {
        // Each store is built once here, and the same instance serves every later call.
        eventStore = new CategoryListLoader();
        eventSaver = new EventSaver();
        fileStore = new PhotoFileLister();
        uploadStore = new PhotoResizer();
    }

    public Observable<List<Action>> loadActions() {
        return eventStore.executeAsync();
    }

    public Observable<Event> saveEvent(Event event) {
        // takes the name of the event's action, "Default" when no action matches
        return loadActions()
                .flatMap(ListToObservableFunc.getInstance())
                .filter(EventActionFilter.create(event))
                .map(ActionKeySelector.getInstance())
                .defaultIfEmpty("Default")
                .flatMap(AttachmentLoadMapper.create(this, event));
    }

    /**
     * Matches on ids: an action with id 4 belongs to an event whose action id is 4.
     */
    static Boolean isActionOfEvent(Event event, Action action) {
        return action.getId().equals(event.getActionId());
    }

    /**
     * The action name found by the public saveEvent is stored as the event's note.
     */
    Observable saveEvent(Event event, String action) {
        return eventSaver.setEvent(event).setNote(action).executeAsync();
    }

    public Observable<List<File>> listFiles(Event event) {
        return fileStore.setRequest(event).executeAsync();
    }

    public Observable<Boolean> deleteFile(File file) {
        // fromCallable defers the deletion until something subscribes.
        return Observable.fromCallable(DeleteFileCallable.create(file));
    }

    static Boolean deleteFileIfExists(File file) throws Exception {
        // Gives false for null, for a directory and for a missing path; otherwise it gives the
        // result of File.delete.
        return file != null && file.isFile() && file.exists() ? file.delete() : false;
    }

    public Observable<Boolean> uploadFiles(List<Uri> files, Event event) {
        // Hands the event and the chosen URIs to the resizer, which emits a single Boolean.
        return uploadStore.setRequest(event).setUris(files).executeAsync();
    }
}
