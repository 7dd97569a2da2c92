/*
 * Turns a picker's onActivityResult Intent into a FilePickerResult; implementations differ in
 * where they read the paths.
 */
package net.cytario.utils.filePicker.pickerHandlers;

import android.content.Context;
import android.content.Intent;

import net.cytario.utils.filePicker.FilePickerResult;

public interface FilePickerHandler {
    FilePickerResult onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
