package net.cytario.ui.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Callbacks the presenters use to drive the hosting screen: toolbar, fragment swaps, folder
 * navigation, downloads and server error handling.
 */
public interface FilesListener {
    void setToolbarTitle(String folderName);
    void setToolbarTitle(int titleResId);
    void replaceFragment(Fragment fragment, String tag, int screen);
    void setCurrentFolderId(String folderId);
    void setParentFolderId(String folderId);
    void setNavigationListClick(int position);
    void showCancelButton(boolean needToShow);
    void downloadFiles();
    void reloadSubtitle(boolean isPremium);

    void setCurrentMode(int mode, boolean notifyMyFiles);

    void showServerErrorDialog(Throwable e);

    void showServerErrorDialog(String errorMessage, int responseCode);

    /**
     * Given a non-validated response status, retry is the action to run again once the session is
     * dealt with.
     */
    void checkSession(int status, Runnable retry);
}
