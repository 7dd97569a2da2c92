/*
 * Reply envelope for a download request; the top-level getters forward to the payload, so a reply
 * without a response object makes them throw NullPointerException.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FileDownloadObject extends BaseObject<FileDownloadObject.Response> {

    public String getDownloadUrl() {
        return getResponse().getDownloadUrl();
    }

    /**
     * Returns 0 when the delay key is absent, since Gson leaves the int at its default.
     */
    public int getDelay() {
        return getResponse().getDelay();
    }

    public static class Response {
        @SerializedName("download_url")
        private String downloadUrl;
        @SerializedName("delay")
        private int delay;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getDelay() {
            return delay;
        }
    }
}
