package pl.minerel.ui.screens.edit_place;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that show a Google map.
 */
public abstract class GooglePlayServicesActivity extends AppCompatActivity {
}
