package app.capture.db;

import android.database.Cursor;

import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import p.s.h;

/**
 * Creates the http_capture table and later checks that the table on disk still has the expected
 * column layout. The layout is the same in both methods, so a column change must be made in both.
 */
public class CaptureOpenHelper extends h.a {
	public final FloatHttpDatabase_Impl database;

	public CaptureOpenHelper(FloatHttpDatabase_Impl database,
	                         int version) {
		super(version);
		this.database = database;
	}

	/**
	 * Every statement uses IF NOT EXISTS or OR REPLACE, so running this on a database that already
	 * has these tables is harmless.
	 */
	@Override
	public void a(p.u.a.b db) {
		((p.u.a.f.a) db).a
				.execSQL("CREATE TABLE IF NOT EXISTS `http_capture` (`id` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, `url` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, `method` TEXT NOT NULL, `requestHeader` TEXT NOT NULL, `responseHeader` TEXT NOT NULL, `requestContentType` TEXT NOT NULL, `responseContentType` TEXT NOT NULL, `statusCode` INTEGER NOT NULL, `message` TEXT NOT NULL, `duration` INTEGER NOT NULL, `requestContentLength` INTEGER NOT NULL, `responseContentLength` INTEGER NOT NULL, `responseBody` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `error` TEXT NOT NULL, PRIMARY KEY(`id`))");
		p.u.a.f.a frameworkDb = (p.u.a.f.a) db;
		frameworkDb.a.execSQL(
				"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// The fixed id 42 together with OR REPLACE keeps exactly one row in room_master_table,
		// however often this runs.
		frameworkDb.a.execSQL(
				"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54bef59cf1d8e35fe031aabac6fbf526')");
	}

	@Override
	public h.b b(p.u.a.b db) {
		HashMap<String, p.s.p.c.a> expectedColumns = new HashMap<>(18);
		// id is the only key column, at position 1. Every other column has key position 0.
		expectedColumns.put("id", new p.s.p.c.a("id", "TEXT", true, 1, (String) null, 1));
		expectedColumns.put("requestTime", new p.s.p.c.a("requestTime", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("url", new p.s.p.c.a("url", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("host", new p.s.p.c.a("host", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("path", new p.s.p.c.a("path", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("method", new p.s.p.c.a("method", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestHeader", new p.s.p.c.a("requestHeader", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("responseHeader", new p.s.p.c.a("responseHeader", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestContentType",
				new p.s.p.c.a("requestContentType", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("responseContentType",
				new p.s.p.c.a("responseContentType", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("statusCode", new p.s.p.c.a("statusCode", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("message", new p.s.p.c.a("message", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("duration", new p.s.p.c.a("duration", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("requestContentLength",
				new p.s.p.c.a("requestContentLength", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("responseContentLength",
				new p.s.p.c.a("responseContentLength", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("responseBody", new p.s.p.c.a("responseBody", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestBody", new p.s.p.c.a("requestBody", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("error", new p.s.p.c.a("error", "TEXT", true, 0, (String) null, 1));
		// The table declares no foreign keys and no indices.
		HashSet<p.s.p.c.b> expectedForeignKeys = new HashSet<>(0);
		HashSet<p.s.p.c.d_2> expectedIndices = new HashSet<>(0);
		p.s.p.c expected = new p.s.p.c("http_capture", expectedColumns, expectedForeignKeys, expectedIndices);
		p.u.a.f.a frameworkDb = (p.u.a.f.a) db;

		// Read the columns as they exist in the database
		Cursor columnCursor = frameworkDb.a("PRAGMA table_info(`http_capture`)");
		HashMap<String, p.s.p.c.a> columns = new HashMap<>();
		try {
			// With no result columns, the map stays empty, so a missing table fails the comparison
			// instead of throwing.
			if (columnCursor.getColumnCount() > 0) {
				int nameIndex = columnCursor.getColumnIndex("name");
				int typeIndex = columnCursor.getColumnIndex("type");
				int notNullIndex = columnCursor.getColumnIndex("notnull");
				int primaryKeyIndex = columnCursor.getColumnIndex("pk");
				int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
				while (columnCursor.moveToNext()) {
					String name = columnCursor.getString(nameIndex);
					String type = columnCursor.getString(typeIndex);
					boolean notNull = columnCursor.getInt(notNullIndex) != 0;
					int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
					String defaultValue = columnCursor.getString(defaultValueIndex);
					columns.put(name, new p.s.p.c.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
				}
			}
		} finally {
			columnCursor.close();
		}

		// Read the foreign keys; only the first row (seq 0) of each key is turned into an entry
		HashSet<p.s.p.c.b> foreignKeys = new HashSet<>();
		Cursor foreignKeyCursor = frameworkDb.a("PRAGMA foreign_key_list(`http_capture`)");
		try {
			int idIndex = foreignKeyCursor.getColumnIndex("id");
			int seqIndex = foreignKeyCursor.getColumnIndex("seq");
			int tableIndex = foreignKeyCursor.getColumnIndex("table");
			int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
			int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
			List<p.s.p.c.c_2> mappings = p.s.p.c.a(foreignKeyCursor);
			int count = foreignKeyCursor.getCount();
			for (int position = 0; position < count; position++) {
				foreignKeyCursor.moveToPosition(position);
				// A key over several columns returns one row per column. The later rows are
				// skipped because the id-matched mappings below already collect every column of
				// that key.
				if (foreignKeyCursor.getInt(seqIndex) != 0) {
					continue;
				}
				int id = foreignKeyCursor.getInt(idIndex);
				ArrayList<String> fromColumns = new ArrayList<>();
				ArrayList<String> toColumns = new ArrayList<>();
				for (p.s.p.c.c_2 mapping : mappings) {
					if (mapping.a == id) {
						fromColumns.add(mapping.c);
						toColumns.add(mapping.d);
					}
				}
				foreignKeys.add(new p.s.p.c.b(foreignKeyCursor.getString(tableIndex),
						foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
						fromColumns, toColumns));
			}
		} finally {
			foreignKeyCursor.close();
		}

		// Read the indices created by statements; null when they cannot be read
		Cursor indexCursor = frameworkDb.a("PRAGMA index_list(`http_capture`)");
		HashSet<p.s.p.c.d_2> indices;
		try {
			int nameIndex = indexCursor.getColumnIndex("name");
			int originIndex = indexCursor.getColumnIndex("origin");
			int uniqueIndex = indexCursor.getColumnIndex("unique");
			// Output without any one of these columns yields null instead of a partial set.
			if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
				indices = null;
			} else {
				indices = new HashSet<>();
				while (indexCursor.moveToNext()) {
					// Only origin "c" (CREATE INDEX) counts. The automatic index behind the id
					// primary key has origin "pk", so it is left out.
					if (!"c".equals(indexCursor.getString(originIndex))) {
						continue;
					}
					p.s.p.c.d_2 index = p.s.p.c.a(frameworkDb, indexCursor.getString(nameIndex),
							indexCursor.getInt(uniqueIndex) == 1);
					// One index that cannot be read discards the whole set.
					if (index == null) {
						indices = null;
						break;
					}
					indices.add(index);
				}
			}
		} finally {
			indexCursor.close();
		}

		p.s.p.c found = new p.s.p.c("http_capture", columns, foreignKeys, indices);
		if (!expected.equals(found)) {
			return new h.b(false, "http_capture(io.belvinor.android.sdk.watcher.http.domain.HttpCapture).\n Expected:\n" + expected + "\n Found:\n" + found);
		} else {
			return new h.b(true, (String) null);
		}
	}
}
