// Stand-in for com.google.android.gms.drive.Metadata (Google Play services Drive, not served): the
// metadata of a folder or file of the local stand-in Drive, read from disk when listed; see Drive.
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public final class Metadata {

    private final File file;
    private final boolean folder;
    private final boolean editable;
    private final Date modifiedDate;

    Metadata(File file) {
        this.file = file;
        this.folder = file.isDirectory();
        this.editable = file.canWrite();
        this.modifiedDate = new Date(file.lastModified());
    }

    public String getTitle() {
        return file.getName();
    }

    public boolean isFolder() {
        return folder;
    }

    public String getMimeType() {
        return folder ? DriveFolder.MIME_TYPE : "application/octet-stream";
    }

    /** Nothing is trashed in the stand-in: delete removes at once. */
    public boolean isTrashed() {
        return false;
    }

    public boolean isEditable() {
        return editable;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public DriveId getDriveId() {
        return new DriveId(file, folder ? DriveId.RESOURCE_TYPE_FOLDER : DriveId.RESOURCE_TYPE_FILE);
    }
}
