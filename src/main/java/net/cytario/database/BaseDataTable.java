package net.cytario.database;

import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;

import rx.Observable;

/**
 * Base for tables holding one row per server_id; selections passed to getElements and
 * getElementsRx are appended to "SELECT * FROM table" ("WHERE ..." or "ORDER BY ...").
 */
public abstract class BaseDataTable<T> extends BaseTable<T> implements DataTable<T> {

    public BaseDataTable(Context context, String tableName, BriteDatabase database) {
        super(context, tableName, database);
    }

    /**
     * A plain insert: server_id is UNIQUE ON CONFLICT REPLACE, so a stored row is replaced.
     */
    @Override
    public long insertOrUpdateElement(T element) {
        return database.insert(tableName, toContentValues(element));
    }

    @Override
    public List<Long> insertOrUpdateElements(List<T> elements) {
        List<Long> ids = new ArrayList<>(elements.size());
        // One transaction: all rows are written, or none if an insert throws.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (T element : elements) {
                ids.add(insertOrUpdateElement(element));
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ids;
    }

    @Override
    public long deleteElement(String id) {
        return database.delete(tableName, COL_SERVER_ID + " = ?", id);
    }

    /**
     * Returns the row with this server id, or null when there is none.
     */
    @Override
    public T getElement(String id) {
        List<T> elements = queryElements("SELECT * FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?", id);
        return elements.isEmpty() ? null : elements.get(0);
    }

    /**
     * The selection is a where clause without the WHERE keyword.
     */
    @Override
    public int deleteElements(String selection) {
        return database.delete(tableName, selection);
    }

    @Override
    public List<T> getElements() {
        return queryElements("SELECT * FROM " + tableName);
    }

    @Override
    public List<T> getElements(String selection) {
        return queryElements("SELECT * FROM " + tableName + " " + selection);
    }

    /**
     * Emits the current rows on subscription and again after every change of this table.
     */
    @Override
    public Observable<List<T>> getElementsRx(String selection) {
        return database.createQuery(tableName, "SELECT * FROM " + tableName + " " + selection)
                .mapToList(this::toObject);
    }

    @Override
    public int getCount() {
        Cursor cursor = database.query("SELECT COUNT(*) FROM " + tableName);
        try {
            // COUNT(*) always yields one row.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
