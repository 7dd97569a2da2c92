package net.cytario.utils.filePicker.factories;

import android.content.Intent;

/**
 * Picks the handler factory by request code alone. The intent is not read here.
 */
public class AbstractFilePickerHandlerFactory {
    public static AbstractFilePickerHandlerFactory newInstance() {
        return new AbstractFilePickerHandlerFactory();
    }

    public FilePickerFactory createFactory(final int requestCode, final Intent data) {
        // Request code 546 selects the Samsung handler. Every other code goes by the shape of the
        // intent.
        if (requestCode!= 546)
            return new FormFactorPickerFactory();
        else
            return new VendorPickerFactory();
    }
}
