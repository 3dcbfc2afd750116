// Stand-in for com.google.android.gms.drive.DriveResource (Google Play services Drive, not served); see Drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface DriveResource {

    DriveId getDriveId();

    PendingResult<Status> delete(GoogleApiClient apiClient);
}
