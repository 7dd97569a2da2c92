/*
 * Reply envelope for a signed-in user: a token plus a nested user record with premium status,
 * state, traffic, storage and upload limits. The top-level getters reach through response.user and
 * its sub-objects with no null checks, so a reply missing any level throws NullPointerException.
 * Storage amounts arrive as strings and Storage parses them on demand, returning -1 when a value
 * is not a number.
 */
package net.cytario.server.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserObject extends BaseObject<UserObject.Response> {

    public String getToken() {
        return getResponse().token;
    }

    public String getEmail() { return getResponse().user.email; }

    public boolean isPremium() { return getResponse().user.isPremium; }

    /**
     * premium_end_time arrives as a string; it is parsed and multiplied by 1000, e.g. "1500" gives
     * 1500000. A null or non-numeric value makes parseLong throw NumberFormatException, caught
     * here to return -1.
     */
    public long getPremiumEndTime() {
        long endtime;

        try {
            endtime = Long.parseLong(getResponse().user.premiumEndTime);
        } catch (NumberFormatException e) {
            return -1;
        }

        return endtime * 1000;
    }

    public int getState() {
        return getResponse().user.state;
    }

    public String getStateLabel() {
        return getResponse().user.stateLabel;
    }

    /**
     * Traffic values arrive as JSON numbers, unlike storage values, which arrive as strings.
     */
    public long getTrafficTotal() {
        return getResponse().user.traffic.total;
    }

    public long getTrafficLeft() {
        return getResponse().user.traffic.left;
    }

    public String getStorageTotal() { return getResponse().user.storage.total; }

    public String getStorageLeft() {
        return getResponse().user.storage.left;
    }

    public long getUploadMaxFileSize() {
        return getResponse().user.upload.maxFileSize;
    }

    public long getUploadNbPipes() {
        return getResponse().user.upload.nbPipes;
    }

    /**
     * Both remote upload values are int fields widened to long on return.
     */
    public long getRemoteUploadMaxNbJobs() {
        return getResponse().user.remoteUpload.maxNbJobs;
    }

    public long getRemoteUploadRefreshTime() {
        return getResponse().user.remoteUpload.refreshTime;
    }

    public static class Response {
        @SerializedName("token")
        private String token;
        @SerializedName("user")
        private User user;

        public static class User {
            @SerializedName("email")
            String email;
            @SerializedName("is_premium")
            boolean isPremium;
            @SerializedName("premium_end_time")
            String premiumEndTime;
            @SerializedName("state")
            int state;
            @SerializedName("state_label")
            String stateLabel;
            @SerializedName("traffic")
            Traffic traffic;
            @SerializedName("storage")
            Storage storage;
            @SerializedName("upload")
            Upload upload;
            @SerializedName("remote_upload")
            RemoteUpload remoteUpload;
        }
    }

    public static class Traffic {
        @SerializedName("total")
        long total;
        @SerializedName("left")
        long left;

        public Traffic(long total, long left) {
            this.total = total;
            this.left = left;
        }

        public long getTotal() {
            return total;
        }

        public long getLeft() {
            return left;
        }
    }

    public static class Storage {
        @SerializedName("total")
        String total;
        @SerializedName("left")
        String left;

        @Expose(serialize = false, deserialize = false)
        long used;

        /**
         * used is set only in this constructor, as total minus left; e.g. "100" and "40" give 60,
         * and a null or non-numeric value on either side gives -1.
         */
        public Storage(String total, String left) {
            this.total = total;
            this.left = left;

            try {
                this.used = Long.parseLong(total) - Long.parseLong(left);
            } catch (NumberFormatException e) {
                this.used = -1;
            }
        }

        public String getTotal() {
            return total;
        }

        /**
         * Parses total on each call; null or a non-numeric string returns -1, which a caller must
         * tell apart from a real size.
         */
        public long getTotalLong() {
            long totalLong;

            try {
                totalLong = Long.parseLong(total);
            } catch (NumberFormatException e) {
                return -1;
            }

            return totalLong;
        }

        public String getLeft() {
            return left;
        }

        /**
         * Same parsing as getTotalLong, applied to left.
         */
        public long getLeftLong() {
            long leftLong;

            try {
                leftLong = Long.parseLong(left);
            } catch (NumberFormatException e) {
                return -1;
            }

            return leftLong;
        }

        public long getUsed() {
            return used;
        }
    }

    public static class Upload {
        @SerializedName("max_file_size")
        long maxFileSize;
        @SerializedName("nb_pipes")
        int nbPipes;
    }

    public static class RemoteUpload {
        @SerializedName("max_nb_jobs")
        int maxNbJobs;
        @SerializedName("refresh_time")
        int refreshTime;
    }
}
