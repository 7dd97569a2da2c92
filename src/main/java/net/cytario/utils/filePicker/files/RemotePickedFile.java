/*
 * Holds a content Uri string and a file name. Each subscription to getFile copies the Uri's
 * content into a tempFiles folder under the app cache, then emits the copy or the error. Both
 * strings go through a Parcel in the order they are written, path first, and must be read back in
 * that order.
 */
package net.cytario.utils.filePicker.files;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

public class RemotePickedFile implements PickedFile {
    // Kept as text: the upload queue stores this object with Paper, which cannot rebuild a Uri.
    private String mPath;
    private String mFileName;

    public RemotePickedFile() {
    }

    public RemotePickedFile(Uri path, String fileName) {
        super();
        mPath = path.toString();
        mFileName = fileName;
    }

    @Override
    public Single<File> getFile(final Context context) {
        return Single.create(new Single.OnSubscribe<File>() {
            @Override
            public void call(SingleSubscriber<? super File> subscriber) {
                // Copy the content into the app cache so it can be used as a regular file
                String path = context.getCacheDir() + "/tempFiles";
                new File(path).mkdir();
                // Keeps only the part after the last slash, so "docs/report.pdf" becomes
                // "report.pdf"; a name with no slash gives lastIndexOf -1, hence index 0 and the
                // whole name.
                String outputFileName = mFileName.substring(mFileName.lastIndexOf('/') + 1);

                File file = new File(path), outputFile = new File(file, outputFileName);
                // Both streams close automatically when the block exits; a file of the same name
                // already in tempFiles is truncated and overwritten.
                try (OutputStream output = new FileOutputStream(outputFile);
                    InputStream stream = context.getContentResolver().openInputStream(Uri.parse(mPath))) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Copies in 8 KB chunks until read reports no more bytes, which is -1 at end
                    // of stream.
                    while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
                        output.write(buffer, 0, bytesRead);
                        output.flush();
                    }

                    // Reached only after the copy loop ends. Any exception from opening, reading
                    // or writing skips this, is logged and goes to onError instead.
                    subscriber.onSuccess(outputFile);
                } catch (Exception e) {
                    Timber.e(e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPath);
        dest.writeString(this.mFileName);
    }

    protected RemotePickedFile(Parcel in) {
        this.mPath = in.readString();
        this.mFileName = in.readString();
    }

    public static final Parcelable.Creator<RemotePickedFile> CREATOR = new Parcelable.Creator<RemotePickedFile>() {
        @Override
        public RemotePickedFile createFromParcel(Parcel source) {
            return new RemotePickedFile(source);
        }

        @Override
        public RemotePickedFile[] newArray(int size) {
            return new RemotePickedFile[size];
        }
    };
}
