package pl.minerel.common;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

/**
 * Custom application class. Serves as context provider form static way.
 */
public class App extends Application {

    /**
     * Null before onCreate has run and again after onTerminate.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics(), new Answers());
        // Assigned after Fabric setup, so static callers see a context only once the crash
        // reporting is initialised.
        appContext = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        appContext = null;
    }

    /**
     * Allows to retrieve static app context.
     *
     * @return static context instance
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Allows to retrieve static Application object.
     *
     * @return the Application object
     */
    public static Application getApplication() {
        // The cast holds because appContext is only ever assigned this Application instance.
        return (Application) appContext;
    }
}
