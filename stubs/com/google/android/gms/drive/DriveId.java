// Stand-in for com.google.android.gms.drive.DriveId (Google Play services Drive, not served): names
// a folder or file of the local stand-in Drive by its place on disk; see Drive.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {

    public static final int RESOURCE_TYPE_FILE = 0;
    public static final int RESOURCE_TYPE_FOLDER = 1;

    final File file;
    private final int resourceType;

    DriveId(File file, int resourceType) {
        this.file = file;
        this.resourceType = resourceType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public DriveFile asDriveFile() {
        if (resourceType == RESOURCE_TYPE_FOLDER) {
            throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
        }
        return new LocalDrive.LocalFile(file);
    }

    public DriveFolder asDriveFolder() {
        if (resourceType == RESOURCE_TYPE_FILE) {
            throw new IllegalStateException("This DriveId corresponds to a file. Call asDriveFile instead.");
        }
        return new LocalDrive.LocalFolder(file);
    }

    public String encodeToString() {
        // Play services writes an encoded id after this prefix; this stub writes the local file
        // path instead.
        return "DriveId:" + file.getPath();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).file.equals(file) && ((DriveId) o).resourceType == resourceType;
    }

    @Override
    public int hashCode() {
        return file.hashCode() * 31 + resourceType;
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
