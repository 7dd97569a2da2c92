/*
 * Describes one folder as Gson maps it from JSON, including its nested subfolders and files, with
 * getId returning folderId. For the child lists, the getters substitute an empty list for null and
 * the setters replace the stored reference. Package-private fields and the no-argument constructor
 * let Folder$$Parcelable fill and read instances directly. Other code builds them through the
 * nested Builder.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class Folder implements BaseModel {

    @SerializedName("folder_id")
    String folderId;
    @SerializedName("mode")
    int mode;
    @SerializedName("mode_label")
    String modeLabel;
    @SerializedName("parent_folder_id")
    String parentFolderId;
    @SerializedName("name")
    String name;
    @SerializedName("url")
    String url;
    /**
     * nbFolders and nbFiles come straight from the JSON and are never recomputed from the lists,
     * so they can differ from getFolders().size() and getFiles().size().
     */
    @SerializedName("nb_folders")
    int nbFolders;
    @SerializedName("nb_files")
    int nbFiles;
    @SerializedName("created")
    long created;
    @SerializedName("size_files")
    long sizeFiles;
    /**
     * Each subfolder is itself a Folder, so a response can nest to any depth and
     * Folder$$Parcelable recurses through it.
     */
    @SerializedName("folders")
    List<Folder> folders;
    @SerializedName("files")
    List<File> files;

    @Override
    public String getId() {
        return folderId;
    }

    public int getMode() {
        return mode;
    }

    public String getModeLabel() {
        return modeLabel;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getNbFolders() {
        return nbFolders;
    }

    public int getNbFiles() {
        return nbFiles;
    }

    public long getCreated() {
        return created;
    }

    public long getSizeFiles() {
        return sizeFiles;
    }

    /**
     * When the field is null this returns Collections.emptyList(), which is immutable, so adding
     * to the result throws UnsupportedOperationException; otherwise it returns the stored list
     * itself, and changes to it change this folder.
     */
    public List<Folder> getFolders() {
        return folders != null ? folders : Collections.<Folder>emptyList();
    }

    /**
     * Stores the given reference as-is, so passing null makes getFolders return an empty list
     * again.
     */
    public void setFolders(List<Folder> folders) {

        this.folders = folders;
    }

    public List<File> getFiles() {
        return files != null ? files : Collections.<File>emptyList();
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    /**
     * Called by Folder$$Parcelable.read, which creates the folder first and then sets fields,
     * including the child lists, from the parcel.
     */
    @ParcelConstructor
    Folder() {
    }

    /**
     * The lists are taken by reference from the builder, so a list later altered by the caller
     * also alters the built folder.
     */
    private Folder(Builder builder) {
        folderId = builder.folderId;
        mode = builder.mode;
        modeLabel = builder.modeLabel;
        parentFolderId = builder.parentFolderId;
        name = builder.name;
        url = builder.url;
        nbFolders = builder.nbFolders;
        nbFiles = builder.nbFiles;
        created = builder.created;
        sizeFiles = builder.sizeFiles;
        folders = builder.folders;
        files = builder.files;
    }

    public static final class Builder {
        private String folderId;
        private int mode;
        private String modeLabel;
        private String parentFolderId;
        private String name;
        private String url;
        private int nbFolders;
        private int nbFiles;
        private long created;
        private long sizeFiles;
        private List<Folder> folders;
        private List<File> files;

        public Builder() {
        }

        public Builder folderId(String val) {
            folderId = val;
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

        public Builder parentFolderId(String val) {
            parentFolderId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder nbFolders(int val) {
            nbFolders = val;
            return this;
        }

        public Builder nbFiles(int val) {
            nbFiles = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder sizeFiles(long val) {
            sizeFiles = val;
            return this;
        }

        public Builder folders(List<Folder> val) {
            folders = val;
            return this;
        }

        public Builder files(List<File> val) {
            files = val;
            return this;
        }

        public Folder build() {
            return new Folder(this);
        }
    }
}
