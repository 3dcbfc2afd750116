// Stand-in for rebus.permissionutils.PermissionManager (rebus permission-utils 1.x, not served): a
// small replacement over the platform's runtime-permission calls. ask() answers at once, without
// a request, when every permission is already granted; otherwise it requests the missing ones
// (ActivityCompat.requestPermissions, or Fragment.requestPermissions for with(Fragment)), and the
// host's onRequestPermissionsResult must pass the answer to the static handleResult(...). With
// askagain(true) the permissions denied but not "forever" (the system would still show the
// dialog) are asked once more before the callback gets the result. As in the library, the last
// request built is the one handleResult completes.
package rebus.permissionutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionManager {

    private static final int KEY_PERMISSION = 100;

    private static PermissionManager instance;

    private Activity activity;
    private Fragment fragment;
    private final List<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private FullCallback fullCallback;
    private SimpleCallback simpleCallback;
    private final ArrayList<PermissionEnum> permissionsGranted = new ArrayList<>();
    private final ArrayList<PermissionEnum> permissionsDenied = new ArrayList<>();
    private final ArrayList<PermissionEnum> permissionsDeniedForever = new ArrayList<>();
    private final ArrayList<PermissionEnum> permissionsAsked = new ArrayList<>();

    private PermissionManager() {
    }

    public static PermissionManager with(Activity activity) {
        instance = new PermissionManager();
        instance.activity = activity;
        return instance;
    }

    public static PermissionManager with(Fragment fragment) {
        instance = new PermissionManager();
        instance.fragment = fragment;
        return instance;
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public PermissionManager callback(SimpleCallback callback) {
        this.simpleCallback = callback;
        return this;
    }

    public void ask() {
        Context context = activity != null ? activity : fragment.getContext();
        List<String> toAsk = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (!permissionsAsked.contains(permission)) {
                permissionsAsked.add(permission);
            }
            if (ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED) {
                if (!permissionsGranted.contains(permission)) {
                    permissionsGranted.add(permission);
                }
            } else {
                toAsk.add(permission.toString());
            }
        }
        if (toAsk.isEmpty()) {
            showResult();
            return;
        }
        String[] request = toAsk.toArray(new String[0]);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, request, KEY_PERMISSION);
        } else {
            fragment.requestPermissions(request, KEY_PERMISSION);
        }
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager manager = instance;
        if (manager == null || requestCode != KEY_PERMISSION) {
            return;
        }
        List<PermissionEnum> askAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            if (permission == null) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                manager.permissionsGranted.add(permission);
            } else if (manager.shouldShowRationale(permissions[i])) {
                askAgain.add(permission);
            } else {
                manager.permissionsDenied.add(permission);
                manager.permissionsDeniedForever.add(permission);
            }
        }
        if (manager.askagain && !askAgain.isEmpty()) {
            manager.askagain = false;
            manager.permissions.clear();
            manager.permissions.addAll(askAgain);
            manager.ask();
        } else {
            manager.permissionsDenied.addAll(askAgain);
            manager.showResult();
        }
    }

    private boolean shouldShowRationale(String permission) {
        return activity != null ? ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                : fragment.shouldShowRequestPermissionRationale(permission);
    }

    private void showResult() {
        if (instance == this) {
            instance = null;
        }
        if (fullCallback != null) {
            fullCallback.result(permissionsGranted, permissionsDenied, permissionsDeniedForever, permissionsAsked);
        }
        if (simpleCallback != null) {
            simpleCallback.result(permissionsDenied.isEmpty());
        }
    }
}
