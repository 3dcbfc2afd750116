package pl.minerel.ui.screens.actions.action;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.base.load.EventStatsLoader;
import pl.minerel.model.base.load.event.EventCompleter;
import pl.minerel.model.base.load.event.EventListLoader;
import pl.minerel.model.base.load.event.EventDeleter;
import pl.minerel.model.photos.PhotoFileLister;
import pl.minerel.model.photos.PhotoResizer;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;

import rx.Observable;

/**
 * Holds one instance of each loader and file task, reused by every call.
 */
public class ActionDataManager {

    private EventListLoader eventLoader = new EventListLoader();
    private EventStatsLoader statsLoader = new EventStatsLoader();

    private EventDeleter modelDeleter = new EventDeleter();
    private EventCompleter eventCompleter = new EventCompleter();

    private PhotoResizer uriAttacher = new PhotoResizer();
    private PhotoFileLister fileLister = new PhotoFileLister();

    /**
     * Loads events of given action within given date range.
     *  @param action          to load events for
     * @param dateRangeSince    since date.
     * @param dateRangeTo       to date.
     * @param searchQuery to search for
     */
    public Observable<List<ActionItem>> loadEvents(Action action, Long dateRangeSince, Long dateRangeTo,
                                                        String searchQuery) {
        // Start loading events for given action in provided date range
        return Observable.zip(
                eventLoader.setCategories(new Action[]{action})
                        .setRange(dateRangeSince, dateRangeTo)
                        .setQuery(searchQuery)
                        .setIncludeAll(true)
                        .executeAsync(),
                // Load all files and combine them with the loaded events.
                fileLister.executeAsync(),
                ListMergeFunc.getInstance()
        );
    }

    /**
     * A null file list gives each event an empty list. Matching is by name prefix: image name
     * "ev1" matches "ev1.jpg" and also "ev10.jpg".
     */
    static List attachFiles(List<Event> events, List files) {
        final List<ActionItem> data = new ArrayList<>(events.size());

        for (Event event : events) {
            List<File> eventFiles = new ArrayList<>();

            // Prevent NPE if there are no files at all
            if (files != null) {
                // Extract files that match given model
                eventFiles = (List) Observable.from(files)
                        .filter(FileNameFilterFunc.create(event))
                        .toList()
                        .toBlocking()
                        .single();
            }

            // Output order follows the event list; events without matching files are still
            // included.
            data.add(new ActionItem(event, eventFiles));
        }

        return data;
    }

    /**
     * Loads the stats lines for provided list of events.
     * @param data list containing models
     * @param dateRangeSince start date
     * @param dateRangeTo end date
     * @return future list filled with stats lines
     */
    public Observable<List<String>> loadStats(List<ActionItem> data,
                                                        long dateRangeSince, long dateRangeTo) {
        List<Event> models = (List) Observable.from(data)
                .map(ActionItemToModelFunc.getInstance())
                .toList().toBlocking().single();

        // Range is boxed because the stats loader takes Long values.
        return statsLoader.setEvents(models)
                .setRange(Long.valueOf(dateRangeSince), Long.valueOf(dateRangeTo))
                .executeAsync();
    }

    /**
     * Deletes model
     * @param event to delete.
     * @return future with delete result
     */
    public Observable<Boolean> deleteModel(Event event) {
        return modelDeleter.setEvent(event).executeAsync();
    }

    /**
     * Finishes given event and returns future with result.
     * @param event to finish
     */
    public Observable<Boolean> finishEvent(Event event) {
        return eventCompleter.setEvent(event).executeAsync();
    }

    /**
     * Executes task to attach images to provided model
     * @param uris to attach
     * @param event to attach uris to
     * @return future with result of attaching files
     */
    public Observable<Boolean> attachUris(List<Uri> uris, Event event) {
        return uriAttacher.setRequest(event).setUris(uris).executeAsync();
    }

    /**
     * Deletes given file
     * @param filePath to delete
     * @return future with result of delete operation
     */
    public Observable<Boolean> deleteFile(File filePath) {
        // The file is touched only when DeleteFileCallable.call runs.
        return Observable.fromCallable(DeleteFileCallable.create(filePath));
    }

    /**
     * Returns false for null, missing files and directories; otherwise the result of File.delete.
     */
    static Boolean deleteFileSync(File file) throws Exception {
        if (file != null && file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Compares the file name only, not the path; a null image name throws NullPointerException.
     */
    static Boolean matchesFile(Event event, File input) {
        return input.getName().startsWith(event.getImageName());
    }

    static Event toModel(ActionItem item) {
        return item.item;
    }
}
