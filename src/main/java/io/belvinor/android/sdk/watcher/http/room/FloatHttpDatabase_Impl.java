/*
 * Room database for a single http_capture table, with one capture DAO created on first use. The
 * open helper comes from the configured factory, using a CaptureOpenHelper at schema version 1 and
 * a fixed identity hash that Room checks against the one stored in the file. Change tracking
 * covers only http_capture.
 */
package io.belvinor.android.sdk.watcher.http.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.capture.db.CaptureDaoImpl;
import app.capture.db.CaptureOpenHelper;
import app.capture.db.CaptureStore;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class FloatHttpDatabase_Impl extends FloatHttpDatabase {
  public FloatHttpDatabase_Impl() {
    super();
  }

  public volatile CaptureStore httpDao;

  @Override
  public CaptureStore getHttpCaptureDao() {
    // Double-checked locking: once the DAO is set, the volatile read skips the lock, and the
    // recheck under the lock ensures racing threads create only one DAO.
    if (this.httpDao != null) {
      return this.httpDao;
    }
    synchronized (this) {
      if (this.httpDao == null) {
        this.httpDao = new CaptureDaoImpl(this);
      }
      return this.httpDao;
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper callback = new RoomOpenHelper(config, new CaptureOpenHelper(this, 1), "54bef59cf1d8e35fe031aabac6fbf526");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps register no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "http_capture");
  }

  @Override
  public void clearAllTables() {
    // Removes every row but keeps the table and its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `http_capture`");
  }

  /** The open file, once the open helper has it: queries and change tracking start from it. */
  public void opened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
