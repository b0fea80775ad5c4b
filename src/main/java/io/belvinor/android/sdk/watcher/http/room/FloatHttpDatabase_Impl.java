package io.belvinor.android.sdk.watcher.http.room;

import app.capture.db.CaptureDaoImpl;
import app.capture.db.CaptureStore;

@SuppressWarnings("unchecked")
public final class FloatHttpDatabase_Impl extends FloatHttpDatabase {
  public FloatHttpDatabase_Impl() {
    super();
  }

  public volatile CaptureStore httpDao;

  /**
   * Lazy double-checked init; the volatile field ensures the unlocked fast path sees a fully built
   * DAO.
   */
  @Override
  public CaptureStore getHttpCaptureDao() {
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
}
