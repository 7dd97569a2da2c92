/*
 * Reply envelope holding one Folder under response.folder; getFolder unwraps it and throws
 * NullPointerException when the reply has no response object.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.Folder;

@SuppressWarnings("unused")
public class FolderObject extends BaseObject<FolderObject.Response> {

    public Folder getFolder() {
        return getResponse().getFolder();
    }

    public static class Response {
        @SerializedName("folder")
        private Folder folder;

        public Folder getFolder() {
            return folder;
        }
    }
}
