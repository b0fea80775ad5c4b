package app.capture.db;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;

import p.s.m_2;

/**
 * Holds the two statements for http_capture: an upsert of one HttpCapture and a delete by request
 * time.
 */
public final class CaptureDaoImpl implements CaptureStore {

	public final p.s.g database;
	public final p.s.b<HttpCapture> insertionAdapter;
	public final m_2 deleteAdapter;

	public CaptureDaoImpl(p.s.g database) {
		this.database = database;
		this.insertionAdapter = new p.s.b(database) {
			@Override
			public String c() {
				// OR REPLACE makes a capture whose id already exists overwrite the stored row,
				// rather than fail on the primary key.
				return "INSERT OR REPLACE INTO `http_capture` (`id`,`requestTime`,`url`,`host`,`path`,`method`,`requestHeader`,`responseHeader`,`requestContentType`,`responseContentType`,`statusCode`,`message`,`duration`,`requestContentLength`,`responseContentLength`,`responseBody`,`requestBody`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void a(p.u.a.f.f_2 statement, Object item) {
				HttpCapture capture = (HttpCapture) item;
				// A null string is bound as NULL. Every text column is NOT NULL with no default,
				// so such a row is rejected.
				if (capture.getId() == null) {
					statement.a.bindNull(1);
				} else {
					String id = capture.getId();
					statement.a.bindString(1, id);
				}

				long requestTime = capture.getRequestTime();
				statement.a.bindLong(2, requestTime);
				if (capture.getUrl() == null) {
					statement.a.bindNull(3);
				} else {
					String url = capture.getUrl();
					statement.a.bindString(3, url);
				}

				if (capture.getHost() == null) {
					statement.a.bindNull(4);
				} else {
					String host = capture.getHost();
					statement.a.bindString(4, host);
				}

				if (capture.getPath() == null) {
					statement.a.bindNull(5);
				} else {
					String path = capture.getPath();
					statement.a.bindString(5, path);
				}

				if (capture.getMethod() == null) {
					statement.a.bindNull(6);
				} else {
					String method = capture.getMethod();
					statement.a.bindString(6, method);
				}

				if (capture.getRequestHeader() == null) {
					statement.a.bindNull(7);
				} else {
					String requestHeader = capture.getRequestHeader();
					statement.a.bindString(7, requestHeader);
				}

				if (capture.getResponseHeader() == null) {
					statement.a.bindNull(8);
				} else {
					String responseHeader = capture.getResponseHeader();
					statement.a.bindString(8, responseHeader);
				}

				if (capture.getRequestContentType() == null) {
					statement.a.bindNull(9);
				} else {
					String requestContentType = capture.getRequestContentType();
					statement.a.bindString(9, requestContentType);
				}

				if (capture.getResponseContentType() == null) {
					statement.a.bindNull(10);
				} else {
					String responseContentType = capture.getResponseContentType();
					statement.a.bindString(10, responseContentType);
				}

				long statusCode = capture.getStatusCode();
				statement.a.bindLong(11, statusCode);
				if (capture.getMessage() == null) {
					statement.a.bindNull(12);
				} else {
					String message = capture.getMessage();
					statement.a.bindString(12, message);
				}

				long duration = capture.getDuration();
				statement.a.bindLong(13, duration);
				long requestContentLength = capture.getRequestContentLength();
				statement.a.bindLong(14, requestContentLength);
				long responseContentLength = capture.getResponseContentLength();
				statement.a.bindLong(15, responseContentLength);
				if (capture.getResponseBody() == null) {
					statement.a.bindNull(16);
				} else {
					String responseBody = capture.getResponseBody();
					statement.a.bindString(16, responseBody);
				}

				if (capture.getRequestBody() == null) {
					statement.a.bindNull(17);
				} else {
					String requestBody = capture.getRequestBody();
					statement.a.bindString(17, requestBody);
				}

				if (capture.getError() == null) {
					statement.a.bindNull(18);
				} else {
					String error = capture.getError();
					statement.a.bindString(18, error);
				}

			}
		};
		this.deleteAdapter = new m_2(database) {
			@Override
			public String c() {
				// The bound is inclusive. With 1000 bound, rows with requestTime 1000 and earlier
				// go, and 1001 stays.
				return "delete from http_capture where requestTime <= ?";
			}
		};
	}
}
