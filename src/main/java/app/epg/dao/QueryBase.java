/*
 * Abstract hook through which subclasses run SQL and get back a Cursor.
 */
package app.epg.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class QueryBase {
  public abstract Cursor query(SupportSQLiteQuery query);
}
