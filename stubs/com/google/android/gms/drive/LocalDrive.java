// Stand-in only (no counterpart in Google Play services Drive): the local-directory Drive behind
// Drive.DriveApi, DriveFolder, DriveFile and DriveContents; see Drive for what it keeps where.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class LocalDrive {

    /** DriveStatusCodes.DRIVE_RESOURCE_NOT_AVAILABLE. */
    static final int DRIVE_RESOURCE_NOT_AVAILABLE = 1502;

    private LocalDrive() {
    }

    private static final Status SUCCESS = new Status(CommonStatusCodes.SUCCESS);

    static final class LocalDriveApi implements DriveApi {

        @Override
        public DriveFolder getRootFolder(GoogleApiClient apiClient) {
            apiClient.checkConnected();
            File root = new File(apiClient.getContext().getFilesDir(), "drive");
            root.mkdirs();
            return new LocalFolder(root);
        }

        @Override
        public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient apiClient) {
            apiClient.checkConnected();
            try {
                File temp = File.createTempFile("drive-contents", null, apiClient.getContext().getCacheDir());
                return new PendingResult<DriveContentsResult>(new ContentsResult(SUCCESS, new LocalContents(temp)));
            } catch (IOException e) {
                return new PendingResult<DriveContentsResult>(new ContentsResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage()), null));
            }
        }
    }

    abstract static class LocalResource implements DriveResource {
        final File file;

        LocalResource(File file) {
            this.file = file;
        }

        @Override
        public PendingResult<Status> delete(GoogleApiClient apiClient) {
            apiClient.checkConnected();
            if (!file.exists()) {
                return new PendingResult<>(new Status(DRIVE_RESOURCE_NOT_AVAILABLE, "Drive item not found"));
            }
            return new PendingResult<>(deleteAll(file) ? SUCCESS : new Status(CommonStatusCodes.INTERNAL_ERROR, "Could not delete " + file.getName()));
        }

        private static boolean deleteAll(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
            return file.delete();
        }
    }

    static final class LocalFile extends LocalResource implements DriveFile {
        LocalFile(File file) {
            super(file);
        }

        @Override
        public DriveId getDriveId() {
            return new DriveId(file, DriveId.RESOURCE_TYPE_FILE);
        }
    }

    static final class LocalFolder extends LocalResource implements DriveFolder {
        LocalFolder(File file) {
            super(file);
        }

        @Override
        public DriveId getDriveId() {
            return new DriveId(file, DriveId.RESOURCE_TYPE_FOLDER);
        }

        @Override
        public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient apiClient) {
            apiClient.checkConnected();
            File[] children = file.listFiles();
            if (!file.isDirectory() || children == null) {
                return new PendingResult<DriveApi.MetadataBufferResult>(new ListResult(notFound(), null));
            }
            Arrays.sort(children);
            List<Metadata> items = new ArrayList<>();
            for (File child : children) {
                items.add(new Metadata(child));
            }
            return new PendingResult<DriveApi.MetadataBufferResult>(new ListResult(SUCCESS, new MetadataBuffer(items)));
        }

        /** A folder already there under the same title is handed back (titles are unique here). */
        @Override
        public PendingResult<DriveFolderResult> createFolder(GoogleApiClient apiClient, MetadataChangeSet changeSet) {
            apiClient.checkConnected();
            if (changeSet.getTitle() == null) {
                throw new IllegalArgumentException("Title must be provided.");
            }
            if (!file.isDirectory()) {
                return new PendingResult<DriveFolderResult>(new FolderResult(notFound(), null));
            }
            File folder = new File(file, changeSet.getTitle());
            if (!folder.isDirectory() && !folder.mkdir()) {
                return new PendingResult<DriveFolderResult>(new FolderResult(new Status(CommonStatusCodes.INTERNAL_ERROR, "Could not create " + folder.getName()), null));
            }
            return new PendingResult<DriveFolderResult>(new FolderResult(SUCCESS, new LocalFolder(folder)));
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient apiClient, MetadataChangeSet changeSet, DriveContents driveContents) {
            apiClient.checkConnected();
            if (changeSet.getTitle() == null) {
                throw new IllegalArgumentException("Title must be provided.");
            }
            if (!file.isDirectory()) {
                return new PendingResult<DriveFileResult>(new FileResult(notFound(), null));
            }
            // The change set's MIME type is never read here, whereas Play services stores it with
            // the file; Metadata from this stub reports application/octet-stream for every file.
            File target = new File(file, changeSet.getTitle());
            try {
                File contents = ((LocalContents) driveContents).close();
                Files.move(contents.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                target.setLastModified(System.currentTimeMillis());
                return new PendingResult<DriveFileResult>(new FileResult(SUCCESS, new LocalFile(target)));
            } catch (IOException e) {
                return new PendingResult<DriveFileResult>(new FileResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage()), null));
            }
        }

        private static Status notFound() {
            return new Status(DRIVE_RESOURCE_NOT_AVAILABLE, "Drive item not found");
        }
    }

    static final class LocalContents implements DriveContents {
        private final File temp;
        private OutputStream out;
        private boolean closed;

        LocalContents(File temp) {
            this.temp = temp;
        }

        @Override
        public synchronized OutputStream getOutputStream() {
            if (closed) {
                throw new IllegalStateException("Contents have been closed.");
            }
            if (out == null) {
                try {
                    out = new FileOutputStream(temp);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return out;
        }

        synchronized File close() throws IOException {
            if (closed) {
                throw new IllegalStateException("Contents have been closed.");
            }
            closed = true;
            if (out != null) {
                out.close();
            }
            return temp;
        }
    }

    private static final class ListResult implements DriveApi.MetadataBufferResult {
        private final Status status;
        private final MetadataBuffer buffer;

        ListResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }

        /**
         * Empty in this stub; in Play services release frees the result's metadata buffer.
         */
        @Override
        public void release() {
        }
    }

    private static final class ContentsResult implements DriveApi.DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        ContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    private static final class FileResult implements DriveFolder.DriveFileResult {
        private final Status status;
        private final DriveFile file;

        FileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveFile getDriveFile() {
            return file;
        }
    }

    private static final class FolderResult implements DriveFolder.DriveFolderResult {
        private final Status status;
        private final DriveFolder folder;

        FolderResult(Status status, DriveFolder folder) {
            this.status = status;
            this.folder = folder;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveFolder getDriveFolder() {
            return folder;
        }
    }
}
