/*
 * Describes a job as Gson maps it from JSON. Its type and state codes each come with a text label,
 * alongside sizes, speed, timestamps, an error text and a list of files. Instances are read-only:
 * fields are private with getters only, and code builds them through the nested Builder, which
 * calls the only constructor. Unlike File and Folder it is not annotated with @Parcel.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job implements BaseModel {

    /**
     * Copies each builder value; anything not set stays null or 0, and the files list is shared by
     * reference.
     */
    private Job(Builder builder) {
        jobId = builder.jobId;
        type = builder.type;
        typeLabel = builder.typeLabel;
        folderId = builder.folderId;
        url = builder.url;
        name = builder.name;
        size = builder.size;
        state = builder.state;
        stateLabel = builder.stateLabel;
        files = builder.files;
        dlSize = builder.dlSize;
        speed = builder.speed;
        created = builder.created;
        updated = builder.updated;
        error = builder.error;
    }

    @SerializedName("job_id")
    private String jobId;
    @SerializedName("type")
    private int type;
    @SerializedName("type_label")
    private String typeLabel;
    @SerializedName("folder_id")
    private String folderId;
    @SerializedName("url")
    private String url;
    @SerializedName("name")
    private String name;
    @SerializedName("size")
    private long size;
    @SerializedName("state")
    private int state;
    @SerializedName("state_label")
    private String stateLabel;
    /**
     * The JSON key is the singular file, although the field holds a list of File objects; Gson
     * fills it from a JSON array under that key.
     */
    @SerializedName("file")
    private List<File> files;
    /**
     * dlSize, speed, created and updated arrive as raw numbers from the JSON; no unit conversion
     * happens in this class.
     */
    @SerializedName("dl_size")
    private long dlSize;
    @SerializedName("speed")
    private long speed;
    @SerializedName("created")
    private long created;
    @SerializedName("updated")
    private long updated;
    @SerializedName("error")
    private String error;

    /**
     * The identifier for BaseModel is the job_id value.
     */
    @Override
    public String getId() {
        return jobId;
    }

    public int getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getStateLabel() {
        return stateLabel;
    }

    /**
     * Returns the field as stored, so it is null when the JSON had no file key or the builder
     * never set it, unlike Folder.getFiles which substitutes an empty list.
     */
    public List<File> getFiles() {
        return files;
    }

    public long getDlSize() {
        return dlSize;
    }

    public long getSpeed() {
        return speed;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public String getError() {
        return error;
    }

    /**
     * Every setter returns the same builder for chaining, and build may be called more than once
     * to make separate Job objects that still share any files list passed in.
     */
    public static final class Builder {
        private String jobId;
        private int type;
        private String typeLabel;
        private String folderId;
        private String url;
        private String name;
        private long size;
        private int state;
        private String stateLabel;
        private List<File> files;
        private long dlSize;
        private long speed;
        private long created;
        private long updated;
        private String error;

        public Builder() {
        }

        public Builder jobId(String val) {
            jobId = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder typeLabel(String val) {
            typeLabel = val;
            return this;
        }

        public Builder folderId(String val) {
            folderId = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder state(int val) {
            state = val;
            return this;
        }

        public Builder stateLabel(String val) {
            stateLabel = val;
            return this;
        }

        public Builder files(List<File> val) {
            files = val;
            return this;
        }

        public Builder dlSize(long val) {
            dlSize = val;
            return this;
        }

        public Builder speed(long val) {
            speed = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder updated(long val) {
            updated = val;
            return this;
        }

        public Builder error(String val) {
            error = val;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
