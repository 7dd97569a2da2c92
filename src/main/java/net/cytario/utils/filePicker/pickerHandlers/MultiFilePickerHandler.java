/*
 * Builds a FilePickerResult from a multi-select Intent by resolving every ClipData item's Uri to a
 * path with RealPathUtil, in item order.
 */
package net.cytario.utils.filePicker.pickerHandlers;

import android.content.Context;
import android.content.Intent;

import net.cytario.utils.RealPathUtil;
import net.cytario.utils.filePicker.FilePickerResult;

public class MultiFilePickerHandler implements FilePickerHandler {
    @Override
    public FilePickerResult onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Without ClipData there is nothing to iterate, so this throws IllegalStateException
        // instead of returning an empty result.
        if (data.getClipData() == null) {
            throw new IllegalStateException("MultiFilePickerHandler" +
                    "expect multi files result");
        }

        FilePickerResult result = new FilePickerResult();
        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
            result.addFilePath(RealPathUtil.getRealPath(context, data.getClipData().getItemAt(i).getUri()));
        }

        return result;
    }
}
