package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.Metadata;
import rx.functions.Func2;

/**
 * Holds no state, so one shared instance serves every caller; ordering comes from
 * DriveHelper.compareByDate.
 */
final class MetadataComparator implements Func2 {
  private static final MetadataComparator INSTANCE = new MetadataComparator();

  public static Func2 getInstance() {
    return INSTANCE;
  }

  private MetadataComparator() {
  }

  @Override
  public Object call(final Object first, final Object second) {
    return DriveHelper.compareByDate((Metadata) first,
        (Metadata) second);
  }
}
