/*
 * Lists downloaded files for display: on attach it resolves the downloads folder from LocalStorage
 * or a default, reads the plain files in it and hands that list to the view's initList. The folder
 * is read only once per attach, so files added later appear only after the view is attached again.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.cytario.services.AbstractDownloadService;
import net.cytario.utils.LocalStorage;

public class DownloadedPresenter extends FragmentPresenter<DownloadedPresenter.MvpView> {

    private LocalStorage localStorage;

    @Inject
    public DownloadedPresenter(Context context, LocalStorage localStorage) {
        super(context);
        this.localStorage = localStorage;
    }

    @Override
    public void onAttachView(MvpView view, Fragment fragment, View rootView) {
        super.onAttachView(view, fragment, rootView);
        // Stays null when no location is stored or the stored value has no ':', which selects the
        // default folder; with several colons only the text between the first and second is used.
        String dir = null;
        if (localStorage.getDownloadsLocation() != null)
            dir = localStorage.getDownloadsLocation().split(":").length < 2 ? null : localStorage.getDownloadsLocation().split(":")[1]; // the part after ':' is a path relative to external storage
        // Default is Downloads/CytaRio; otherwise e.g. "primary:Movies" gives external storage
        // + "/Movies".
        File path = dir == null ? new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + AbstractDownloadService.DOWNLOAD_FOLDER) : new File(Environment.getExternalStorageDirectory() + "/" + dir);
        view.initList(getListFiles(path));
    }

    /**
     * Reads one level only: subfolders and their contents are left out. listFiles gives null when
     * the folder is missing or is not a directory, which yields an empty list instead of an error.
     */
    private List<File> getListFiles(File parentDir) {
        List<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null)
            for (File file : files) {
                if (!file.isDirectory()) {
                    inFiles.add(file);
                }
            }
        return inFiles;
    }

    /**
     * Callback for performing UI actions
     */
    public interface MvpView {
        void initList(List<File> files);
    }
}
