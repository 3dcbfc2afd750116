// Stand-in for rebus.permissionutils.SimpleCallback (rebus permission-utils 1.x, not served).
package rebus.permissionutils;

public interface SimpleCallback {
    void result(boolean allPermissionsGranted);
}
