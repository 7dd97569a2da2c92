/*
 * Reply envelope for a purchase result, with its own status code and label in the payload,
 * separate from the envelope's status and details.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PurchaseObject extends BaseObject<PurchaseObject.Response> {

    /**
     * Throws NullPointerException when the reply carries no response object.
     */
    public int getStatusCode() {
        return getResponse().getStatusCode();
    }

    public String getStatusLabel() {
        return getResponse().getStatusLabel();
    }

    public static class Response {
        @SerializedName("status_code")
        private int statusCode;
        @SerializedName("status_label")
        String statusLabel;

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusLabel() {
            return statusLabel;
        }
    }
}
