/*
 * Wraps a plain filesystem path as a PickedFile. getFile returns a File for that path straight
 * away. The path is the only state written to and read back from a Parcel, so a parceled copy
 * yields the same File.
 */
package net.cytario.utils.filePicker.files;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import rx.Single;

public class LocalPickedFile implements PickedFile {
    private String mFilePath;

    public LocalPickedFile() {
    }

    public LocalPickedFile(String filePath) {
        super();
        mFilePath = filePath;
    }

    @Override
    public Single<File> getFile(Context context) {
        // Nothing is copied and existence is not checked; the Single emits as soon as it is
        // subscribed.
        return Single.just(new File(mFilePath));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFilePath);
    }

    protected LocalPickedFile(Parcel in) {
        this.mFilePath = in.readString();
    }

    public static final Parcelable.Creator<LocalPickedFile> CREATOR = new Parcelable.Creator<LocalPickedFile>() {
        @Override
        public LocalPickedFile createFromParcel(Parcel source) {
            return new LocalPickedFile(source);
        }

        @Override
        public LocalPickedFile[] newArray(int size) {
            return new LocalPickedFile[size];
        }
    };
}
