/*
 * Reply envelope whose payload is a list of per-link results, each holding the link url, a file
 * name, a status string and a long size.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class CheckLinkObject extends BaseObject<List<CheckLinkObject.Response>> {

    public static class Response {
        @SerializedName("url")
        private String url;
        @SerializedName("filename")
        private String filename;
        @SerializedName("status")
        private String status;
        @SerializedName("size")
        private long size;
    }
}
