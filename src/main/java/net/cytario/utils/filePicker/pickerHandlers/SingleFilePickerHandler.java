/*
 * Resolves the Intent's single data Uri to a real path with RealPathUtil and wraps it in a new
 * FilePickerResult; ClipData is not read.
 */
package net.cytario.utils.filePicker.pickerHandlers;

import android.content.Context;
import android.content.Intent;

import net.cytario.utils.RealPathUtil;
import net.cytario.utils.filePicker.FilePickerResult;

public class SingleFilePickerHandler implements FilePickerHandler {
    @Override
    public FilePickerResult onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        return new FilePickerResult(RealPathUtil.getRealPath(context, data.getData()));
    }
}
