package pl.minerel.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;

import pl.minerel.common.App;

/**
 * Facts about the installed app and the device screen.
 */
public class AppInfo {

    /**
     * Height of the status bar in pixels, or 0 when the platform does not report one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Screen size in pixels: x is the width, y the height.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = App.getAppContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Version name and code of the installed app, e.g. "v1.2 (12)".
     */
    public static String getVersionInfo() {
        Context context = App.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return "v" + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "v?";
        }
    }
}
