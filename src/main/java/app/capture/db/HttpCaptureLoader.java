package app.capture.db;

import android.database.Cursor;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import p.b.a.n;
import p.s.i;

/**
 * Reads every row of the query into a list of HttpCapture, one object per row, in cursor order.
 */
public class HttpCaptureLoader implements Callable {

	public final CaptureDaoImpl database;
	public final i query;

	public HttpCaptureLoader(CaptureDaoImpl database, i query) {
		this.database = database;
		this.query = query;
	}

	@Override
	public Object call() {
		// The query is not released here, so call() may run again on the same instance; releasing
		// it is left to finalize().
		final Cursor cursor = p.s.p.b.a(database.database, query,
				false, null);
		try {
			// Indexes are looked up once, before the loop, so each row costs only reads; these 18
			// names must match the column names the query returns.
			final int columnIndexOrThrow = n.a(cursor, "id");
			final int columnIndexOrThrow1 = n.a(cursor, "requestTime");
			final int columnIndexOrThrow2 = n.a(cursor, "url");
			final int columnIndexOrThrow3 = n.a(cursor, "host");
			final int columnIndexOrThrow4 = n.a(cursor, "path");
			final int columnIndexOrThrow5 = n.a(cursor, "method");
			final int columnIndexOrThrow6 = n.a(cursor, "requestHeader");
			final int columnIndexOrThrow7 = n.a(cursor, "responseHeader");
			final int columnIndexOrThrow8 = n.a(cursor, "requestContentType");
			final int columnIndexOrThrow9 = n.a(cursor, "responseContentType");
			final int columnIndexOrThrow10 = n.a(cursor, "statusCode");
			final int columnIndexOrThrow11 = n.a(cursor, "message");
			final int columnIndexOrThrow12 = n.a(cursor, "duration");
			final int columnIndexOrThrow13 = n.a(cursor, "requestContentLength");
			final int columnIndexOrThrow14 = n.a(cursor, "responseContentLength");
			final int columnIndexOrThrow15 = n.a(cursor, "responseBody");
			final int columnIndexOrThrow16 = n.a(cursor, "requestBody");
			final int columnIndexOrThrow17 = n.a(cursor, "error");
			// Sized to the row count up front; a query with no rows gives an empty list, never
			// null.
			final List<HttpCapture> result = new ArrayList<>(cursor.getCount());
			// The cursor starts before the first row, so the first moveToNext lands on row one and
			// none is skipped.
			while (cursor.moveToNext()) {
				final HttpCapture _item;
				_item = new HttpCapture();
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
			// Runs even when a getter throws partway through a row, so the cursor is closed on
			// every path.
			cursor.close();
		}
	}

	// Called on collection; finishes with the query.
	@Override
	public void finalize() {
		query.b();
	}
}
