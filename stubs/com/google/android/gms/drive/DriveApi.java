// Stand-in for com.google.android.gms.drive.DriveApi (Google Play services Drive, not served); see Drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Offers only two calls, where Play services' DriveApi also has query, fetchDriveId and
 * getAppFolder.
 */
public interface DriveApi {

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();

        void release();
    }

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    DriveFolder getRootFolder(GoogleApiClient apiClient);

    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient apiClient);
}
