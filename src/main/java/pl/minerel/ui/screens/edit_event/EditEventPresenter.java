/*
 * Runs the edit-event screen: it decides whether the event is new, restores or builds it, and
 * shows the form once the actions load. It also lists, deletes and uploads attachment files, then
 * refreshes the list. onRestoreState must run first, because it sets event, isNew and the
 * subscriptions. Each save or state snapshot merges the form values into a fresh base event built
 * from the launch intent. The saveState keys must match the ones read in onRestoreState.
 */
package pl.minerel.ui.screens.edit_event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.objects.Event;
import pl.minerel.model.picture.PictureChooser;
import pl.minerel.ui.screens.BasePresenter;
import pl.minerel.ui.screens.actions.ActionsActivity;

public class EditEventPresenter extends BasePresenter<EditEventView> {

    /**
     * Set in onRestoreState; file listing and uploads use this event, while save and saveState
     * rebuild their own from the intent.
     */
    private Event event;
    /**
     * True when the launch intent carried no event under event_key; kept across restarts through
     * is_new_key.
     */
    private boolean isNew;
    private Activity activity;
    private EditEventInteractor interactor;

    public EditEventPresenter(EditEventView view, Activity activity) {
        super(view);
        this.interactor = new EditEventInteractor();
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        boolean nowChecked;
        // First start: the intent decides, and nowChecked begins true only for a new event.
        if (state == null) {
            Object bare = Parcels.unwrap(activity.getIntent().getParcelableExtra("event_key"));
            isNew = bare == null;
            nowChecked = isNew;
            event = buildEvent();
        } else {
            // Restart: all three values come from the bundle that saveState wrote.
            event = Parcels.unwrap(state.getParcelable("event_key"));
            isNew = state.getBoolean("is_new_key");
            nowChecked = state.getBoolean("is_now_checked_key");
        }
        // The form waits for the action list, because showEventForm needs it.
        addSubscription(
                interactor.loadActions()
                        .subscribe(EventFormShower.create(this, nowChecked))
        );
        loadFiles(event);
    }

    void showEventForm(boolean nowChecked, List data) {
        getModel().showEventForm(event, isNew, nowChecked, data);
    }

    private void loadFiles(Event event) {
        addSubscription(
                interactor.listFiles(event)
                        .subscribe(AttachmentsShower.create(this), UploadErrorLogger.getInstance())
        );
    }

    void showAttachments(List list) {
        // An empty list reaches the view too, so deleting the last file clears the pictures.
        if (list != null) {
            getModel().showAttachments(list);
        }
    }

    private Event buildEvent() {
        Object bare = Parcels.unwrap(activity.getIntent().getParcelableExtra("event_key"));
        // -1 stands in when the intent has no action_id_key.
        Long actionId = activity.getIntent().getLongExtra("action_id_key", -1L);
        return bare != null ? new Event((Event) bare) : createNewEvent(actionId);
    }

    private Event createNewEvent(Long actionId) {
        Event result = new Event();
        result.setActionId(actionId);
        // A new event is whole-day and starts at the current time in epoch milliseconds.
        result.setType(Event.EventType.WHOLE_DAY.name());
        result.setStartDate(Long.valueOf(System.currentTimeMillis()));
        return result;
    }

    public void saveState(Bundle outBundle) {
        // The form values go onto a fresh intent-based event, so unsaved edits survive the
        // restart.
        Event event = getModel().collectEvent(buildEvent(), isNew);
        boolean nowChecked = getModel().isNowChecked();
        outBundle.putParcelable("event_key", Parcels.wrap(event));
        outBundle.putBoolean("is_new_key", isNew);
        outBundle.putBoolean("is_now_checked_key", nowChecked);
    }

    private boolean hasChanged(Event existing, Event editedEvent) {
        // Compares action ids; with id 5 from the intent and 7 from the form, the result is true.
        return existing != null && !editedEvent.getActionId().equals(existing.getActionId());
    }

    public void save() {
        Event editedEvent = getModel().collectEvent(buildEvent(), isNew);
        // Worked out before saving so that EventSaveCallback can report it once the save emits.
        boolean changed = hasChanged(buildEvent(), editedEvent);
        interactor.saveEvent(editedEvent)
                .subscribe(EventSaveCallback.create(this, changed));
    }

    void finishWithResult(boolean flag, Event result) {
        // The changed flag goes back to the caller inside ActionsActivity's result intent.
        activity.setResult(Activity.RESULT_OK, ActionsActivity.createResultIntent(flag));
        activity.finish();
    }

    public void deleteFile(File file) {
        addSubscription(
                interactor.deleteFile(file)
                        .subscribe(FileDeletedCallback.create(this), DeleteErrorLogger.getInstance())
        );
    }

    /**
     * Sets RESULT_OK and reloads the list whatever isDeleted holds.
     */
    void onFileDeleted(Boolean isDeleted) {
        setResultOk();
        loadFiles(event);
    }

    private void setResultOk() {
        activity.setResult(Activity.RESULT_OK);
    }

    public void startCamera() {
        new PictureChooser().forCamera().startFromActivity(activity);
    }

    public void startFilePicker() {
        new PictureChooser().forGallery().startFromActivity(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new chooser handles each result; it reports whether requestCode is one of its own
        // before any URIs are read.
        PictureChooser filePicker = new PictureChooser();
        if (filePicker.onActivityResult(requestCode, resultCode, data)) {
            List<Uri> uriList = filePicker.getSelectedUris();
            addSubscription(
                    interactor.uploadFiles(uriList, event)
                            .subscribe(UploadResultHandler.create(this, filePicker), SaveErrorLogger.getInstance()));
        }
    }

    void finishUpload(PictureChooser filePicker, Boolean isUploaded) {
        // Only after a successful upload: remove the camera's file, set RESULT_OK and refresh the
        // attachment list.
        if (isUploaded) {
            filePicker.deleteCameraFile();
            setResultOk();
            loadFiles(event);
        }
    }
}
