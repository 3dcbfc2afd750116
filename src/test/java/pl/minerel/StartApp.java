/*
 * Runs the app in Robolectric as one user session and prints each screen as text. start() first
 * replaces the app's data folder with the saved copy and launches the chosen intent through
 * startAndShow. It then may submit the password dialog and tap a text, using follow to start and
 * print every screen the current one launched, and closeFinished to destroy screens that finished
 * themselves. The started list holds the live controllers in start order: idle draws them while it
 * runs the main looper, and the finally block destroys them newest first before the data folder is
 * copied back. print and describe walk a view tree to turn widgets into lines, and clickIn walks
 * it the same way to find what to tap.
 */
package pl.minerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import pl.minerel.ui.screens.login.LoginActivity;

/**
 * Starts the app as Android would (the manifest's launcher activity, the manifest's Application)
 * and prints what each screen shows. Not a test: its name keeps it out of the plain "mvn test".
 * <pre>mvn -q test -Dtest=StartApp [-Dpassword=TEXT] [-Dclick=TEXT] [-Dplace=ID | -Devent=ID]</pre>
 * -Dpassword types TEXT into the password dialog and presses OK; -Dclick then taps the view or
 * menu item showing TEXT; -Dplace/-Devent start it as the tap on a place's or event's notification
 * does. The app's data (preferences, database, files) is kept in target/start-data between runs;
 * delete that folder to start as a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Resolved against the working directory, so the run must start from the project folder for
     * the data to be found again; copyTree fills the app's data folder from here at the start and
     * copies it back at the end.
     */
    private static final Path SAVED = new File("target/start-data").getAbsoluteFile().toPath();

    /**
     * Controllers of the screens that set up without error, in start order; a screen is removed
     * once it is destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own data directory, where Android keeps its preferences, databases and files.
        Path dataDir = context.getDataDir().toPath();
        // Done before any screen is built, so the first screen already reads the saved preferences
        // and database.
        copyTree(SAVED, dataDir);
        try {
            Intent intent = launchIntent(context);
            // Gives null when the screen throws while starting; the tap step below is then
            // skipped.
            Activity activity = startAndShow(intent);
            String password = System.getProperty("password");
            if (password != null) {
                // Only a showing AlertDialog is handled, since its positive button is what gets
                // pressed.
                Dialog dialog = shownDialog();
                if (dialog instanceof AlertDialog) {
                    System.out.println("> typing the password and pressing OK");
                    // firstEditText searches the dialog's views depth first, so the first text
                    // field in it receives the password.
                    firstEditText(dialog.getWindow().getDecorView()).setText(password);
                    ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
                    // Lets the button's handler and the work it posts run before follow looks for
                    // screens the login started.
                    idle();
                    activity = follow(activity);
                    // Destroys screens that finished themselves, for example a login that closes
                    // after opening the next screen.
                    closeFinished();
                }
            }
            String click = System.getProperty("click");
            if (click != null && activity != null) {
                System.out.println("> tapping \"" + click + "\"");
                // Gives false when no shown view or visible toolbar item carries exactly this
                // text; the run goes on and still idles.
                if (!clickText(activity, click)) {
                    System.out.println("(nothing on the screen shows \"" + click + "\")");
                }
                idle();
                // follow hands back the same activity when the tap brought up no new screen, so
                // the current screen is printed again to show what the tap changed.
                if (follow(activity) == activity && !activity.isFinishing()) {
                    // The tap kept this screen: it is shown as it is now.
                    System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
                    print(activity.getWindow().getDecorView(), "  ");
                }
                closeFinished();
            }
        } finally {
            // The user leaves the app: every screen is closed, then the data is kept for the next start.
            for (int i = started.size() - 1; i >= 0; i--) {
                // Walks from the end, so the newest screen closes first and removing by index
                // leaves the earlier entries in place; a screen that throws is reported, so the
                // rest still close and the data is still copied.
                try {
                    started.remove(i).pause().stop().destroy();
                } catch (RuntimeException e) {
                    System.out.println("(closing a screen failed: " + e + ")");
                }
            }
            // Runs work posted while the screens closed before their files are copied.
            idle();
            copyTree(dataDir, SAVED);
        }
    }

    /** Android destroys a screen soon after it finishes itself. */
    private void closeFinished() {
        // Going backwards lets remove(i) run without skipping the entry that moves into slot i.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isFinishing()) {
                started.remove(i).pause().stop().destroy();
            }
        }
        idle();
    }

    private static Intent launchIntent(Context context) {
        // Long.valueOf throws NumberFormatException for a value that is not a number; the second
        // argument tells a place (true) from an event (false).
        if (System.getProperty("place") != null) {
            return LoginActivity.createIntent(context, true, Long.valueOf(System.getProperty("place")), true);
        }
        if (System.getProperty("event") != null) {
            return LoginActivity.createIntent(context, false, Long.valueOf(System.getProperty("event")), true);
        }
        // Without either property, the manifest's launcher activity is started, as from the home
        // screen.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Follows the screens the given one starts, showing each; returns the last one. */
    private Activity follow(Activity activity) throws Exception {
        // Robolectric records each intent an activity starts; this takes the oldest one not yet
        // read, or null when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // An intent without a component names no class to build, so it is only reported and
            // the next one is read.
            if (next.getComponent() == null) {
                // Not a screen of the app, e.g. Android's permission request.
                System.out.println("(asks Android: " + next.getAction() + ")");
                next = shadowOf(activity).getNextStartedActivity();
                continue;
            }
            Activity from = activity;
            activity = startAndShow(next);
            if (activity == null) {
                // When a started screen fails, the screen that started it stays the current one.
                return from;
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Prints the dialog still showing once the chain ends; this can repeat one startAndShow
        // already printed.
        if (shownDialog() != null) {
            showDialog(shownDialog());
        }
        return activity;
    }

    private Activity startAndShow(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        System.out.println();
        // Prints the simple class name: "pl.minerel.ui.screens.login.LoginActivity" gives
        // "LoginActivity"; a name without a dot gives lastIndexOf -1 plus 1, so the whole name.
        System.out.println("=== " + component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1) + " ===");
        // Class.forName and asSubclass throw when the component is not a loadable Activity class;
        // start() lets that end the run.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // Robolectric's setup() runs create, start, postCreate, resume and visible; an
            // exception thrown by the screen's own code during these is printed with each of its
            // causes on its own line.
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("(the screen failed to start)");
            for (Throwable t = e; t != null; t = t.getCause()) {
                System.out.println("  " + t);
            }
            return null;
        }
        // Only screens that set up are kept, so idle and the closing steps never touch a
        // half-built one.
        started.add(controller);
        idle();
        Activity activity = controller.get();
        // A screen that finished during start-up, such as one that only forwards to another, has
        // nothing worth printing.
        if (activity.isFinishing()) {
            System.out.println("(closed itself)");
        } else {
            print(activity.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            showDialog(dialog);
        }
        return activity;
    }

    private static void showDialog(Dialog dialog) {
        System.out.println("--- dialog ---");
        print(dialog.getWindow().getDecorView(), "  ");
    }

    private static Dialog shownDialog() {
        // Robolectric lists every dialog shown so far, dismissed ones included; scanning from the
        // end gives the newest that is still showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main thread's work for a second of the app's time (animations end), giving the
     * app's background loads time to post their results.
     */
    private void idle() {
        // Five rounds of 200 ms advance the looper's clock by one second; the 100 ms real sleep in
        // each round gives work on real background threads time to post its results back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Robolectric draws no frames by itself; scrolls (e.g. a pager's) advance on drawing.
            for (ActivityController<?> controller : started) {
                View root = controller.get().getWindow().getDecorView();
                // A bitmap cannot be made with a zero width or height, and a screen that is not
                // laid out yet has no size.
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever was posted during the last sleep and is already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        // Skips a view that is hidden itself or through an ancestor, and one fully clipped off
        // screen, such as a pager's pages beside the current one; its children are skipped with
        // it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String line = describe(view);
        if (line != null) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // A three-page adapter on its second page titled Events prints "(page 2 of 3:
            // Events)"; the title is asked for only when there is at least one page.
            CharSequence title = pager.getAdapter().getCount() > 0 ? pager.getAdapter().getPageTitle(pager.getCurrentItem()) : null;
            System.out.println(indent + "(page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount()
                    + (title != null ? ": " + title : "") + ")");
        }
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            if (toolbar.getTitle() != null) {
                System.out.println(indent + "title: " + toolbar.getTitle());
            }
            // Toolbar items are printed from the menu, overflow items included, because the
            // ActionMenuView that draws them is not walked below.
            printMenu(toolbar.getMenu(), indent);
        }
        // Not walking ActionMenuView keeps the toolbar's items from being printed a second time as
        // views.
        if (view instanceof ViewGroup && !(view instanceof android.support.v7.widget.ActionMenuView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A closed drawer stays in the view tree, so its content is replaced by a single
                // marker line.
                if (view instanceof DrawerLayout && isClosedDrawer((DrawerLayout) view, child)) {
                    System.out.println(indent + "(closed drawer)");
                    continue;
                }
                print(child, indent);
            }
        }
    }

    private static boolean isClosedDrawer(DrawerLayout layout, View child) {
        int gravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
        // A DrawerLayout child with a layout gravity is a drawer; the main content has NO_GRAVITY.
        return gravity != Gravity.NO_GRAVITY && !layout.isDrawerOpen(child);
    }

    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                System.out.println(indent + "[menu: " + item.getTitle() + "]");
            }
        }
    }

    /**
     * EditText and CompoundButton are both TextViews and CompoundButton is a Button, so the checks
     * run from the most specific class down; for example a checked box gives "[x] Remember me", an
     * empty field "[field: "" hint: Password]".
     */
    private static String describe(View view) {
        CharSequence description = view.getContentDescription();
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            String line = "[field: \"" + field.getText() + "\"" + (field.getHint() != null ? " hint: " + field.getHint() : "") + "]";
            return field.getError() != null ? line + " error: " + field.getError() : line;
        }
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            return "[" + (button.isChecked() ? "x" : " ") + "] " + button.getText();
        }
        if (view instanceof Button) {
            return "[button: " + ((Button) view).getText() + "]";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text yields no line, though print still walks the view's children.
            if (text.length() == 0) {
                return null;
            }
            // A clickable plain text is shown as a button, since tapping it does something.
            return view.isClickable() ? "[button: " + text + "]" : text.toString();
        }
        // A clickable image is named by its content description, or "image" when it has none.
        if (view instanceof ImageView && view.isClickable()) {
            return "[button: " + (description != null ? description : "image") + "]";
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(Activity activity, String text) {
        Dialog dialog = shownDialog();
        // A showing dialog covers the screen, so only the dialog's views are searched.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return clickIn(root, text);
    }

    private static boolean clickIn(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && text.contentEquals(item.getTitle())) {
                    // The screen's handler may answer false for an item it acted on.
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return true;
                }
            }
        }
        // Text views match on their text, other views on their content description; the match is
        // exact and case-sensitive.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (shown != null && text.contentEquals(shown)) {
            // Walks up to the nearest clickable ancestor, since a row or container often handles
            // the tap rather than the label; the result is what that view's performClick gives
            // back, and without a clickable ancestor the search goes on into the children.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        // Children are searched in order and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        // With no saved folder, as on the first run, the app's data is left as it is.
        if (!Files.isDirectory(from)) {
            return;
        }
        if (Files.isDirectory(to)) {
            // Deletes everything under the destination except the destination itself; reverse
            // order puts "a/b/c" before "a/b" before "a", so each folder is already empty when it
            // is deleted.
            try (Stream<Path> old = Files.walk(to)) {
                old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(to)).forEach(p -> p.toFile().delete());
            }
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                // Files.walk gives the source folder first; its relative path is empty, so the
                // destination itself is created when it is missing, as SAVED is on the first save.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // The destination was emptied first, so afterwards it holds exactly what the
                    // source holds.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
