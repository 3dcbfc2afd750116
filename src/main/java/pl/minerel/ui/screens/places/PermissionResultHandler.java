package pl.minerel.ui.screens.places;

import java.util.ArrayList;

import rebus.permissionutils.FullCallback;

/**
 * Stateless singleton. It passes all four permission lists unchanged to the static
 * PlacesPresenter.handlePermissionResult and holds no presenter instance.
 */
final class PermissionResultHandler implements FullCallback {
  private static final PermissionResultHandler INSTANCE = new PermissionResultHandler();
  
  private PermissionResultHandler() {
  }
  
  public static FullCallback getInstance() {
    return INSTANCE;
  }
  
  @Override
  public void result(final ArrayList granted, final ArrayList denied, final ArrayList deniedForever, final ArrayList asked) {
    PlacesPresenter.handlePermissionResult(granted, denied, deniedForever, asked);
  }
}
