/*
 * Stores captured HTTP exchanges in the http_capture table through Room and exposes reactive reads
 * of them. The constructor builds two reusable statements over the shared database: an
 * insert-or-replace whose 18 placeholders are filled from a capture's getters, and a delete with
 * one placeholder. Writes run inside a transaction that commits only if the statement finishes
 * without throwing. Reads wrap a query in a loader and pass it to observe, which runs it once on
 * subscribe and again whenever Room's invalidation tracker reports a change to http_capture.
 */
package app.capture.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class CaptureDaoImpl implements CaptureStore {

	/**
	 * Shared by both statements, the transactions and the invalidation tracker used by observe.
	 */
	public final RoomDatabase database;
	/**
	 * Binding positions must follow the column order written in its query: position 1 is id, 18 is
	 * error.
	 */
	public final EntityInsertionAdapter<HttpCapture> insertionAdapter;
	/**
	 * One compiled statement reused across calls, so each use must pair acquire with release.
	 */
	public final SharedSQLiteStatement deleteAdapter;

	public CaptureDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<HttpCapture>(database) {
			@Override
			public String createQuery() {
				// A row whose id already exists is replaced rather than rejected, so re-inserting
				// a capture overwrites it.
				return "INSERT OR REPLACE INTO `http_capture` (`id`,`requestTime`,`url`,`host`,`path`,`method`,`requestHeader`,`responseHeader`,`requestContentType`,`responseContentType`,`statusCode`,`message`,`duration`,`requestContentLength`,`responseContentLength`,`responseBody`,`requestBody`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, HttpCapture capture) {
				// Each string field is bound as SQL NULL when its getter returns null, otherwise
				// as text.
				if (capture.getId() == null) {
					statement.bindNull(1);
				} else {
					String id = capture.getId();
					statement.bindString(1, id);
				}

				// Primitive fields cannot be null, so they are bound directly as integers.
				long requestTime = capture.getRequestTime();
				statement.bindLong(2, requestTime);
				if (capture.getUrl() == null) {
					statement.bindNull(3);
				} else {
					String url = capture.getUrl();
					statement.bindString(3, url);
				}

				if (capture.getHost() == null) {
					statement.bindNull(4);
				} else {
					String host = capture.getHost();
					statement.bindString(4, host);
				}

				if (capture.getPath() == null) {
					statement.bindNull(5);
				} else {
					String path = capture.getPath();
					statement.bindString(5, path);
				}

				if (capture.getMethod() == null) {
					statement.bindNull(6);
				} else {
					String method = capture.getMethod();
					statement.bindString(6, method);
				}

				if (capture.getRequestHeader() == null) {
					statement.bindNull(7);
				} else {
					String requestHeader = capture.getRequestHeader();
					statement.bindString(7, requestHeader);
				}

				if (capture.getResponseHeader() == null) {
					statement.bindNull(8);
				} else {
					String responseHeader = capture.getResponseHeader();
					statement.bindString(8, responseHeader);
				}

				if (capture.getRequestContentType() == null) {
					statement.bindNull(9);
				} else {
					String requestContentType = capture.getRequestContentType();
					statement.bindString(9, requestContentType);
				}

				if (capture.getResponseContentType() == null) {
					statement.bindNull(10);
				} else {
					String responseContentType = capture.getResponseContentType();
					statement.bindString(10, responseContentType);
				}

				long statusCode = capture.getStatusCode();
				statement.bindLong(11, statusCode);
				if (capture.getMessage() == null) {
					statement.bindNull(12);
				} else {
					String message = capture.getMessage();
					statement.bindString(12, message);
				}

				long duration = capture.getDuration();
				statement.bindLong(13, duration);
				long requestContentLength = capture.getRequestContentLength();
				statement.bindLong(14, requestContentLength);
				long responseContentLength = capture.getResponseContentLength();
				statement.bindLong(15, responseContentLength);
				if (capture.getResponseBody() == null) {
					statement.bindNull(16);
				} else {
					String responseBody = capture.getResponseBody();
					statement.bindString(16, responseBody);
				}

				if (capture.getRequestBody() == null) {
					statement.bindNull(17);
				} else {
					String requestBody = capture.getRequestBody();
					statement.bindString(17, requestBody);
				}

				if (capture.getError() == null) {
					statement.bindNull(18);
				} else {
					String error = capture.getError();
					statement.bindString(18, error);
				}

			}
		};
		this.deleteAdapter = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// The single placeholder is an upper bound on requestTime: with 1000 bound, rows
				// at 900 and 1000 are removed and a row at 1001 stays.
				return "delete from http_capture where requestTime <= ?";
			}
		};
	}

	@Override
	public void insert(HttpCapture... captures) {
		// Room's check against running this blocking write inside a suspending transaction.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// All captures go in one transaction, so either every row is written or none is; an
			// empty argument list commits nothing.
			insertionAdapter.insert(captures);
			// Without this mark, endTransaction rolls the insert back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void deleteById(long id) {
		database.assertNotSuspendingTransaction();
		// Acquired before the transaction and released in finally, so the shared statement is
		// returned even when the delete throws.
		SupportSQLiteStatement statement = deleteAdapter.acquire();
		// The argument fills the query's only placeholder, the requestTime bound.
		statement.bindLong(1, id);
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteAdapter.release(statement);
		}
	}

	@Override
	public Flowable<List<HttpCapture>> selectAll() {
		// No arguments to bind, hence 0; rows come newest first.
		return observe(new HttpCaptureLoader(this, RoomSQLiteQuery.acquire("SELECT * FROM http_capture ORDER BY requestTime DESC", 0)));
	}

	@Override
	public Flowable<List<HttpCapture>> selectByUrl(String url) {
		// The argument is used as a LIKE pattern exactly as given, with no wildcards added, so
		// "%api%" matches any url containing api while a plain value matches only that url.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM http_capture WHERE url LIKE ? ORDER BY requestTime DESC", 1);
		query.bindString(1, url);
		return observe(new HttpCaptureLoader(this, query));
	}

	/** The query's rows now, and again each time http_capture changes, until unsubscribed. */
	@SuppressWarnings("unchecked")
	private Flowable<List<HttpCapture>> observe(Callable<?> rows) {
		// The emitted table set is only a trigger: map ignores it and calls rows again, so every
		// item is a fresh query result. LATEST keeps only the newest pending trigger, so a burst
		// of changes seen by a slow subscriber causes one reload, not one per change. No scheduler
		// is set here, so the query runs on whichever thread emits.
		return Flowable.create(emitter -> {
			InvalidationTracker.Observer observer = new InvalidationTracker.Observer("http_capture") {
				@Override
				public void onInvalidated(Set<String> tables) {
					emitter.onNext(tables);
				}
			};
			database.getInvalidationTracker().addObserver(observer);
			// Removing the observer on cancel stops the tracker from holding and calling this
			// emitter after unsubscription.
			emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
			// Empty set that triggers the first load at subscribe time, before any table change.
			emitter.onNext(java.util.Collections.emptySet());
		}, BackpressureStrategy.LATEST).map(changed -> (List<HttpCapture>) rows.call());
	}
}
