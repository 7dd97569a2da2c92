/*
 * Chooses the handler by the shape of the result intent: clip data, as sent when several files are
 * picked, gives MultiFilePickerHandler, and otherwise SingleFilePickerHandler; the request code is
 * not used.
 */
package net.cytario.utils.filePicker.factories;

import android.content.Intent;

import net.cytario.utils.filePicker.pickerHandlers.FilePickerHandler;
import net.cytario.utils.filePicker.pickerHandlers.MultiFilePickerHandler;
import net.cytario.utils.filePicker.pickerHandlers.SingleFilePickerHandler;

public class FormFactorPickerFactory implements FilePickerFactory {
    @Override
    public FilePickerHandler createHandler(int requestCode, Intent data) {
        if (data.getClipData() != null){
            return new MultiFilePickerHandler();
        }else {
            return new SingleFilePickerHandler();
        }
    }
}
