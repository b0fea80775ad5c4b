/*
 * Room open-helper delegate for the http_capture database: it creates the table along with Room's
 * master table holding the schema identity hash, drops the table, passes the opened connection on,
 * and checks an existing table against the expected schema. Room calls createAllTables on a fresh
 * file, onValidateSchema to compare the stored table with the expected columns, and onOpen once
 * the connection is ready.
 */
package app.capture.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class CaptureOpenHelper extends RoomOpenHelper.Delegate {
	/**
	 * Used only to hand over the opened connection in onOpen.
	 */
	public final FloatHttpDatabase_Impl database;

	public CaptureOpenHelper(FloatHttpDatabase_Impl database,
	                         int version) {
		// Schema version that Room compares with the stored one to decide between create, upgrade
		// and open.
		super(version);
		this.database = database;
	}

	@Override
	public void createAllTables(SupportSQLiteDatabase db) {
		// Every column is NOT NULL and id, a TEXT value, is the primary key.
		db.execSQL("CREATE TABLE IF NOT EXISTS `http_capture` (`id` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, `url` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, `method` TEXT NOT NULL, `requestHeader` TEXT NOT NULL, `responseHeader` TEXT NOT NULL, `requestContentType` TEXT NOT NULL, `responseContentType` TEXT NOT NULL, `statusCode` INTEGER NOT NULL, `message` TEXT NOT NULL, `duration` INTEGER NOT NULL, `requestContentLength` INTEGER NOT NULL, `responseContentLength` INTEGER NOT NULL, `responseBody` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `error` TEXT NOT NULL, PRIMARY KEY(`id`))");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// The fixed row id means the replace always leaves a single row; Room reads this hash on
		// later opens to confirm the schema matches.
		db.execSQL(
				"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54bef59cf1d8e35fe031aabac6fbf526')");
	}

	@Override
	public void dropAllTables(SupportSQLiteDatabase db) {
		// Only http_capture is dropped; room_master_table is left in place.
		db.execSQL("DROP TABLE IF EXISTS `http_capture`");
	}

	@Override
	public void onCreate(SupportSQLiteDatabase db) {
	}

	@Override
	public void onOpen(SupportSQLiteDatabase db) {
		// Hands the newly opened connection to the database object.
		database.opened(db);
	}

	@Override
	public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
		// One entry per column; arguments are name, type, not-null, primary-key position (1 for
		// id, 0 for the rest), default value and origin.
		HashMap<String, TableInfo.Column> expectedColumns = new HashMap<>(18);
		expectedColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String) null, 1));
		expectedColumns.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("host", new TableInfo.Column("host", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("method", new TableInfo.Column("method", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestHeader", new TableInfo.Column("requestHeader", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("responseHeader", new TableInfo.Column("responseHeader", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestContentType",
				new TableInfo.Column("requestContentType", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("responseContentType",
				new TableInfo.Column("responseContentType", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("message", new TableInfo.Column("message", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("requestContentLength",
				new TableInfo.Column("requestContentLength", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("responseContentLength",
				new TableInfo.Column("responseContentLength", "INTEGER", true, 0, (String) null, 1));
		expectedColumns.put("responseBody", new TableInfo.Column("responseBody", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("requestBody", new TableInfo.Column("requestBody", "TEXT", true, 0, (String) null, 1));
		expectedColumns.put("error", new TableInfo.Column("error", "TEXT", true, 0, (String) null, 1));
		// The expected table has no foreign keys and no indices.
		HashSet<TableInfo.ForeignKey> expectedForeignKeys = new HashSet<>(0);
		HashSet<TableInfo.Index> expectedIndices = new HashSet<>(0);
		TableInfo expected = new TableInfo("http_capture", expectedColumns, expectedForeignKeys, expectedIndices);
		// The table as it stands in the database
		TableInfo found = TableInfo.read(db, "http_capture");
		if (!expected.equals(found)) {
			// The message carries both descriptions so a mismatch can be read column by column.
			return new RoomOpenHelper.ValidationResult(false, "http_capture(io.belvinor.android.sdk.watcher.http.domain.HttpCapture).\n Expected:\n" + expected + "\n Found:\n" + found);
		} else {
			return new RoomOpenHelper.ValidationResult(true, (String) null);
		}
	}
}
