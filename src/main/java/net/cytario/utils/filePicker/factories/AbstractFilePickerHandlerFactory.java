package net.cytario.utils.filePicker.factories;

import android.content.Intent;

import net.cytario.utils.NavigationConstants;

/**
 * Picks the handler factory by request code alone. The intent is not read here.
 */
public class AbstractFilePickerHandlerFactory {
    public static AbstractFilePickerHandlerFactory newInstance() {
        return new AbstractFilePickerHandlerFactory();
    }

    public FilePickerFactory createFactory(final int requestCode, final Intent data) {
        // OPEN_FILE_PICKER_SAMSUNG selects the Samsung handler. Every other code goes by the shape
        // of the intent.
        if (requestCode != NavigationConstants.OPEN_FILE_PICKER_SAMSUNG)
            return new FormFactorPickerFactory();
        else
            return new VendorPickerFactory();
    }
}
