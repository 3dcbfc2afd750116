// Stand-in for com.google.android.gms.drive.DriveFolder (Google Play services Drive, not served); see Drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Lacks queryChildren and the createFile overload that takes ExecutionOptions; Play services'
 * DriveFolder has both.
 */
public interface DriveFolder extends DriveResource {

    String MIME_TYPE = "application/vnd.google-apps.folder";

    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    interface DriveFolderResult extends Result {
        DriveFolder getDriveFolder();
    }

    PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient apiClient);

    PendingResult<DriveFolderResult> createFolder(GoogleApiClient apiClient, MetadataChangeSet changeSet);

    PendingResult<DriveFileResult> createFile(GoogleApiClient apiClient, MetadataChangeSet changeSet, DriveContents driveContents);
}
