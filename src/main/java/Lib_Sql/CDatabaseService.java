/*
 * Stores logon records in one SQLite table created at schema version 1. SaveTableLogon inserts a
 * new row on every call, so saving the same account twice leaves two rows. GetDBCursor reads every
 * row, and DeletDataAll empties whichever table it is given. onUpgrade does nothing, and with the
 * version fixed at 1 it is never reached.
 */
package Lib_Sql;

import DrariRen.tagAccountsDB;
import WelveRel.DF;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The saved logon accounts (DF.DB_NAME, table game_accounts_info). */
public class CDatabaseService extends SQLiteOpenHelper {
	private static final String TABLE_ACCOUNTS = "game_accounts_info";

	public CDatabaseService(Context context) {
		super(context, DF.DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key or unique constraint, so rows are only ever appended.
		db.execSQL("CREATE TABLE " + TABLE_ACCOUNTS + " (accounts TEXT, lastlogon INTEGER, autologon INTEGER, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** All saved accounts, positioned on the first row. */
	public Cursor GetDBCursor() {
		Cursor cursor = getReadableDatabase().query(TABLE_ACCOUNTS, null, null, null, null, null, null);
		// On an empty table moveToFirst returns false, so callers must check getCount() before
		// reading columns; the caller owns and closes the cursor.
		cursor.moveToFirst();
		return cursor;
	}

	public void DeletDataAll(String table) {
		// The table name is passed through unchecked; a null whereClause deletes every row.
		getWritableDatabase().delete(table, null, null);
	}

	public void SaveTableLogon(tagAccountsDB info) {
		ContentValues values = new ContentValues();
		values.put("accounts", info.m_szAccounts);
		// lastlogon and autologon go into INTEGER columns, and password is stored exactly as the
		// record holds it.
		values.put("lastlogon", info.m_lLastLogon);
		values.put("autologon", info.m_nAutoLogon);
		values.put("password", info.m_szPass);
		getWritableDatabase().insert(TABLE_ACCOUNTS, null, values);
	}
}
