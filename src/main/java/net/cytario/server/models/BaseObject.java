/*
 * Generic Gson envelope for server replies: an int status, a details string, and a response
 * payload whose type each subclass fixes through T.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BaseObject<T> {

    @SerializedName("status")
    private int status;
    @SerializedName("details")
    private String details;
    @SerializedName("response")
    private T response;

    public int getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public T getResponse() {
        return response;
    }
}
