/*
 * Reply envelope carrying a single File under the file key; getFile reaches through the payload
 * and throws NullPointerException if the response is absent.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.File;

@SuppressWarnings("unused")
public class FileObject extends BaseObject<FileObject.Response> {

    public File getFile() {
        return getResponse().getFile();
    }

    public static class Response {
        @SerializedName("file")
        private File file;

        public File getFile() {
            return file;
        }
    }
}
