/*
 * Checks the login screen in Robolectric, with fresh preferences for each test. Each test starts
 * LoginActivity, types into its password dialog through submit, and checks the stored password,
 * the dialog's error and the next screen started. The tests cover a first start setting the
 * password, a later start refusing a wrong one and then opening the activities screen, and a
 * notification's intent passing its place on.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.minerel.common.App;
import pl.minerel.repository.AppPreferences;
import pl.minerel.ui.screens.actions.ActionsActivity;
import pl.minerel.ui.screens.login.LoginActivity;
import pl.minerel.ui.screens.places.PlacesActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartStoresNewPasswordAndOpensPlaces() {
        // The manifest's Application class is the one Robolectric created.
        assertTrue(context instanceof App);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("pl.minerel");
        // Setting up the screen shows the password dialog that submit then finds.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        submit("secret");

        assertEquals("secret", AppPreferences.getString("pref_password"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void laterStartRefusesWrongPasswordThenOpensLastScreen() {
        AppPreferences.setString("pref_password", "secret");
        // With this preference set, the correct password leads to ActionsActivity rather than
        // PlacesActivity.
        AppPreferences.setBoolean("pref_is_activities", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        AlertDialog dialog = submit("wrong");
        assertTrue(dialog.isShowing());
        assertNotNull(passwordField(dialog).getError());
        // A wrong password leaves the dialog open with an error on the field and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        submit("secret");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActionsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notificationIntentOpensItsPlace() {
        AppPreferences.setString("pref_password", "secret");
        Intent place7 = LoginActivity.createIntent(context, true, 7L, true);
        // filterEquals ignores extras, and PendingIntents are matched by it, so these checks show
        // that the id and the place-or-event choice are kept in the compared parts, keeping one
        // notification's intent from replacing another's.
        assertFalse(place7.filterEquals(LoginActivity.createIntent(context, true, 8L, true)));
        assertFalse(place7.filterEquals(LoginActivity.createIntent(context, false, 7L, true)));
        Activity login = Robolectric.buildActivity(LoginActivity.class, place7).setup().get();

        submit("secret");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default would show that the extra was missing.
        assertEquals(7L, next.getLongExtra("arg_start_place", -1));
        assertTrue(next.getBooleanExtra("arg_started_from_noti", false));
    }

    private static AlertDialog submit(String password) {
        // The latest dialog is the same one after a wrong password, so a second submit reuses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        passwordField(dialog).setText(password);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button before the test reads the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static EditText passwordField(AlertDialog dialog) {
        // android.R.id.custom is the frame an AlertDialog puts its setView view into, so that view
        // must itself be the password field.
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        return (EditText) custom.getChildAt(0);
    }
}
