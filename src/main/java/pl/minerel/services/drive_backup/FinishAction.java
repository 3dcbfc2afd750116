package pl.minerel.services.drive_backup;

import rx.b_2;
import rx.f_2;

/**
 * Runs DriveHelper.lambda$connectFolder$19 for each observer it is called with, always using the
 * one client captured at creation.
 */
final class FinishAction implements b_2.a {
  public static b_2.a create(final DriveHelper helper,
      final com.google.android.gms.common.api.c client) {
    return new FinishAction(helper, client);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;

  private FinishAction(final DriveHelper helper,
      final com.google.android.gms.common.api.c client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public void a(final Object observer) {
    DriveHelper
      .lambda$connectFolder$19(outer, apiClient, (f_2) observer);
  }
}
