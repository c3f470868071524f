/*
 * Holds the "artikel" table's name and column names for DBDataSource and creates the table through
 * SQLiteOpenHelper. SQLiteOpenHelper calls onCreate when the database file does not yet exist and
 * onUpgrade when db_version is higher than the stored version. The column order in the create
 * statement is the order that DBDataSource.cursorToData reads by position.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "artikel";
    public static final String COLUMN_ID ="_id";
    public static final String COLUMN_JUDUL ="judul";
    public static final String COLUMN_GAMBAR ="gambar";
    public static final String COLUMN_KONTEN ="isi";
    public static final String COLUMN_KATEGORI ="kategori";
    public static final String COLUMN_FAVORIT ="favorit";

    private static final String db_name = "kitab_bulughul_maram_offline_lengkap.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade the next time the database is
     * opened.
     */
    private static final int db_version = 1;

    private static final String db_create_table = "create table "+TABLE_NAME+
            "("+COLUMN_ID+" integer primary key autoincrement, "+
            COLUMN_JUDUL+" varchar(255), "+
            COLUMN_GAMBAR+" varchar(255) , "+
            COLUMN_KONTEN+" LONGTEXT,"+
            COLUMN_KATEGORI+" integer(11) , "+
            COLUMN_FAVORIT+" varchar(1) "+");";

    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(db_create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DBHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Drops the table and then recreates it through onCreate, so stored rows, including
        // favourite flags, do not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }
}
