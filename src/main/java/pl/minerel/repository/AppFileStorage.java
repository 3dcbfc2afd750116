/*
 * Resolves the file and directory locations the app uses: the private files directory for database
 * backups and internal images, a "Life Tracker" folder on external storage for exported databases,
 * pictures, maps and zip archives, and the Android database path. Directory getters create their
 * folder on demand through ensureDir. Listing methods read a directory with
 * FileUtils.listSortedFiles, then narrow it with the singleton Func1 filters or reorder it with
 * FileLastModifiedComparator. Those helpers call back into the package-private predicates and
 * compareModified defined here.
 */
package pl.minerel.repository;

import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.minerel.common.App;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.common.util.FileUtils;
import pl.minerel.repository.database.DatabaseHelper;

import rx.Observable;

public class AppFileStorage {
    public static File appFilesDir() {
        return App.getAppContext().getFilesDir();
    }

    public static File internalImagesDir() {
        File imagesDir = new File(AppFileStorage.appFilesDir(), "images");
        return ensureDir(imagesDir);
    }

    public static File externalDir() {
        // Rebuilt from the external storage root on each call, and the folder is created if it is
        // absent.
        File rootPath = new File(Environment.getExternalStorageDirectory(), "Life Tracker");
        return ensureDir(rootPath);
    }
    
    public static File databaseFile() {
        return App.getApplication().getDatabasePath("MineRel.db");
    }

    public static File externalDbFile() {
        // Uses the same backup file name as internalDbFile, but places it in the external folder
        // instead of the private files directory.
        File databaseFile = new File(AppFileStorage.externalDir(), DatabaseHelper.createBackupFileName());
        return databaseFile;
    }

    public static File internalDbFile() {
        File databaseFile = new File(AppFileStorage.appFilesDir(), DatabaseHelper.createBackupFileName());
        return databaseFile;
    }

    /**
     * Runs synchronously: toBlocking().first() waits for toList, which emits one list even when
     * nothing matches, so a directory without backups yields an empty list rather than an error.
     */
    public static List<File> listBackups() {
        File dir = AppFileStorage.appFilesDir();
        Observable<File> filteredFiles = Observable.from(FileUtils.listSortedFiles(dir))
                                    .filter(DatabasePrefixFileFilter.instance());
        return filteredFiles.toList().toBlocking().first();
    }

    static Boolean isDatabaseBackup(File file) {
        // This is a prefix match only, so any name that begins with the backup prefix counts,
        // whatever its extension.
        return file.getName().startsWith(DatabaseHelper.backupFilePrefix);
    }

    public static List<File> listExternalFiles() {
        List<File> files = FileUtils.listSortedFiles(AppFileStorage.externalDir());
        // Sorts in place by modification time, oldest first, replacing whatever order
        // listSortedFiles gave, so the list it returns must be modifiable.
        Collections.sort(files, FileLastModifiedComparator.instance());
        return files;
    }

    static int compareModified(File lhs, File rhs) {
        // Uses the sign of the long difference instead of casting it to int, which could flip the
        // sign for timestamps far apart; for example, 5000 against 2000 gives 3000, so the method
        // returns 1.
        long val = lhs.lastModified() - rhs.lastModified();
        if (val > 0) {
            return 1;
        } else if (val == 0) {
            return 0;
        }
        return -1;
    }

    public static File externalImagesDir() {
        File picturesDir = new File(AppFileStorage.externalDir(), "images");
        return ensureDir(picturesDir);
    }

    public static File pictureArchiveFile() {
        return new File(AppFileStorage.externalDir(),
                AppFileStorage.newArchiveName());
    }

    private static String newArchiveName() {
        // Stamps the current time into the name; the "life_tracker_pictures" prefix and ".zip"
        // suffix are exactly what isPictureArchive and isZipFile test for in listPictureArchives.
        return "life_tracker_pictures_" + DateFormatter.fileTimestampFormat.format(new Date(System.currentTimeMillis())) + ".zip";
    }

    public static File tempEventImageFile() {
        // The name is fixed, so every call returns the same path and a new temporary image
        // replaces the previous one.
        return new File(AppFileStorage.externalImagesDir(), "tmp_event_image.jpg");
    }

    public static List<File> listPictureArchives() {
        // A file is kept only if it passes both filters, so a zip without the prefix or a prefixed
        // file of another type is dropped.
        Observable<File> filteredFiles = Observable.from(FileUtils.listSortedFiles(AppFileStorage.externalDir()))
                .filter(PicturesArchiveFilter.instance())
                .filter(ZipFileFilter.instance());
        return filteredFiles.toList().toBlocking().first();
    }

    static Boolean isPictureArchive(File file) {
        return file.getName().startsWith("life_tracker_pictures");
    }

    static Boolean isZipFile(File file) {
        return file.getName().endsWith(".zip");
    }

    public static File mapsDir() {
        File mapsPathFile = new File(externalImagesDir(), "maps");
        return ensureDir(mapsPathFile);
    }

    public static File imagesDir() {
        return internalImagesDir();
    }

    public static File tempMapFile() {
        return new File(AppFileStorage.mapsDir(), "tmp.jpg");
    }

    public static File mapFile(final String filename) {
        return new File(AppFileStorage.mapsDir(), filename);
    }

    /**
     * Creates the directory and any missing parents when it is absent, then returns the same File
     * so getters can return it directly.
     */
    private static File ensureDir(File path) {
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

}
