// Stand-in for com.google.android.gms.drive.Drive (Google Play services Drive, not served). The
// stand-in Drive keeps folders and files in a local directory, <context.getFilesDir()>/drive
// (the root folder): a folder is a directory, a file is a file, and the title is the name on
// disk. Unlike Drive, titles are unique within a folder (a new file with a title already there
// replaces it), and nothing is ever trashed (delete removes at once). Results are ready when a
// call returns: PendingResult.setResultCallback hands them over at once, await() returns them.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API");

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    public static final DriveApi DriveApi = new LocalDrive.LocalDriveApi();

    private Drive() {
    }
}
