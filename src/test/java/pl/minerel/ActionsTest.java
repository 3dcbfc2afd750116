/*
 * Robolectric tests that drive ActionsActivity and EditEventActivity the way a user would, through
 * menu items, dialogs, the contextual action mode, notification actions and activity results, and
 * then check the repository, the image files and the list adapters. Each test first seeds data
 * through the helpers action(), event() and photo(), which all write through the shared
 * TrackerRepository. It then opens screens with start(), which records every controller so that
 * the teardown can close each one. Screens receive no results on their own, so tests pass the
 * result intents back themselves. Tests call idle() after each interaction so that queued
 * main-thread work has run before anything is checked.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.minerel.data.Slot;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.photos.PhotoFileLister;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.actions.ActionsActivity;
import pl.minerel.ui.screens.actions.action.ActionFragment;
import pl.minerel.ui.screens.edit_event.EditEventActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The actions and events jobs through ActionsActivity and EditEventActivity. Background work runs
 * at once (io scheduler made immediate); main-thread work runs when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000. The long literal keeps the
     * multiplication in long arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used both to seed data before a screen opens and to read back what the screens saved.
     */
    private final TrackerRepository repository = new TrackerRepository();
    /**
     * Filled by start(). The teardown walks it to close every screen a test opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void runIoAtOnce() throws Exception {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        // Swaps the io scheduler for the immediate one, so background work subscribed on io runs
        // on the calling thread. By the time a click handler returns, its database or file work is
        // done.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Uses the helper from DataToolsTest to reset the file provider roots before each test.
        DataToolsTest.clearFileProviderRoots();
        // Grants these permissions up front so the camera, storage and location paths go straight
        // to their work. cameraFromTheListAsksForStorageFirst revokes storage again to test the
        // request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void closeScreensAndDatabase() {
        // Walks each screen back through pause, stop and destroy in that order, so the destroy
        // handlers run, such as dropping subscriptions.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Restores the default schedulers so the immediate io hook does not leak into other test
        // classes.
        RxJavaHooks.reset();
    }

    @Test
    public void browseShowsActionPagesWithEventsStatsAndSummary() {
        // The order number 0 puts Run on the first pager page, which the title check below relies
        // on.
        Action run = action("Run", 0L);
        action("Read", 1L);
        event(run, "WHOLE_DAY", System.currentTimeMillis() - 2 * DAY, null, "park");
        event(run, "WHOLE_DAY", System.currentTimeMillis() - DAY, null, "hills");

        ActionsActivity activity = open();

        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager shows one page per stored action, so two actions give two pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Run", pager.getAdapter().getPageTitle(0));
        // Page 0 is current, so the list holds Run's two events and none of Read's.
        assertEquals(2, list(activity).getAdapter().getCount());
        LinearLayout details = activity.findViewById(R.id.details_info_block);
        // The first line of the statistics block starts with the event count, here "2 ".
        assertTrue(((TextView) details.getChildAt(0)).getText().toString().startsWith("2 "));
        assertTrue(((TextView) details.getChildAt(1)).getText().toString().startsWith("Average frequency"));
        android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        boolean summary = false;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Scans the toolbar for a Button whose text is "Places (0)". The count is 0 because
            // this test stores no places.
            summary |= toolbar.getChildAt(i) instanceof Button
                    && "Places (0)".contentEquals(((Button) toolbar.getChildAt(i)).getText());
        }
        assertTrue(summary);
    }

    @Test
    public void startEventExtraOpensItsActionsPage() {
        action("Run", 0L);
        Action read = action("Read", 1L);

        // The extra carries Read's id as a long. The pager should open on Read's page, which is
        // index 1 because Read has order number 1.
        ActionsActivity activity = start(Robolectric.buildActivity(ActionsActivity.class,
                new Intent(context, ActionsActivity.class).putExtra("arg_start_event", (long) read.getId())));
        idle();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void newActionIsSavedAndEmptyOrTakenNameRefused() {
        action("Run", 0L);
        ActionsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.add_activity);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is the first child of the dialog's custom view, so the dialog must be
        // showing before it is looked up.
        EditText name = firstEditText(dialog);
        name.setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A name made only of spaces is refused with an error on the field.
        assertNotNull(name.getError());
        name.setText("Run");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A name that matches an existing action keeps the dialog open, and nothing is saved.
        assertTrue(dialog.isShowing());
        name.setText("Swim");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Only the third, valid name is stored, after Run, so the names come back as Run then
        // Swim.
        assertEquals(Arrays.asList("Run", "Swim"), Action.getNames(repository.getActions(false)));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void renamedActionIsSaved() {
        action("Run", 0L);
        ActionsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.rename_activity);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(dialog).setText("Jog");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The rename replaces the name in place, leaving one action rather than adding a second.
        assertEquals(Arrays.asList("Jog"), Action.getNames(repository.getActions(false)));
    }

    @Test
    public void removedActionTakesItsEventsAndPhotos() throws Exception {
        Action run = action("Run", 0L);
        Event walk = event(run, "WHOLE_DAY", System.currentTimeMillis(), null, null);
        File photo = photo(walk);
        ActionsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.remove_activity);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Removing the action also removes its events and deletes the event's photo file, all
        // after one confirm.
        assertTrue(repository.getActions(true).isEmpty());
        // This findEntries call, with these arguments, is the read-back of stored events used
        // throughout this class.
        assertTrue(repository.findEntries(null, true, null, null, null).isEmpty());
        assertFalse(photo.exists());
    }

    @Test
    public void addedEventIsSavedAndListed() {
        Action run = action("Run", 0L);
        ActionsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.add_event);
        // Robolectric only records the intent that add_event started. The test builds the editor
        // from that intent itself.
        Intent add = shadowOf(activity).getNextStartedActivity();
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class, add));
        idle();
        ((EditText) edit.findViewById(R.id.event_notes)).setText("morning");
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        idle();

        // Saving finishes the editor; the event type defaults to WHOLE_DAY.
        assertTrue(edit.isFinishing());
        Event saved = repository.findEntries(null, true, null, null, null).get(0);
        assertEquals(run.getId(), saved.getActionId());
        assertEquals("WHOLE_DAY", saved.getType());
        assertEquals("morning", saved.getNotes());
        // Passes the editor's result intent back to the actions screen by hand. The list only
        // shows the new row after this result is handled.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void pastEventOfNewActionShowsWhileRangeIsOff() {
        // Unlike the action() helper, this action is created now, so the event dated yesterday
        // falls before the action's creation time.
        Action running = new Action("Running", System.currentTimeMillis());
        running.setOrderNr(0L);
        repository.saveAction(running);
        ActionsActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.add_event);
        Intent add = shadowOf(activity).getNextStartedActivity();
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class, add));
        idle();

        edit.findViewById(R.id.event_now).performClick();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        // Sets the event's date to yesterday through the date callback the picker would call.
        edit.onDateSet(new Slot(yesterday.get(java.util.Calendar.YEAR),
                yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DAY_OF_MONTH), true));
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        idle();
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();

        // With the date range off, the event from before the action's creation still appears in
        // the list.
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void onlySavedEventOffersPictures() {
        Action run = action("Run", 0L);
        EditEventActivity add = start(Robolectric.buildActivity(EditEventActivity.class,
                EditEventActivity.createIntent(context, null, run.getId())));
        Event walk = event(run, "WHOLE_DAY", System.currentTimeMillis(), null, null);
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class,
                EditEventActivity.createIntent(context, walk, run.getId())));
        idle();

        // An editor opened for a new event, one with a null event, hides both attachment buttons.
        // The editor for a stored event shows them.
        assertFalse(add.findViewById(R.id.attach_photo).isShown());
        assertFalse(add.findViewById(R.id.attach_file).isShown());
        assertTrue(edit.findViewById(R.id.attach_photo).isShown());
        assertTrue(edit.findViewById(R.id.attach_file).isShown());
    }

    @Test
    public void editedEventKeepsEndAfterStart() {
        Action run = action("Run", 0L);
        long start = System.currentTimeMillis() - DAY;
        // The event runs for one hour, from a day ago until one hour later.
        Event event = event(run, "OVER_TIME", start, start + 3600_000L, "old");
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class,
                EditEventActivity.createIntent(context, event, run.getId())));
        idle();

        edit.findViewById(R.id.event_end_time).performClick();
        idle();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar before = java.util.Calendar.getInstance();
        // Asks for an end one hour before the start. For example, with a 10:00 start and an 11:00
        // end, picking 09:00 is refused with the toast.
        before.setTimeInMillis(start - 3600_000L);
        picker.updateTime(before.get(java.util.Calendar.HOUR_OF_DAY), before.get(java.util.Calendar.MINUTE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(context.getString(R.string.start_date_should_be_greater), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.event_notes)).setText("new");
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        idle();
        Event saved = repository.findEntries(null, true, null, null, null).get(0);
        assertEquals("new", saved.getNotes());
        // The refused pick left the end unchanged at start plus one hour, while the notes edit was
        // saved.
        assertEquals(Long.valueOf(start + 3600_000L), saved.getEndDate());
        // The result intent still reports false under arg_is_event_changed, even though the notes
        // changed.
        assertFalse(shadowOf(edit).getResultIntent().getBooleanExtra("arg_is_event_changed", true));
    }

    @Test
    public void longPressedPictureIsDeletedAfterConfirm() throws Exception {
        Action run = action("Run", 0L);
        Event walk = event(run, "WHOLE_DAY", System.currentTimeMillis(), null, null);
        File photo = photo(walk);
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class,
                EditEventActivity.createIntent(context, walk, run.getId())));
        idle();
        android.support.v7.widget.RecyclerView grid = edit.findViewById(R.id.event_attachments);
        // The attachment grid lists the one photo file made for this event.
        assertEquals(1, grid.getAdapter().getItemCount());

        // A long press asks for confirmation through a support-library AlertDialog, not the
        // platform one, hence the different cast below.
        grid.getChildAt(0).performLongClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(photo.exists());
        // After the confirm, the file is gone and the grid's adapter has dropped the item.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void deletedEventTakesItsPhotos() throws Exception {
        Action run = action("Run", 0L);
        Event walk = event(run, "WHOLE_DAY", System.currentTimeMillis(), null, null);
        File photo = photo(walk);
        ActionsActivity activity = open();

        // The long press opens the contextual action mode, and contextItem then taps the delete
        // item in it.
        longPressFirstRow(activity);
        contextItem(activity, R.id.delete_event);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(repository.findEntries(null, true, null, null, null).isEmpty());
        assertFalse(photo.exists());
        // Deleting through the list removes the stored event, its photo file and the list row.
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void startedEventShowsNotificationAndStopEndsIt() throws Exception {
        action("Run", 0L);
        ActionsActivity actions = open();
        EditEventActivity edit = start(Robolectric.buildActivity(EditEventActivity.class,
                EditEventActivity.createIntent(context, null, repository.getActions(false).get(0).getId())));
        idle();
        ((Spinner) edit.findViewById(R.id.event_type)).setSelection(Event.EventType.OVER_TIME.ordinal());
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        idle();

        Event running = repository.findEntries(null, true, null, null, null).get(0);
        // A new OVER_TIME event is saved as active.
        assertTrue(running.isActive());
        // The notification for a running event is posted under the event's id. Its title is the
        // quoted action name, and its first action is Stop.
        Notification notification = shadowOf(notifications()).getNotification(running.getId().intValue());
        assertEquals("'Run' event", shadowOf(notification).getContentTitle().toString());
        assertEquals("Stop", notification.actions[0].title.toString());

        // Fires the Stop action's pending intent. The broadcast it sends is delivered on the
        // following idle().
        notification.actions[0].actionIntent.send();
        idle();
        Event stopped = repository.findEntries(null, true, null, null, null).get(0);
        assertFalse(stopped.isActive());
        assertNotNull(stopped.getEndDate());
        assertNull(shadowOf(notifications()).getNotification(running.getId().intValue()));
        // the update broadcast refreshed the open actions screen
        assertEquals(1, list(actions).getAdapter().getCount());
        // After stopping, the row stays, but its finish button is hidden.
        assertFalse(list(actions).getChildAt(0).findViewById(R.id.finish_event_btn).isShown());
    }

    @Test
    public void finishButtonStopsRunningEvent() {
        Action run = action("Run", 0L);
        Event event = event(run, "OVER_TIME", System.currentTimeMillis() - 60_000L, null, null);
        // Made active after event() saved it as inactive, then saved again, so the list row shows
        // a running event.
        event.setActive(true);
        repository.saveEntry(event);
        ActionsActivity activity = open();

        Button finish = list(activity).getChildAt(0).findViewById(R.id.finish_event_btn);
        // Only a running event's row shows the finish button.
        assertTrue(finish.isShown());
        finish.performClick();
        idle();

        Event stopped = repository.findEntries(null, true, null, null, null).get(0);
        assertFalse(stopped.isActive());
        assertNotNull(stopped.getEndDate());
    }

    @Test
    public void galleryPictureIsResizedIntoImagesFolder() throws Exception {
        Action run = action("Run", 0L);
        Event walk = event(run, "WHOLE_DAY", System.currentTimeMillis(), null, null);
        ActionsActivity activity = open();

        longPressFirstRow(activity);
        contextItem(activity, R.id.add_picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_source_camera).performClick();
        // The camera choice starts the image-capture intent. The first started intent is consumed
        // here so the gallery check below sees its own intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        // Long-presses the row again to reopen the action mode and the picture-source dialog for
        // the gallery choice.
        longPressFirstRow(activity);
        contextItem(activity, R.id.add_picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_source_gallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Writes a real 40 × 30 PNG file to act as the picture the user picked from the gallery.
        File source = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the chooser with the file's URI. The picture then ends up in the images folder
        // under the event's image name.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        idle();

        String[] names = AppFileStorage.externalImagesDir().list();
        assertEquals(1, names.length);
        // The stored file name starts with the event's image name, which ties the picture to this
        // event.
        assertTrue(names[0].startsWith(walk.getImageName()));
    }

    @Test
    public void cameraFromTheListAsksForStorageFirst() throws Exception {
        event(action("Run", 0L), "WHOLE_DAY", System.currentTimeMillis(), null, null);
        ActionsActivity activity = open();
        // Revokes storage after the screen opened, so only the camera path meets the missing
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        longPressFirstRow(activity);
        contextItem(activity, R.id.add_picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_source_camera).performClick();
        // Instead of the camera, the first started intent is the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Passes a granted result for storage to the permission library. That resumes the pending
        // camera start without another tap.
        rebus.permissionutils.PermissionManager.handleResult(100,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dateRangeAndNotesSearchFilterTheList() {
        Action run = action("Run", 0L);
        long now = System.currentTimeMillis();
        event(run, "WHOLE_DAY", now - 10 * DAY, null, "long ago");
        event(run, "WHOLE_DAY", now, null, "today");
        ActionsActivity activity = open();
        assertEquals(2, list(activity).getAdapter().getCount());

        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(now - DAY);
        // Posting a Slot for yesterday on the default EventBus sets the range start. Only today's
        // event lies after it, so one row stays.
        EventBus.getDefault().post(new Slot(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
                day.get(java.util.Calendar.DAY_OF_MONTH), true));
        idle();
        assertEquals(1, list(activity).getAdapter().getCount());

        // Turning the range toggle off shows both events again and unchecks the box.
        activity.findViewById(R.id.date_range_toggle).performClick();
        idle();
        assertEquals(2, list(activity).getAdapter().getCount());
        assertFalse(((CheckBox) activity.findViewById(R.id.date_range_toggle)).isChecked());

        activity.findViewById(R.id.date_range_select).performClick();
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.date_range_today).performClick();
        // The popup's Today choice plus Done applies a range again, leaving only today's event.
        popup.findViewById(R.id.date_range_popup_done).performClick();
        idle();
        assertEquals(1, list(activity).getAdapter().getCount());
        // Turns the range off once more, so the search below filters on notes alone.
        activity.findViewById(R.id.date_range_toggle).performClick();
        idle();

        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView)
                ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                        .findItem(R.id.search_notes).getActionView();
        // "ago" occurs only in the notes "long ago", so one row matches.
        search.setQuery("ago", true);
        idle();
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void collapsedSearchShowsAllRowsAgain() {
        Action run = action("Run", 0L);
        event(run, "WHOLE_DAY", System.currentTimeMillis() - DAY, null, "park");
        event(run, "WHOLE_DAY", System.currentTimeMillis(), null, "home");
        ActionsActivity activity = open();
        android.view.MenuItem item = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.search_notes);
        item.expandActionView();
        ((android.support.v7.widget.SearchView) item.getActionView()).setQuery("park", true);
        idle();
        assertEquals(1, list(activity).getAdapter().getCount());

        // Collapsing the search view drops the notes filter, with no need to clear the query
        // first.
        item.collapseActionView();
        idle();

        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void photoNamesOfOneEventDoNotMatchAnother() throws Exception {
        Action run = action("Run", 0L);
        Event first = null;
        Event tenth = null;
        // Stores ten INSTANT events with start times 1 to 10 ms and keeps the first and the tenth.
        for (int i = 1; i <= 10; i++) {
            Event e = event(run, "INSTANT", (long) i, null, null);
            if (i == 1) first = e;
            tenth = e;
        }
        File own = photo(first);
        photo(tenth);

        // Lists the first event's photos on the calling thread by blocking on the single emission.
        List<File> files = new PhotoFileLister().setRequest(first).executeInBackground().toBlocking().single();

        // The tenth event's file must not be listed for the first event, so only the first event's
        // own file is returned.
        assertEquals(Arrays.asList(own.getName()), Arrays.asList(files.get(0).getName()));
        assertEquals(1, files.size());
    }

    @Test
    public void openEndedRangeRunsToEndOfToday() {
        // A range with a null end is open-ended.
        DateRange range = new DateRange(1000L, null);
        // Its end is one millisecond before the start of the calendar that toEndCalendar returns
        // for now, so it falls within today. The test compares it on the same day it runs.
        assertEquals(DateRange.toEndCalendar(System.currentTimeMillis()).getTimeInMillis() - 1, (long) range.getEnd());
    }

    private ActionsActivity open() {
        // Idles twice, so work posted while the first drain ran also finishes before the test
        // looks at the screen.
        ActionsActivity activity = start(Robolectric.buildActivity(ActionsActivity.class));
        idle();
        idle();
        return activity;
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        // Records the controller first, so the teardown closes the screen even if setup or a later
        // assertion fails.
        started.add(controller);
        // setup() takes the activity through create, start and resume until it is visible.
        return controller.setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Until then, posted UI work and delivered
        // broadcasts have not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(ActionsActivity activity) {
        return activity.findViewById(R.id.main_list_view);
    }

    private static void longPressFirstRow(ActionsActivity activity) {
        ListView list = list(activity);
        // Calls the list's long-click listener directly for position 0. This only works when row 0
        // is laid out.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        idle();
    }

    /**
     * Taps an item of the contextual menu that the long press opened.
     */
    private static void contextItem(ActionsActivity activity, int id) throws Exception {
        // Only a resumed ActionFragment has its private actionMode read by reflection; any
        // fragment that is not resumed is skipped.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActionFragment && fragment.isResumed()) {
                java.lang.reflect.Field mode = ActionFragment.class.getDeclaredField("actionMode");
                mode.setAccessible(true);
                ((android.view.ActionMode) mode.get(fragment)).getMenu().performIdentifierAction(id, 0);
            }
        }
        idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Action action(String name, Long orderNr) {
        // Created 30 days back, so events dated in the last few days come after the action's
        // creation time.
        Action action = new Action(name, System.currentTimeMillis() - 30 * DAY);
        action.setOrderNr(orderNr);
        return repository.saveAction(action);
    }

    private Event event(Action action, String type, long start, Long end, String notes) {
        Event event = new Event();
        event.setActionId(action.getId());
        event.setType(type);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setNotes(notes);
        // Every seeded event is inactive. A test that needs a running event flips the flag and
        // saves it again.
        event.setActive(false);
        return repository.saveEntry(event);
    }

    private static File photo(Event event) throws Exception {
        // The name comes from the event's createImageFileName, which is how the listing and
        // deleting code finds the file.
        File file = new File(AppFileStorage.externalImagesDir(), event.createImageFileName());
        // Fails if a file with that name is already there, so a test never counts a leftover as
        // its own.
        assertTrue(file.createNewFile());
        return file;
    }

    private static EditText firstEditText(AlertDialog dialog) {
        // The custom view of the add and rename dialogs holds the name field as its first child.
        return (EditText) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }
}
