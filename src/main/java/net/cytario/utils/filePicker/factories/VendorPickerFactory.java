/*
 * Returns a new SamsungPickerHandler every time, whatever the request code or intent.
 */
package net.cytario.utils.filePicker.factories;

import android.content.Intent;

import net.cytario.utils.filePicker.pickerHandlers.FilePickerHandler;
import net.cytario.utils.filePicker.pickerHandlers.SamsungPickerHandler;

public class VendorPickerFactory implements FilePickerFactory {
    @Override
    public FilePickerHandler createHandler(int requestCode, Intent data) {
        return new SamsungPickerHandler();
    }
}
