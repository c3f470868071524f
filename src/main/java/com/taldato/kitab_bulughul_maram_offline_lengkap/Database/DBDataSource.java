/*
 * Wraps the "artikel" SQLite table for the app's screens. The constructor only makes a DBHelper,
 * so open() must run before any query or write, because every other method uses the database field
 * it sets; close() releases the helper. Reads go through SQLiteQueryBuilder, and cursorToData
 * turns each row into an ArtikelModel. Writes insert rows, set the favorit flag to "Y" or "N", or
 * empty the table.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;

import java.util.ArrayList;

public class DBDataSource {

    /**
     * Null until open() runs, then the writable database from the helper.
     */
    private SQLiteDatabase database;
    private DBHelper dbHelper;

    public DBDataSource(Context context) {
        dbHelper = new DBHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns the new row id as text, as SQLiteDatabase.insert reports it, so a failed insert
     * comes back as "-1". The _id column is not put, so autoincrement assigns it.
     */
    public String inputData(ArtikelModel artikelModel) {

        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_JUDUL, artikelModel.getJudul());
        values.put(DBHelper.COLUMN_GAMBAR, artikelModel.getGambar());
        values.put(DBHelper.COLUMN_KONTEN, artikelModel.getKonten());
        values.put(DBHelper.COLUMN_KATEGORI, artikelModel.getKategori());
        values.put(DBHelper.COLUMN_FAVORIT, artikelModel.getFavorit());

        return String.valueOf(database.insert(DBHelper.TABLE_NAME, null, values));
    }

    /**
     * Reads by column position, so it depends on the column order of the create statement in
     * DBHelper: _id, judul, gambar, isi, kategori, favorit. Each row gets view type 1, which keeps
     * it apart from the view type 3 items that CariFragment inserts.
     */
    private ArtikelModel cursorToData(Cursor cursor) {
        ArtikelModel artikelModel = new ArtikelModel();
        artikelModel.setId(cursor.getInt(0));
        artikelModel.setJudul(cursor.getString(1));
        artikelModel.setGambar(cursor.getString(2));
        artikelModel.setKonten(cursor.getString(3));
        artikelModel.setKategori(cursor.getString(4));
        artikelModel.setFavorit(cursor.getString(5));
        artikelModel.setViewType(1);
        return artikelModel;
    }

    public ArrayList<ArtikelModel> getArtikel(){
        ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables(DBHelper.TABLE_NAME);
        // A null projection selects all columns in table order, which cursorToData relies on. No
        // ORDER BY is given, so rows come in whatever order SQLite returns.
        cursor = queryBuilder.query(database, null, null, null,null,null,null);
        // On an empty result moveToFirst leaves the cursor past the end, so the loop is skipped
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel artikelModel = cursorToData(cursor);
            artikelModelArrayList.add(artikelModel);
            cursor.moveToNext();
        }

        cursor.close();
        return artikelModelArrayList;
    }

    public ArrayList<ArtikelModel> getFavorit(){
        ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables(DBHelper.TABLE_NAME);
        // Returns rows marked 'Y' plus every row whose _id is the kategori of some 'Y' row, sorted
        // by _id. For example, if row 12 has favorit 'Y' and kategori 3, both row 3 and row 12
        // come back.
        cursor = queryBuilder.query(database, null,
                DBHelper.COLUMN_FAVORIT+" = 'Y' OR _id IN (SELECT kategori FROM artikel WHERE "+DBHelper.COLUMN_FAVORIT+"='Y')",
                null,null,null,"_id ASC ");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel artikelModel = cursorToData(cursor);
            artikelModelArrayList.add(artikelModel);
            cursor.moveToNext();
        }

        cursor.close();
        return artikelModelArrayList;
    }

    public ArrayList<ArtikelModel> cariData(String keyword) {
        ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables(DBHelper.TABLE_NAME);
        // This clause has two placeholders and is used twice, once as the outer filter and once
        // inside the subquery, which is why four copies of pattern are bound, in that order.
        String where= DBHelper.COLUMN_JUDUL+" LIKE ? OR "+
                DBHelper.COLUMN_KONTEN+" LIKE ?";
        // Wraps the keyword for substring matching, so "salat" becomes "%salat%". Through the
        // subquery, the row that a match's kategori points at is returned as well.
        String pattern = "%" + keyword + "%";
        cursor = queryBuilder.query(database, null, where+" OR _id IN (SELECT kategori FROM artikel WHERE "+where+")",
                new String[]{pattern, pattern, pattern, pattern},null,null,"_id ASC ");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel artikelModel = cursorToData(cursor);
            artikelModelArrayList.add(artikelModel);
            cursor.moveToNext();
        }

        cursor.close();

        return artikelModelArrayList;
    }

    public ArrayList<ArtikelModel> getMore(Integer id){
        ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables(DBHelper.TABLE_NAME);
        // Returns at most five rows with _id strictly above the given id, in ascending order; with
        // id 7 that is rows 8 to 12 if they exist. The LIMIT works because the order string is
        // placed right after ORDER BY.
        cursor = queryBuilder.query(database, null,
                "_id>"+id,
                null,null,null,"_id ASC LIMIT 5");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel artikelModel = cursorToData(cursor);
            artikelModelArrayList.add(artikelModel);
            cursor.moveToNext();
        }

        cursor.close();
        return artikelModelArrayList;
    }

    /**
     * An id with no matching row updates nothing. getFavorit and DetailFragment both test for this
     * exact "Y".
     */
    public void simpanFavorit(Integer id){
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_FAVORIT,"Y");
        database.update(DBHelper.TABLE_NAME,values,DBHelper.COLUMN_ID+"="+id,null);
    }
    /**
     * getFavorit matches only "Y", so "N" takes the row out of the favourites query.
     */
    public void hapusFavorit(Integer id){
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_FAVORIT,"N");
        database.update(DBHelper.TABLE_NAME,values,DBHelper.COLUMN_ID+"="+id,null);
    }

    /**
     * Deletes every row but keeps the table, and autoincrement keeps counting from the highest id
     * used.
     */
    public void hapusData() {
        database.delete(DBHelper.TABLE_NAME, null, null);
    }
}
