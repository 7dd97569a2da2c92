/*
 * Combines the folders and files tables to serve item lists. It loads a folder with its child
 * folders and files, turns selected items into share text or download entries, and deletes
 * selected items. The batch methods run their per-item lookups inside one BriteDatabase
 * transaction. That transaction is marked successful only after the whole loop finishes, so an
 * exception ends it without being marked.
 */
package net.cytario.database;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.ui.presenters.MyFilesPresenter;

public class DbUtils {
    private final BriteDatabase database;
    private final DataTable<Folder> foldersTable;
    private final DataTable<File> filesTable;

    public DbUtils(BriteDatabase database, DataTable<Folder> foldersTable, DataTable<File> filesTable) {
        this.database = database;
        this.foldersTable = foldersTable;
        this.filesTable = filesTable;
    }

    public Folder getFolderFromDb(String folderId) {
        Folder folder = null;

        // An empty or null id selects the root folder, taken as the first folder with no parent.
        // If there is no such folder, null is returned.
        if (TextUtils.isEmpty(folderId)) {
            final List<Folder> folders = foldersTable.queryElements(
                    "SELECT * FROM folders WHERE parent_folder_id IS NULL");
            if (!folders.isEmpty()) {
                folder = folders.get(0);
            }
        } else {
            folder = foldersTable.getElement(folderId);
        }

        if (folder != null) {
            // sqlEscapeString wraps the id in quotes and doubles any single quote, so it can be
            // placed directly into the where text. For example, a'b becomes 'a''b'.
            final String folderIdLiteral = DatabaseUtils.sqlEscapeString(folder.getId());
            final String foldersWhere = "WHERE parent_folder_id = " + folderIdLiteral;
            // Child folders and files are loaded one level deep, and only for the folder being
            // returned.
            folder.setFolders(foldersTable.getElements(foldersWhere));
            final String filesWhere = "WHERE folder_id = " + folderIdLiteral;
            folder.setFiles(filesTable.getElements(filesWhere));
        }

        return folder;
    }

    public String toShareText(List<MyFilesPresenter.Item> items) {
        final StringBuilder data = new StringBuilder();
        // Each item adds one line of the form "name: url" followed by a newline, in list order.
        // All the lookups share one transaction.
        final BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (MyFilesPresenter.Item item : items) {
                // isFile decides which table the item id is looked up in.
                if (item.isFile) {
                    final File file = filesTable.getElement(item.id);
                    data.append(String.format("%s: %s\n", file.getName(), file.getUrl()));
                } else {
                    final Folder folder = foldersTable.getElement(item.id);
                    data.append(String.format("%s: %s\n", folder.getName(), folder.getUrl()));
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return data.toString();
    }

    public void deleteAllElements(List<MyFilesPresenter.Item> items) {
        // Running the deletes in one transaction makes the batch all-or-nothing. If any delete
        // throws, end runs without markSuccessful and every delete in the batch is rolled back.
        final BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (MyFilesPresenter.Item item : items) {
                if (item.isFile) {
                    filesTable.deleteElement(item.id);
                } else {
                    foldersTable.deleteElement(item.id);
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Every item is treated as a file id. Each entry starts as not downloaded, with created set to
     * the current time in milliseconds.
     */
    public List<DownloadFile> toDownloadFiles(List<MyFilesPresenter.Item> items) {
        // The list is presized to the item count because exactly one entry is added per item.
        final List<DownloadFile> data = new ArrayList<>(items.size());
        final BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (MyFilesPresenter.Item item : items) {
                final File file = filesTable.getElement(item.id);
                data.add(new DownloadFile.Builder()
                        .id(file.getId())
                        .name(file.getName())
                        .isDownloaded(false)
                        .created(System.currentTimeMillis())
                        .build());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return data;
    }
}
