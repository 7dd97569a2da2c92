/*
 * Reply envelope for a list of File records under response.files; getFiles returns the list Gson
 * built, or null if the files key is missing.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.File;

@SuppressWarnings("unused")
public class FilesObject extends BaseObject<FilesObject.Response> {

    public List<File> getFiles() {
        return getResponse().getFiles();
    }

    public static class Response {
        @SerializedName("files")
        private List<File> files;

        public List<File> getFiles() {
            return files;
        }
    }
}
