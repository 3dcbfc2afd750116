package pl.minerel.ui.screens.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.minerel.data.Note;
import pl.minerel.repository.AppPreferences;
import pl.minerel.ui.components.dialogs.PasswordDialogFragment;
import pl.minerel.ui.screens.actions.ActionsActivity;
import pl.minerel.ui.screens.places.PlacesActivity;

/**
 * Launcher: asks for a new password on first start, checks it on later starts, then opens the
 * place or event it was started for, or the screen used last.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String PREF_PASSWORD = "pref_password";

    public static Intent createIntent(Context context, boolean isPlace, Long id, boolean fromNotification) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("arg_is_place", isPlace);
        intent.putExtra("arg_started_from_noti", fromNotification);
        if (id != null) {
            intent.putExtra("arg_id", id.longValue());
            // Each place and event gets its own data, so their pending intents stay apart.
            intent.setData(Uri.parse("minerel://login/" + (isPlace ? "place/" : "event/") + id));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String password = AppPreferences.getString(PREF_PASSWORD);
            PasswordDialogFragment.newInstance(TextUtils.isEmpty(password), password)
                    .show(getFragmentManager(), "password_dialog");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onPassword(Note note) {
        if (!note.enabled) {
            AppPreferences.setString(PREF_PASSWORD, note.getText());
        }
        startActivity(createScreenIntent());
        finish();
    }

    private Intent createScreenIntent() {
        Intent intent = getIntent();
        boolean fromNotification = intent.getBooleanExtra("arg_started_from_noti", false);
        if (intent.hasExtra("arg_id")) {
            long id = intent.getLongExtra("arg_id", -1);
            if (intent.getBooleanExtra("arg_is_place", true)) {
                return PlacesActivity.createIntent(this, id, fromNotification);
            }
            return new Intent(this, ActionsActivity.class).putExtra("arg_start_event", id);
        }
        if (AppPreferences.getBoolean("pref_is_activities")) {
            return new Intent(this, ActionsActivity.class);
        }
        return new Intent(this, PlacesActivity.class);
    }
}
