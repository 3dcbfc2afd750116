/*
 * Base for activities with a left navigation drawer and a broadcast-driven update hook. It applies
 * Calligraphy to the base context. From onCreate to onDestroy it listens for the
 * "com.minerel.components.updatereceiver" broadcast and passes each received cause to the
 * subclass's onUpdateCause. The menu key opens the drawer, and back closes the drawer before doing
 * anything else. Subclasses supply drawerToggle, which onConfigurationChanged uses.
 */
package pl.minerel.ui.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.Bind;

import pl.minerel.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseDrawerActivity extends AppCompatActivity {

    /**
     * Never assigned here; a subclass must set it before any configuration change, since
     * onConfigurationChanged calls it with no null check.
     */
    protected ActionBarDrawerToggle drawerToggle;

    @Bind(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateReceiver is a field initialiser, so it already exists when it is registered here.
        registerReceiver(updateReceiver, new IntentFilter("com.minerel.components.updatereceiver"));
    }

    @Override
    protected void onDestroy() {
        try {
            // An IllegalArgumentException, thrown when the receiver is not registered, is caught
            // so that destruction still goes on to super.
            unregisterReceiver(updateReceiver);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // With a drawer, the menu key is consumed even if the drawer is already open;
                // without one, returning false reports the key as not handled.
                if (drawerLayout != null) {
                    if(!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                    return true;
                }
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public abstract void onUpdateCause(int cause);

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; an intent without the "update_cause_key" extra reports
            // cause 1.
            if (intent != null)
                BaseDrawerActivity.this.onUpdateCause(intent.getIntExtra("update_cause_key", 1));
        }
    };
}
