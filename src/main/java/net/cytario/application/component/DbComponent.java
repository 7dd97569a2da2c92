/*
 * Declares accessors for the shared SqlBrite, BriteDatabase and BriteContentResolver instances a
 * component exposes.
 */
package net.cytario.application.component;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

public interface DbComponent {
    BriteDatabase briteDatabase();
    BriteContentResolver briteContentResolver();
    SqlBrite sqlBrite();
}
