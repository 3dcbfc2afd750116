// Stand-in for com.google.android.gms.drive.DriveContents (Google Play services Drive, not
// served): new contents are written to a file in the app's cache dir until createFile moves them
// into a folder; see Drive.
package com.google.android.gms.drive;

import java.io.OutputStream;

public interface DriveContents {

    OutputStream getOutputStream();
}
