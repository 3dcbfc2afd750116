/*
 * Writes a single file or a whole directory tree into a zip archive as an Rx task that emits a
 * File. setSrcFile and setDestFile must both be set for isSetUp. createObservable defers runZip,
 * which calls zipTo and returns the destination on success or null on failure.
 */
package pl.minerel.model.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pl.minerel.model.base.BaseRxTask;

import rx.Observable;

public class ZipTask extends BaseRxTask<File> {

  private File srcFile;

  private File destFile;

  public ZipTask() {}

  @Override
  protected Observable<File> createObservable() {
    return Observable.fromCallable(ZipCallableWrapper.create(this));
  }

  final File runZip() {
    return zipTo(srcFile, destFile) ? destFile : null;
  }

  @Override
  protected boolean isSetUp() {
    return srcFile != null && destFile != null;
  }


  public ZipTask setSrcFile(final File file) {
    this.srcFile = file;
    return this;
  }

  public ZipTask setDestFile(final File file) {
    this.destFile = file;
    return this;
  }

  private boolean zipTo(File srcFolder, File archiveFile) {
    try {
      FileOutputStream dest = new FileOutputStream(archiveFile);
      ZipOutputStream zip = new ZipOutputStream(dest);
      // A single file is stored at the archive root under its own name. A directory's entries are
      // prefixed with the directory's name, so source /sdcard/data holding a/b.txt gives the entry
      // data/a/b.txt.
      if (srcFolder.isFile()) {
        addFile(zip, srcFolder, null);
      } else {
        addDirectory(zip, srcFolder, new File(srcFolder.getName()));
      }
      zip.close();
      return true;
    } catch (IOException e) {
      System.out.println("Error creating zip file: " + e);
    }
    return false;
  }

  /**
   * Recurses depth first and adds one folder name to the entry prefix per level; only files make
   * entries, so empty subdirectories are not recorded.
   */
  private static void addDirectory(
          final ZipOutputStream zip,
          final File folder,
          final File parentFolder) {
    for (File f : folder.listFiles()) {
      if (f.isDirectory()) {
        addDirectory(zip, f, new File(parentFolder, f.getName()));
      } else {
        addFile(zip, f, parentFolder);
      }
    }
  }

  /**
   * Copies one file in 2048-byte chunks under the entry name parentFolder/name, or just the name
   * when parentFolder is null. An IOException is printed and not rethrown, so zipTo still returns
   * true.
   */
  private static void addFile(ZipOutputStream zip, File file, File parentFolder) {
    try {
      byte[] tmpBuf = new byte[2048];

      FileInputStream in = new FileInputStream(file);
      ZipEntry entry = new ZipEntry(new File(parentFolder, file.getName()).getPath());
      zip.putNextEntry(entry);
      int len;
      while ((len = in.read(tmpBuf)) > 0) {
        zip.write(tmpBuf, 0, len);
      }
      zip.closeEntry();
      in.close();
    } catch (IOException e) {
      System.out.println("IOException :" + e);
    }
  }
}
