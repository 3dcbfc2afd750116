/*
 * Extracts a zip archive into a target directory as an Rx task that emits a single Boolean.
 * Callers set the archive and the destination with setZipFile and setDestDir, and isSetUp needs
 * both. createObservable defers unzipArchive through a Callable, and unzipArchive calls the static
 * unzip and turns an IOException into false.
 */
package pl.minerel.model.archive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pl.minerel.model.base.BaseRxTask;

import rx.Observable;

public class UnzipTask extends BaseRxTask<Boolean> {

  private File zipFile;
  private File destDir;

  public UnzipTask() {}

  @Override
  protected Observable<Boolean> createObservable() {
    return Observable.fromCallable(UnzipCallableWrapper.create(this));
  }

  /**
   * Returns true after a full extraction and false when unzip throws an IOException, including for
   * a rejected entry path; other exceptions pass through.
   */
  final Boolean unzipArchive() {
    try {
      return unzip(zipFile, destDir);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  protected boolean isSetUp() {
    return zipFile != null && destDir != null;
  }

  public UnzipTask setZipFile(final File zipFile) {
    this.zipFile = zipFile;
    return this;
  }

  public UnzipTask setDestDir(final File destDir) {
    this.destDir = destDir;
    return this;
  }

  public static boolean unzip(File zipFile, File targetDirectory) throws IOException {

    int BUFFER = 2048;
    ZipFile zip = new ZipFile(zipFile);
    String newPath = targetDirectory.getPath();
    targetDirectory.mkdirs();
    // The target is created first so its canonical path resolves. basePrefix ends with a separator
    // so that a sibling such as /data/outside is not taken as lying under /data/out.
    String basePath = targetDirectory.getCanonicalPath();
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

    for (Enumeration<? extends ZipEntry> zipFileEntries = zip.entries(); zipFileEntries
        .hasMoreElements();) {
      ZipEntry entry = zipFileEntries.nextElement();
      String currentEntry = entry.getName();
      File destFile = new File(newPath, currentEntry);
      String destPath = destFile.getCanonicalPath();
      // Each entry must resolve to the target itself or a path under it. For target /data/out, an
      // entry named ../x.txt resolves to /data/x.txt, so the archive is closed and the whole
      // extraction stops with an IOException.
      if (!destPath.equals(basePath) && !destPath.startsWith(basePrefix)) {
        zip.close();
        throw new IOException("Entry is outside of the target directory: " + currentEntry);
      }
      // Parent directories are made for each entry, so files still extract when the archive has no
      // separate directory entries.
      File destinationParent = destFile.getParentFile();
      if (!destinationParent.exists()) {
        destinationParent.mkdirs();
      }

      if (!entry.isDirectory()) {
        BufferedInputStream is = new BufferedInputStream(zip
            .getInputStream(entry));
        int currentByte;
        byte data[] = new byte[BUFFER];
        FileOutputStream fos = new FileOutputStream(destFile);
        BufferedOutputStream dest = new BufferedOutputStream(fos,
                                                             BUFFER);
        while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
          dest.write(data, 0, currentByte);
        }
        dest.flush();
        dest.close();
        is.close();
      }
    }
    zip.close();
    return true;
  }
}
