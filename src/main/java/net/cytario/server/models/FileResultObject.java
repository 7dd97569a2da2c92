/*
 * Reply envelope describing one upload: its id, url, numeric state and state label, nested under
 * response.upload.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FileResultObject extends BaseObject<FileResultObject.Response> {

    /**
     * Each getter checks only the response for null; when it is missing the object getters return
     * null and getState returns -1.
     */
    public String getUploadId() {
        return getResponse() != null ? getResponse().upload.uploadId : null;
    }

    public String getUrl() {
        return getResponse() != null ? getResponse().upload.url : null;
    }

    public int getState() {
        return getResponse() != null ? getResponse().upload.state : -1;
    }

    public String getStateLabel() {
        return getResponse() != null ? getResponse().upload.stateLabel : null;
    }

    public static class Response {
        @SerializedName("upload")
        private Upload upload;

        /**
         * Fields are package-private so the outer getters can read them directly.
         */
        public static class Upload {
            @SerializedName("upload_id")
            String uploadId;
            @SerializedName("url")
            String url;
            @SerializedName("state")
            int state;
            @SerializedName("state_label")
            String stateLabel;
        }
    }
}
