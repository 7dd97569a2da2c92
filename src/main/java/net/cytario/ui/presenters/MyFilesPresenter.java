/*
 * Drives a file-browser screen: it fetches a folder's contents from the server, caches them in
 * local folder and file tables, then queries those tables and hands the rows to the list adapter.
 * Commands from dialogs and the toolbar arrive as local broadcasts. The receiver that handles them
 * is registered in onAttachView and unregistered in onDetachView. Shared state is currentFolder,
 * currentActionMode (1 for browsing, 2 for search, 3 for multi-select) and actionItems, which
 * holds items waiting to be copied or moved. Every server change ends in reloadList, which
 * re-queries the tables or repeats the search, depending on the mode.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.BaseModel;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.BaseObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.ResultObject;
import net.cytario.ui.adapters.MyFilesAdapter;
import net.cytario.ui.dialogs.ActionDialog;
import net.cytario.utils.FFUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class MyFilesPresenter extends FragmentPresenter<MyFilesPresenter.MvpView> {

    /**
     * getCurrentFolder asks only for page 1 with this size, so a folder shows at most the first
     * 200 entries the server returns.
     */
    private static final int ELEMENTS_PER_PAGE = 200;
    private static final int FIRST_PAGE_NUMBER = 1;

    /**
     * Broadcast actions handled by eventsReceiver. Each one must also be added to the IntentFilter
     * in registerReceiver, otherwise its case never runs.
     */
    public static final String ACTION_CHANGE_MODE = "net.cytario.ui.fragments.ACTION_CHANGE_MODE";
    public static final String ACTION_SEARCH = "net.cytario.ui.fragments.ACTION_SEARCH";
    public static final String ACTION_GO_TO_PREVIOUS_FOLDER = "net.cytario.ui.fragments.ACTION_GO_TO_PREVIOUS_FOLDER";
    public static final String ACTION_CANCEL_COPY_MOVE = "net.cytario.ui.fragments.ACTION_CANCEL_COPY_MOVE";
    public static final String ACTION_FOLDER_SORTING = "net.cytario.ui.fragments.ACTION_FOLDER_SORTING";
    public static final String ACTION_FOLDER_SORTING_UPDATE = "net.cytario.ui.fragments.ACTION_FOLDER_SORTING_UPDATE";
    public static final String ACTION_FOLDER_SHARE_LINK = "net.cytario.ui.fragments.ACTION_FOLDER_SHARE_LINK";
    public static final String ACTION_FOLDER_REFRESH = "net.cytario.ui.fragments.ACTION_FOLDER_REFRESH";
    public static final String ACTION_FOLDER_NEW = "net.cytario.ui.fragments.ACTION_FOLDER_NEW";
    public static final String ACTION_ITEM_MOVE = "net.cytario.ui.fragments.ACTION_ITEM_MOVE";
    public static final String ACTION_ITEM_RENAME = "net.cytario.ui.fragments.ACTION_ITEM_RENAME";
    public static final String ACTION_ITEM_DOWNLOAD = "net.cytario.ui.fragments.ACTION_ITEM_DOWNLOAD";
    public static final String ACTION_ITEM_SHARE_LINK = "net.cytario.ui.fragments.ACTION_ITEM_SHARE_LINK";
    public static final String ACTION_ITEM_DELETE = "net.cytario.ui.fragments.ACTION_ITEM_DELETE";
    public static final String ACTION_DELETE_MULTISELECT = "net.cytario.ui.fragments.ACTION_DELETE_MULTISELECT";
    public static final String ACTION_ERROR = "net.cytario.ui.fragments.ACTION_ERROR";

    /**
     * Extra keys read from those broadcasts. ARG_ACTION_MODE carries the same 1, 2 or 3 codes as
     * currentActionMode.
     */
    public static final String ARG_ACTION_MODE = "net.cytario.ui.dialogs.ARG_ACTION_MODE";
    public static final String ARG_IS_CURRENT_FOLDER_TAB = "net.cytario.ui.dialogs.ARG_IS_CURRENT_FOLDER_TAB";
    public static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    public static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    public static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";
    public static final String ARG_MESSAGE = "net.cytario.ui.dialogs.ARG_MESSAGE";
    public static final String ARG_ITEMS = "net.cytario.ui.dialogs.ARG_ITEMS";
    public static final String ARG_SORT_DIRECTION = "net.cytario.ui.dialogs.ARG_SORT_DIRECTION";
    public static final String ARG_SORT_COLUMN = "net.cytario.ui.dialogs.ARG_SORT_COLUMN";

    public static final String ARG_FOLDER_ID = "net.cytario.ui.fragments.ARG_FOLDER_ID";
    /**
     * Bundle key under which onSaveInstanceState stores the wrapped currentFolder and
     * onRestoreInstanceState reads it back.
     */
    public static final String ARG_FOLDER = "net.cytario.ui.fragments.ARG_FOLDER";

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    private final DbUtils dbUtils;
    private final DataTable<Folder> foldersTable;
    private final DataTable<File> filesTable;
    private final DataTable<DownloadFile> downloadsTable;

    /**
     * Search inputs are kept in fields so that search() can rerun the same query from reloadList
     * and from the session retry.
     */
    private boolean searchCurrentFolderTab;
    private String searchWord;
    /**
     * Held so that initList can drop the previous table query before starting the next one.
     * Without this, a slower earlier query could overwrite the newer list.
     */
    private Subscription initListSubscription;
    // 1 - folder browsing, 2 - search results, 3 - multi-select
    private int currentActionMode;

    private MyFilesAdapter adapter;
    private Folder currentFolder;
    /**
     * Items chosen for a pending copy or move. They are set by itemsMoveAction and reset by
     * cancelMoveAction; copyItems and moveItems expect itemsMoveAction to have run first.
     */
    private List<Item> actionItems;

    @Inject
    public MyFilesPresenter(Context context,
                            AppServerApi serverApi,
                            LocalStorage localStorage,
                            DataTable<Folder> foldersTable,
                            DataTable<File> filesTable,
                            DataTable<DownloadFile> downloadsTable,
                            DbUtils dbUtils) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
        this.foldersTable = foldersTable;
        this.filesTable = filesTable;
        this.downloadsTable = downloadsTable;
        this.dbUtils = dbUtils;
    }

    @Override
    public void onAttachView(MvpView view, Fragment fragment, @Nullable View rootView) {
        super.onAttachView(view, fragment, rootView);
        // Every attach starts in browsing mode, whatever mode the screen was in before.
        currentActionMode = 1;
        // The adapter starts with no data; initAdapter fills it after the first load or search.
        adapter = new MyFilesAdapter(fragment.getContext(), null);
        adapter.setOnItemEventListener(new MyFilesAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(BaseModel baseModel) {
                if (baseModel instanceof Folder) {
                    // Only folders react to a tap; the folder is fetched from the server rather
                    // than read from the cache.
                    getCurrentFolder(baseModel.getId(), false);
                }
            }

            @Override
            public void onItemLongClick(BaseModel baseModel) {
                // A long press enters multi-select, except in search results (mode 2).
                if (currentActionMode != 2) {
                    setMultiSelectMode(true);
                }
            }

            @Override
            public void onItemPopupClick(BaseModel baseModel) {
                getPopupDialog(baseModel).show(fragment.getActivity().getSupportFragmentManager(), ActionDialog.TAG);
            }

            @Override
            public void onCancelMultiSelectMode(boolean unselectAll) {
                // unselectAll true leaves multi-select, and false keeps it on. Either way the
                // title is refreshed, although the list title is set again when leaving.
                setMultiSelectMode(!unselectAll);
                updateTitle();
            }

            @Override
            public void updateMultiSelectTitle(int selectedCount) {
                filesListener.setToolbarTitle(context.getString(R.string.my_files_selected_s, "" + selectedCount));
            }
        });
        // Registered after the adapter exists, because several broadcast handlers use the adapter.
        registerReceiver();
    }

    public void onRestoreInstanceState(Bundle bundle) {
        // Expects a bundle written by onSaveInstanceState that holds a non-null folder. With
        // initFirstTab true and currentFolder now set, getCurrentFolder goes straight to initList
        // and reads the cache without a server call.
        currentFolder = Parcels.unwrap(bundle.getParcelable(ARG_FOLDER));
        getCurrentFolder(currentFolder.getId(), true);
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable(ARG_FOLDER, Parcels.wrap(currentFolder));
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Pairs with registerReceiver in onAttachView. Each attach needs a matching detach so the
        // receiver stops getting broadcasts.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    public MyFilesAdapter getAdapter() {
        return adapter;
    }

    /**
     * A File gets the file description and true for isFile. Anything else is cast to Folder.
     */
    private DialogFragment getPopupDialog(BaseModel baseModel) {
        DialogFragment popupDialog;
        if (baseModel instanceof File) {
            File file = (File) baseModel;
            String description = FFUtils.getInstance(context).getFileDescription(file);
            popupDialog = ActionDialog.newInstance(file.getId(), file.getName(), description, true);
        } else {
            Folder folder = ((Folder) baseModel);
            String description = FFUtils.getInstance(context).getFolderDescription(folder);
            popupDialog = ActionDialog.newInstance(folder.getId(), folder.getName(), description, false);
        }
        return popupDialog;
    }

    private BroadcastReceiver eventsReceiver;

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored until a folder has loaded, because most handlers read
                // currentFolder.
                if (currentFolder == null) {
                    return;
                }
                switch (intent.getAction()) {

                    case ACTION_SEARCH:
                        searchCurrentFolderTab = intent.getBooleanExtra(ARG_IS_CURRENT_FOLDER_TAB, false);
                        searchWord = intent.getStringExtra(ARG_NAME);
                        search();
                        break;

                    case ACTION_CHANGE_MODE:
                        // A missing extra counts as 1, which means browsing.
                        int mode = intent.getIntExtra(ARG_ACTION_MODE, 1);
                        currentActionMode = mode;
                        switch (mode) {

                            case 2:
                                // Entering search mode empties the list until search results
                                // arrive.
                                initAdapter(Collections.<BaseModel>emptyList());
                                break;

                            case 3:
                                // A broadcast asking for mode 3 ends up in mode 1 with
                                // multi-select turned off, so this path leaves selection rather
                                // than entering it.
                                currentActionMode = 1;
                                setMultiSelectMode(false);
                                break;

                            case 1:
                                adapter.setMultiSelect(false);
                                // Back to browsing: the current folder is redrawn from the local
                                // tables, with no server call.
                                initList(currentFolder);
                                break;
                        }
                        break;

                    case ACTION_GO_TO_PREVIOUS_FOLDER:
                        // For a top-level folder the parent id is null, and the same null is sent
                        // to the server as when no folder has been loaded yet.
                        getCurrentFolder(currentFolder.getParentFolderId(), false);
                        break;

                    case ACTION_CANCEL_COPY_MOVE:
                        cancelMoveAction();
                        break;

                    case ACTION_FOLDER_SORTING:
                        mvpView.showSortingByDialog(getSortDirection(), getSortColumn());
                        break;

                    case ACTION_FOLDER_SORTING_UPDATE:
                        // The new sort is stored first, then the folder is refetched. Both the
                        // server request and the file query in initList read the stored values.
                        localStorage.setSortDirection(intent.getStringExtra(ARG_SORT_DIRECTION));
                        localStorage.setSortColumn(intent.getStringExtra(ARG_SORT_COLUMN));
                        getCurrentFolder(currentFolder.getId(), false);
                        break;

                    case ACTION_FOLDER_SHARE_LINK:
                        // Shares the folder's name and URL as two lines of plain text.
                        share(String.format("%s\n%s", currentFolder.getName(), currentFolder.getUrl()));
                        break;

                    case ACTION_FOLDER_REFRESH:
                        getCurrentFolder(currentFolder.getId(), false);
                        break;

                    case ACTION_FOLDER_NEW:
                        createFolder(intent.getStringExtra(ARG_NAME));
                        break;

                    case ACTION_ITEM_MOVE:
                        // Mode 1 takes the items wrapped in the intent. Mode 3 takes the adapter's
                        // selection and then leaves multi-select. Any other value does nothing.
                        // The download, share and delete cases below follow the same pattern.
                        int moveMode = intent.getIntExtra(ARG_ACTION_MODE, 1);
                        if (moveMode == 1) {
                            itemsMoveAction(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (moveMode == 3) {
                            itemsMoveAction(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;

                    case ACTION_ITEM_RENAME:
                        renameItem(intent.getStringExtra(ARG_ID),
                                intent.getStringExtra(ARG_NAME),
                                intent.getBooleanExtra(ARG_IS_FILE, false));
                        break;

                    case ACTION_ITEM_DOWNLOAD:
                        int downloadMode = intent.getIntExtra(ARG_ACTION_MODE, 1);
                        if (downloadMode == 1) {
                            downloadItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (downloadMode == 3) {
                            downloadItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;

                    case ACTION_ITEM_SHARE_LINK:
                        int shareMode = intent.getIntExtra(ARG_ACTION_MODE, 1);
                        if (shareMode == 1) {
                            shareItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (shareMode == 3) {
                            shareItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;

                    case ACTION_ITEM_DELETE:
                        int deleteMode = intent.getIntExtra(ARG_ACTION_MODE, 1);
                        if (deleteMode == 1) {
                            deleteItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (deleteMode == 3) {
                            deleteItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;

                    case ACTION_DELETE_MULTISELECT:
                        mvpView.showDeleteMultiSelectDialog();
                        break;

                    case ACTION_ERROR:
                        String error = intent.getStringExtra(ARG_MESSAGE);
                        if (!TextUtils.isEmpty(error)) {
                            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEARCH);
        intentFilter.addAction(ACTION_CHANGE_MODE);
        intentFilter.addAction(ACTION_GO_TO_PREVIOUS_FOLDER);
        intentFilter.addAction(ACTION_CANCEL_COPY_MOVE);
        intentFilter.addAction(ACTION_FOLDER_NEW);
        intentFilter.addAction(ACTION_FOLDER_SORTING);
        intentFilter.addAction(ACTION_FOLDER_SORTING_UPDATE);
        intentFilter.addAction(ACTION_FOLDER_SHARE_LINK);
        intentFilter.addAction(ACTION_FOLDER_REFRESH);
        intentFilter.addAction(ACTION_ITEM_MOVE);
        intentFilter.addAction(ACTION_ITEM_RENAME);
        intentFilter.addAction(ACTION_ITEM_DOWNLOAD);
        intentFilter.addAction(ACTION_ITEM_SHARE_LINK);
        intentFilter.addAction(ACTION_ITEM_DELETE);
        intentFilter.addAction(ACTION_DELETE_MULTISELECT);
        intentFilter.addAction(ACTION_ERROR);
        // Uses LocalBroadcastManager, so only broadcasts sent within this app's process reach the
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, intentFilter);
    }

    /**
     * The false passed with the mode is forwarded to the listener unchanged. Only leaving
     * multi-select forces a full redraw, so selection marks disappear from every row, and gives
     * the toolbar the current folder's title back.
     */
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        filesListener.setCurrentMode(
                isMultiSelectMode ? 3 : 1,
                false);
        adapter.setMultiSelect(isMultiSelectMode);
        if (!isMultiSelectMode) {
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    public void getCurrentFolder() {
        // Passes a null id when no folder has been loaded yet.
        getCurrentFolder(currentFolder == null ? null : currentFolder.getId(), false);
    }

    public void getCurrentFolder(String folderId, boolean initFirstTab) {
        // The cached shortcut applies only when initFirstTab is true and a folder is already
        // known. Otherwise the server is asked.
        if (initFirstTab) {
            if (currentFolder != null) {
                initList(currentFolder);
                return;
            }
        }
        mvpView.showProgress();
        addSubscription(serverApi.folderContent(folderId,
                FIRST_PAGE_NUMBER,
                ELEMENTS_PER_PAGE,
                getSortColumn(),
                getSortDirection())
                .map(new Func1<FolderObject, FolderObject>() {
                    @Override
                    public FolderObject call(FolderObject folderObject) {
                        // Runs before the subscriber. It upserts the folder, deletes all of its
                        // cached subfolders and files, then inserts the ones returned. This way
                        // entries removed on the server also disappear from the tables.
                        if (AppServerApi.isValidatedStatus(folderObject.getStatus())) {
                            Folder folder = folderObject.getFolder();
                            foldersTable.insertOrUpdateElement(folderObject.getFolder());
                            // Deleting must come before inserting, or the fresh children would be
                            // wiped as well.
                            foldersTable.deleteElements("parent_folder_id = " + quoteSqlString(folder.getId()));
                            filesTable.deleteElements("folder_id = " + quoteSqlString(folder.getId()));
                            if (folder.getFolders() != null) {
                                foldersTable.insertOrUpdateElements(folderObject.getFolder().getFolders());
                            }
                            if (folder.getFiles() != null) {
                                filesTable.insertOrUpdateElements(folderObject.getFolder().getFiles());
                            }
                        }
                        return folderObject;
                    }
                })
                .subscribe(new Action1<FolderObject>() {
                    @Override
                    public void call(final FolderObject folderObject) {
                        if (AppServerApi.isValidatedStatus(folderObject.getStatus())) {
                            // The list is rebuilt from the tables just written, not from the
                            // response objects.
                            initList(folderObject.getFolder());
                        } else {
                            // On an invalid status, checkSession receives a retry that repeats the
                            // same call with the same arguments.
                            filesListener.checkSession(folderObject.getStatus(), new Runnable() {
                                @Override
                                public void run() {
                                    getCurrentFolder(folderId, initFirstTab);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A ServerApiThrowable shows the reload button; any other error shows the
                        // error dialog.
                        if (throwable instanceof ServerApiThrowable) {
                            mvpView.showReloadButton();
                        } else {
                            filesListener.showServerErrorDialog(throwable);
                        }
                    }
                }));
    }

    public void search() {
        // An empty or null search word does nothing.
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }
        showProgress();
        // With the current-folder tab set, the search is limited to currentFolder. Otherwise null
        // is passed, which applies no folder limit.
        String currentFolderId = searchCurrentFolderTab ? currentFolder.getId() : null;
        addSubscription(serverApi.fileSearch(currentFolderId, searchWord).subscribe(new Action1<FilesObject>() {
            @Override
            public void call(final FilesObject filesObject) {
                hideProgress();
                if (AppServerApi.isValidatedStatus(filesObject.getStatus())) {
                    // Search results go straight into the adapter and are not written to the local
                    // tables.
                    initAdapter(filesObject.getFiles());
                } else {
                    filesListener.checkSession(filesObject.getStatus(), new Runnable() {
                        @Override
                        public void run() {
                            search();
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideProgress();
                filesListener.showServerErrorDialog(throwable);
            }
        }));
    }

    private void createFolder(String folderName) {
        showProgress();
        addSubscription(serverApi.folderCreate(folderName, currentFolder.getId()).subscribe(
                new Action1<FolderObject>() {
            @Override
            public void call(FolderObject folderObject) {
                hideProgress();
                // On a response, the current folder is refetched from the server; the response
                // body is not checked.
                getCurrentFolder(currentFolder.getId(), false);
            }
        },
                new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideProgress();
                filesListener.showServerErrorDialog(throwable);
            }
        }));
    }

    private void shareItems(final List<Item> items) {
        if (items.isEmpty()) {
            return;
        }

        // dbUtils turns the items into the text that is shared.
        share(dbUtils.toShareText(items));
    }

    private void share(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        // The context comes from the constructor and may not be an Activity. Starting an activity
        // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    private void renameItem(String id, String name, boolean isFile) {
        // A missing id or name does nothing.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        showProgress();
        Observable<? extends BaseObject> observable;
        if (isFile) {
            observable = serverApi.fileRename(name, id);
        } else {
            observable = serverApi.folderRename(name, id);
        }
        addSubscription(observable.map(new Func1<BaseObject, Void>() {
            @Override
            public Void call(BaseObject baseObject) {
                // A status of 400 or above shows the server's details and skips the cache update.
                // The subscriber still hides progress and reloads the list afterwards.
                if (baseObject.getStatus() >= 400) {
                    filesListener.showServerErrorDialog(baseObject.getDetails(), baseObject.getStatus());
                    return null;
                }
                // The response type decides which table gets the renamed row.
                if (baseObject instanceof FileObject) {
                    filesTable.insertOrUpdateElement(((FileObject) baseObject).getFile());
                } else if (baseObject instanceof FolderObject) {
                    foldersTable.insertOrUpdateElement(((FolderObject) baseObject).getFolder());
                }
                return null;
            }
        }).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        hideProgress();
                        reloadList();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "delete item error: " + throwable.getMessage());
                        hideProgress();
                        filesListener.showServerErrorDialog(throwable);
                    }
                }));
    }

    private void downloadItems(List<Item> items) {
        if (items.isEmpty()) {
            return;
        }

        // The downloads table is cleared first so it holds only this batch when the listener
        // starts downloading.
        downloadsTable.deleteElements();
        downloadsTable.insertOrUpdateElements(dbUtils.toDownloadFiles(items));
        filesListener.downloadFiles();
    }

    private void deleteItems(final List<Item> items) {
        if (items.isEmpty()) {
            return;
        }

        showProgress();
        String ids;
        Observable<ResultObject> deleteFiles = null;
        Observable<ResultObject> deleteFolders = null;

        // Ids are split by kind into comma lists. For example, items (a, file), (b, folder) and
        // (c, file) give files "a,c" and folders "b".
        ids = getIds(items, true);
        if (!TextUtils.isEmpty(ids)) {
            deleteFiles = serverApi.fileDelete(ids);
        }

        ids = getIds(items, false);
        if (!TextUtils.isEmpty(ids)) {
            deleteFolders = serverApi.folderDelete(ids);
        }

        if (deleteFiles == null && deleteFolders == null) {
            return;
        }

        // Both responses are awaited; then every selected item is removed from the local tables.
        addSubscription(combineObservables(deleteFiles, deleteFolders)
                .map(new Func1<ResultObject, Void>() {
                    @Override
                    public Void call(ResultObject result) {
                        dbUtils.deleteAllElements(items);
                        return null;
                    }
                })
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                hideProgress();
                                reloadList();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "delete item error: " + throwable.getMessage());
                                hideProgress();
                                filesListener.showServerErrorDialog(throwable);
                            }
                        }));
    }

    public void itemsMoveAction(List<Item> items) {
        // Keeps the caller's list itself. cancelMoveAction calls clear on it, so the list passed
        // in here is emptied on cancel.
        actionItems = items;
        mvpView.showCopyMovePanel(true);
        filesListener.showCancelButton(true);
    }

    public void cancelMoveAction() {
        if (actionItems != null) {
            actionItems.clear();
        }
        actionItems = null;
        mvpView.showCopyMovePanel(false);
        // The cancel button is hidden again, together with the copy and move panel.
        filesListener.showCancelButton(false);
    }

    public void copyItems() {
        // The destination is currentFolder at the time of this call, which is the folder the user
        // navigated to after picking the items.
        if (actionItems.isEmpty() || currentFolder == null) {
            return;
        }

        showProgress();
        String ids;
        Observable<ResultObject> copyFiles = null;
        Observable<ResultObject> copyFolders = null;

        ids = getIds(actionItems, true);
        if (!TextUtils.isEmpty(ids)) {
            copyFiles = serverApi.fileCopy(ids, currentFolder.getId());
        }

        ids = getIds(actionItems, false);
        if (!TextUtils.isEmpty(ids)) {
            copyFolders = serverApi.folderCopy(ids, currentFolder.getId());
        }

        if (copyFiles == null && copyFolders == null) {
            return;
        }

        addSubscription(combineObservables(copyFiles, copyFolders).map(new Func1<ResultObject, ResultObject>() {
            @Override
            public ResultObject call(ResultObject object) {
                // When nothing failed, a server refetch of the destination starts from inside the
                // map. The subscriber then reloads the list from the tables and closes the panel.
                if (object.noFails()) {
                    getCurrentFolder(currentFolder.getId(), false);
                }
                return object;
            }
        }).subscribe(new Action1<ResultObject>() {
            @Override
            public void call(ResultObject object) {
                hideProgress();
                if (object.noFails()) {
                    reloadList();
                    cancelMoveAction();
                } else {
                    // In RxJava 1, an exception thrown from this action is passed to the error
                    // action below. That action shows the first error and closes the panel.
                    throw new RuntimeException(object.getFirstError());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable, "copy item error: " + throwable.getMessage());
                hideProgress();
                filesListener.showServerErrorDialog(throwable);
                cancelMoveAction();
            }
        }));
    }

    public void moveItems() {
        // Same flow as copyItems, but it calls the move endpoints.
        if (actionItems.isEmpty() || currentFolder == null) {
            return;
        }

        showProgress();
        String ids;
        Observable<ResultObject> moveFiles = null;
        Observable<ResultObject> moveFolders = null;

        ids = getIds(actionItems, true);
        if (!TextUtils.isEmpty(ids)) {
            moveFiles = serverApi.fileMove(ids, currentFolder.getId());
        }

        ids = getIds(actionItems, false);
        if (!TextUtils.isEmpty(ids)) {
            moveFolders = serverApi.folderMove(ids, currentFolder.getId());
        }

        if (moveFiles == null && moveFolders == null) {
            return;
        }
        addSubscription(combineObservables(moveFiles, moveFolders).map(new Func1<ResultObject, ResultObject>() {
            @Override
            public ResultObject call(ResultObject object) {
                if (object.noFails()) {
                    getCurrentFolder(currentFolder.getId(), false);
                }
                return object;
            }
        })
                .subscribe(new Action1<ResultObject>() {
                               @Override
                               public void call(ResultObject object) {
                                   hideProgress();
                                   if (object.noFails()) {
                                       reloadList();
                                       cancelMoveAction();
                                   } else {
                                       throw new RuntimeException(object.getFirstError());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "copy item error: " + throwable.getMessage());
                                hideProgress();
                                filesListener.showServerErrorDialog(throwable);
                                cancelMoveAction();
                            }
                        }));
    }

    /**
     * Returns whichever source is non-null, or both combined with zip, which waits for both
     * answers and passes on the one that reports failures, else the folders' one. Returns null only
     * when both are null, and callers check for that beforehand.
     */
    private Observable<ResultObject> combineObservables(Observable<ResultObject> filesRequest,
                                                        Observable<ResultObject> foldersRequest) {
        return foldersRequest == null ? filesRequest :
                (filesRequest == null ? foldersRequest : Observable.zip(filesRequest, foldersRequest,
                        (files, folders) -> files.noFails() ? folders : files));
    }

    private void reloadList() {
        // In multi-select mode (3), nothing is reloaded.
        if (currentActionMode == 1) {
            initList(currentFolder);
        } else if (currentActionMode == 2) {
            search();
        }
    }

    private void updateTitle() {
        // A folder without a parent gets the app's generic title instead of its own name.
        if (currentFolder.getParentFolderId() != null) {
            filesListener.setToolbarTitle(currentFolder.getName());
        } else {
            filesListener.setToolbarTitle(context.getString(R.string.my_files_title));
        }
    }

    private void initList(Folder folder) {
        if (folder == null) {
            return;
        }

        // Apart from onRestoreInstanceState, this is where currentFolder changes. The listener is
        // told the new folder and parent ids.
        currentFolder = folder;
        filesListener.setParentFolderId(currentFolder.getParentFolderId());
        filesListener.setCurrentFolderId(currentFolder.getId());

        updateTitle();

        // Subfolders are always sorted by name, A to Z and ignoring case. Only files follow the
        // stored sort.
        String filterFolders = "WHERE parent_folder_id = " + quoteSqlString(folder.getId()) + " " + "ORDER BY name COLLATE NOCASE ASC";
        String filterFiles = "WHERE folder_id = " + quoteSqlString(folder.getId()) + " " + getFilesSortQuery();

        removeSubscription(initListSubscription);
        addSubscription(
                initListSubscription = foldersTable.getElementsRx(filterFolders)
                        .zipWith(filesTable.getElementsRx(filterFiles),
                                new Func2<List<Folder>, List<File>, List<BaseModel>>() {
                                    @Override
                                    public List<BaseModel> call(List<Folder> folders, List<File> files) {
                                        List<BaseModel> all = new ArrayList<>(folders.size() + files.size());
                                        all.addAll(folders);
                                        all.addAll(files);
                                        return all;
                                    }
                                })
                        .compose(applySchedulers())
                        .subscribe(new Action1<List<BaseModel>>() {
                            @Override
                            public void call(List<BaseModel> baseModels) {
                                initAdapter(baseModels);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed table query is only logged, and the list keeps its
                                // previous contents.
                                Timber.e(throwable, "cannot load folder %s elements", folder.getName());
                            }
                        })
        );
    }

    @NonNull
    private static String quoteSqlString(String value) {
        // String.valueOf turns a null id into the text null before quoting. sqlEscapeString wraps
        // the value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @NonNull
    private String getFilesSortQuery() {
        // With nothing stored, this gives "ORDER BY name COLLATE NOCASE ASC". The stored column
        // and direction are inserted as they are.
        return "ORDER BY " + getSortColumn() + " COLLATE NOCASE " + getSortDirection();
    }

    private void initAdapter(List<? extends BaseModel> elements) {
        adapter.setData(elements);
        // The empty view is shown exactly when the new data has no rows.
        mvpView.showEmptyView(elements.isEmpty());
    }

    private String getIds(List<Item> items, boolean isFile) {
        // Returns null, never an empty string, when the list is empty or no item has the requested
        // kind. Callers use that to skip the request.
        if (items.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (Item item : items) {
            if (item.isFile == isFile) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.id);
            }
        }
        return ids.length() > 0 ? ids.toString() : null;
    }

    private String getSortDirection() {
        String dir = localStorage.getSortDirection();
        // Falls back to ascending when no direction is stored.
        return dir == null ? "ASC" : dir;
    }

    private String getSortColumn() {
        String column = localStorage.getSortColumn();
        // Falls back to the name column when none is stored.
        return column == null ? "name" : column;
    }

    @Parcel
    public static class Item {

        public String id;
        public boolean isFile;

        @ParcelConstructor
        public Item(String id, boolean isFile) {
            this.id = id;
            this.isFile = isFile;
        }
    }

    /**
     * The view side this presenter drives: progress, the reload button, the copy and move panel,
     * the sorting dialog, the delete confirmation and the empty state.
     */
    public interface MvpView {

        void showProgress();

        void showReloadButton();

        void showCopyMovePanel(boolean show);

        void showSortingByDialog(String sortDirection, String sortColumn);

        void showDeleteMultiSelectDialog();

        void showEmptyView(boolean show);
    }
}
