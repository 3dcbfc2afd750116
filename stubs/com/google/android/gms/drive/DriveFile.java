// Stand-in for com.google.android.gms.drive.DriveFile (Google Play services Drive, not served); see Drive.
package com.google.android.gms.drive;

public interface DriveFile extends DriveResource {
}
