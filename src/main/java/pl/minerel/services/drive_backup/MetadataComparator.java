package pl.minerel.services.drive_backup;

/**
 * Holds no state, so one shared instance serves every caller; ordering comes from
 * DriveHelper.compareMetadata.
 */
final class MetadataComparator implements rx.b.f {
  private static final MetadataComparator INSTANCE = new MetadataComparator();

  public static rx.b.f getInstance() {
    return INSTANCE;
  }

  private MetadataComparator() {
  }

  @Override
  public Object a(final Object first, final Object second) {
    return DriveHelper.compareMetadata((com.google.android.gms.drive.i) first,
        (com.google.android.gms.drive.i) second);
  }
}
