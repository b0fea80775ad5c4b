/*
 * Runs a prepared Room query and turns each row of the resulting cursor into an HttpCapture,
 * returning them as a List through the raw Callable interface, so callers receive an Object and
 * must cast it. The DAO supplies the database through its database field and the caller supplies
 * the query. call() looks up column positions once by name, copies eighteen columns per row into
 * setters, and closes the cursor even when reading fails. The query stays owned by this callable
 * until it is collected, so call() can run it more than once.
 */
package app.capture.db;

import android.database.Cursor;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class HttpCaptureFetcher implements Callable {

	/**
	 * Only this object's database field is read, in call().
	 */
	public final CaptureDaoImpl database;
	/**
	 * Run on each call() and never released there, so repeated calls reuse the same query.
	 */
	public final RoomSQLiteQuery query;

	public HttpCaptureFetcher(CaptureDaoImpl database, RoomSQLiteQuery query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public Object call() {
		// Passes false and null for DBUtil.query's copy flag and cancellation signal, so the
		// cursor is not copied first and the query cannot be cancelled through this call.
		final Cursor cursor = DBUtil.query(database.database, query,
				false, null);
		try {
			// Indices are resolved by name before the loop, so the SELECT may list columns in any
			// order. getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
			// and that exception reaches the caller after the finally block closes the cursor.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			final int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "requestTime");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "host");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "method");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "requestHeader");
			final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "responseHeader");
			final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "requestContentType");
			final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "responseContentType");
			final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "statusCode");
			final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "message");
			final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
			final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "requestContentLength");
			final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "responseContentLength");
			final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "responseBody");
			final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "requestBody");
			final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "error");
			// Sized from getCount so the list never grows. A three-row cursor gives capacity 3,
			// three loop passes and three items; an empty cursor skips the loop and returns an
			// empty list, not null.
			final List<HttpCapture> result = new ArrayList<>(cursor.getCount());
			// The cursor starts before the first row, so the first moveToNext lands on row 0; the
			// loop stops when moveToNext returns false after the last row.
			while (cursor.moveToNext()) {
				final HttpCapture _item;
				_item = new HttpCapture();
				// Each getter matches its setter's type: text columns and bodies as String,
				// requestTime, duration and both content lengths as long, and statusCode as int.
				_item.setId(cursor.getString(columnIndexOrThrow));
				_item.setRequestTime(cursor.getLong(columnIndexOrThrow1));
				_item.setUrl(cursor.getString(columnIndexOrThrow2));
				_item.setHost(cursor.getString(columnIndexOrThrow3));
				_item.setPath(cursor.getString(columnIndexOrThrow4));
				_item.setMethod(cursor.getString(columnIndexOrThrow5));
				_item.setRequestHeader(cursor.getString(columnIndexOrThrow6));
				_item.setResponseHeader(cursor.getString(columnIndexOrThrow7));
				_item.setRequestContentType(cursor.getString(columnIndexOrThrow8));
				_item.setResponseContentType(cursor.getString(columnIndexOrThrow9));
				_item.setStatusCode(cursor.getInt(columnIndexOrThrow10));
				_item.setMessage(cursor.getString(columnIndexOrThrow11));
				_item.setDuration(cursor.getLong(columnIndexOrThrow12));
				_item.setRequestContentLength(cursor.getLong(columnIndexOrThrow13));
				_item.setResponseContentLength(cursor.getLong(columnIndexOrThrow14));
				_item.setResponseBody(cursor.getString(columnIndexOrThrow15));
				_item.setRequestBody(cursor.getString(columnIndexOrThrow16));
				_item.setError(cursor.getString(columnIndexOrThrow17));
				result.add(_item);
			}
			return result;
		} finally {
			// Runs on success and on any exception thrown while reading, so the cursor is closed
			// either way.
			cursor.close();
		}
	}

	// Called on collection; finishes with the query.
	@Override
	public void finalize() {
		query.release();
	}
}
