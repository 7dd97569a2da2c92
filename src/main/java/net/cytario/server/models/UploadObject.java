/*
 * Reply envelope carrying one link string under response.link, returned by getLink without a null
 * check on the response.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UploadObject extends BaseObject<UploadObject.Response> {

    public String getLink() {
        return getResponse().link;
    }

    public static class Response {
        @SerializedName("link")
        String link;
    }
}
