/*
 * Parcelable picked file that resolves to a File through a Context.
 */
package net.cytario.utils.filePicker.files;

import android.content.Context;
import android.os.Parcelable;

import java.io.File;

import rx.Single;

public interface PickedFile extends Parcelable {
    Single<File> getFile(Context context);
}
