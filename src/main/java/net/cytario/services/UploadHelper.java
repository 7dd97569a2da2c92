/*
 * Uploads one file as a multipart form POST with a type field and a file part, reporting progress
 * through ProgressRequestBody. The file part is named by the text after the last slash of the
 * absolute path; for example, /data/x/report.pdf gives report.pdf.
 */
package net.cytario.services;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

class UploadHelper {
    static void upload(String url, File file, String type, ProgressRequestBody.Listener listener) {
        String filePath = file.getAbsolutePath();
        // A new client is built for each call, with OkHttp's default settings.
        OkHttpClient client = new OkHttpClient();
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse(type), file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", filePath.substring(filePath.lastIndexOf("/") + 1), fileRequestBody)
                .build();

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, listener);

        Request request = new Request.Builder().url(url).post(progressRequestBody).build();

        // The call blocks, so it must not run on the main thread; failures are only logged and
        // never reach the caller. The response is closed after the check.
        try (Response response = client.newCall(request).execute()) {
            Timber.e("response.isSuccessful() = %s", response.isSuccessful());
            // A non-success status is turned into an IOException, so it is logged by the same
            // catch as network failures.
            if (!response.isSuccessful()) throw new IOException("Error : " + response);
        } catch (IOException e) {
            Timber.e(e, "cannot upload file");
        }
    }
}
