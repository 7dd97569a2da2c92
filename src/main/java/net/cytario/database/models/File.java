/*
 * Describes one stored file as Gson maps it from JSON keys such as file_id and nb_downloads, with
 * getId returning fileId. The fields and the no-argument constructor are package-private.
 * File$$Parcelable, in the same package, uses them to create an empty instance and fill or read
 * each field directly. Code elsewhere builds instances through the nested Builder.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class File implements BaseModel {

    /**
     * The serialized names are the JSON keys, so a Java field can be renamed without changing the
     * JSON, but File$$Parcelable refers to the fields by their Java names.
     */
    @SerializedName("file_id")
    String fileId;
    @SerializedName("mode")
    int mode;
    @SerializedName("mode_label")
    String modeLabel;
    @SerializedName("folder_id")
    String folderId;
    @SerializedName("name")
    String name;
    @SerializedName("hash")
    String hash;
    @SerializedName("size")
    long size;
    @SerializedName("created")
    long created;
    @SerializedName("url")
    String url;
    @SerializedName("nb_downloads")
    int nbDownloads;

    @Override
    public String getId() {
        return fileId;
    }

    public int getMode() {
        return mode;
    }

    public String getModeLabel() {
        return modeLabel;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public String getHash() {
        return hash;
    }

    public long getSize() {
        return size;
    }

    public long getCreated() {
        return created;
    }

    public String getUrl() {
        return url;
    }

    public int getNbDownloads() {
        return nbDownloads;
    }

    /**
     * Used by File$$Parcelable.read, which creates the object first and then sets each field from
     * the parcel.
     */
    @ParcelConstructor
    File() {
    }

    /**
     * Takes every value from the builder; unset String fields stay null and numeric ones 0.
     */
    private File(Builder builder) {
        fileId = builder.fileId;
        mode = builder.mode;
        modeLabel = builder.modeLabel;
        folderId = builder.folderId;
        name = builder.name;
        hash = builder.hash;
        size = builder.size;
        created = builder.created;
        url = builder.url;
        nbDownloads = builder.nbDownloads;
    }

    /**
     * Setters return the same builder so calls chain, for example new
     * Builder().fileId(id).name(n).size(1024).build().
     */
    public static final class Builder {
        private String fileId;
        private int mode;
        private String modeLabel;
        private String folderId;
        private String name;
        private String hash;
        private long size;
        private long created;
        private String url;
        private int nbDownloads;

        public Builder() {
        }

        public Builder fileId(String val) {
            fileId = val;
            return this;
        }

        public Builder mode(int val) {
            mode = val;
            return this;
        }

        public Builder modeLabel(String val) {
            modeLabel = val;
            return this;
        }

        public Builder folderId(String val) {
            folderId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder nbDownloads(int val) {
            nbDownloads = val;
            return this;
        }

        /**
         * Nothing checks that fileId was set, so getId can return null.
         */
        public File build() {
            return new File(this);
        }
    }
}
