/*
 * Chooses the handler for a file-picker result from its request code and intent.
 */
package net.cytario.utils.filePicker.factories;

import android.content.Intent;

import net.cytario.utils.filePicker.pickerHandlers.FilePickerHandler;

public interface FilePickerFactory {
    FilePickerHandler createHandler(final int requestCode, final Intent data);
}
