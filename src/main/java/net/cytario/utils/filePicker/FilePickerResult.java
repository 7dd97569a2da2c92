/*
 * Holds the files picked in one picker action and carries them between components as a Parcelable.
 * Files are appended in order and taken from the front with popFirstFilePath. The list is written
 * with writeList and read back with readArrayList using PickedFile's class loader, so it keeps its
 * order across a parcel round trip.
 */
package net.cytario.utils.filePicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.cytario.utils.filePicker.files.PickedFile;

public class FilePickerResult implements Parcelable {

    /**
     * May hold null entries; hasFiles treats a list of only nulls as empty.
     */
    private List<PickedFile> mFilesPathList;

    public FilePickerResult(final PickedFile picked) {
        this();
        addFilePath(picked);
    }

    public FilePickerResult() {
        mFilesPathList = new ArrayList<>();
    }

    public PickedFile popFirstFilePath() {
        // An empty list throws; a list holding only nulls still returns null here.
        if (mFilesPathList.isEmpty()) throw new IndexOutOfBoundsException();
        return mFilesPathList.remove(0);
    }

    public PickedFile[] getFilesPathArray() {
        return mFilesPathList.toArray(new PickedFile[mFilesPathList.size()]);
    }

    public boolean hasFiles() {
        // For example, [null] gives false and [null, file] gives true.
        return !this.mFilesPathList.isEmpty() && !isAllNulls(mFilesPathList);
    }

    public void addFilePath(final PickedFile pickedFile) {
        this.mFilesPathList.add(pickedFile);
    }

    public boolean isAllNulls(Iterable<?> array) {
        for (Object obj : array) if (obj != null) return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeList(this.mFilesPathList);
    }

    protected FilePickerResult(final Parcel in) {
        this.mFilesPathList = in.readArrayList(PickedFile.class.getClassLoader());
    }

    public static final Creator<FilePickerResult> CREATOR = new Creator<FilePickerResult>() {
        @Override
        public FilePickerResult createFromParcel(final Parcel source) {
            return new FilePickerResult(source);
        }

        @Override
        public FilePickerResult[] newArray(final int size) {
            return new FilePickerResult[size];
        }
    };

}
