/*
 * Immutable record of a file's identifier, name, downloaded flag and creation time, created only
 * through its nested Builder because the constructor is private. None of its fields has a setter,
 * so changing one means building a new instance.
 */
package net.cytario.database.models;

public class DownloadFile implements BaseModel {

    /**
     * Copies the builder's current values; fields never set on the builder arrive as null, false
     * or 0.
     */
    private DownloadFile(Builder builder) {
        id = builder.id;
        name = builder.name;
        isDownloaded = builder.isDownloaded;
        created = builder.created;
    }

    private String id;
    private String name;
    private boolean isDownloaded;
    private long created;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public long getCreated() {
        return created;
    }



    public static final class Builder {
        private String id;
        private String name;
        private boolean isDownloaded;
        private long created;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder isDownloaded(boolean val) {
            isDownloaded = val;
            return this;
        }

        public Builder created(long created) {
            this.created = created;
            return this;
        }

        /**
         * Each call yields a fresh instance, so one builder can produce several.
         */
        public DownloadFile build() {
            return new DownloadFile(this);
        }
    }
}
