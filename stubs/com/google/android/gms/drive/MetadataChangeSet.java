// Stand-in for com.google.android.gms.drive.MetadataChangeSet (Google Play services Drive, not served).
package com.google.android.gms.drive;

/**
 * The Builder keeps only a title and a MIME type, where Play services' builder also sets
 * description, starred and custom properties.
 */
public final class MetadataChangeSet {

    public static final class Builder {
        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }

    private final String title;
    private final String mimeType;

    private MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }
}
