/*
 * Keeps each drug box's favourite drugs in the drug_favorite table of the shared FamilyDatabase.
 * getFavorites, forBox and queryByKeyword all read through the private query, which turns each row
 * into a DrugFavorite and returns the rows in rowid order. save and delete write straight to the
 * table and don't depend on any earlier read.
 */
package cn.sylatec.android.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;

import java.util.ArrayList;
import java.util.List;

/** The favourite drugs of each v1 drug box (table drug_favorite), keyed by the box's createTime. */
public class DrugFavoriteDao {

    private static DrugFavoriteDao instance;
    private final FamilyDatabase database;

    protected DrugFavoriteDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    /**
     * The first caller's context picks the database, and later contexts are ignored; the db.dao
     * subclass inherits this method, so it gets this same instance.
     */
    public static synchronized DrugFavoriteDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugFavoriteDao(context);
        }
        return instance;
    }

    /** The favourites of one box, in the order they were added. */
    public List<DrugFavorite> getFavorites(String boxCreateTime) {
        // String.valueOf turns a null createTime into the text "null", so a null argument matches
        // only rows stored with that text, never rows whose box_create_time is SQL NULL.
        return query("box_create_time = ?", new String[] { String.valueOf(boxCreateTime) });
    }

    /** The drug ids favourited in one box. */
    public List<Integer> forBox(String boxCreateTime) {
        List<Integer> ids = new ArrayList<Integer>();
        // Keeps the rowid order of getFavorites, so the ids come back in the order they were
        // saved.
        for (DrugFavorite favorite : getFavorites(boxCreateTime)) {
            ids.add(favorite.drugId);
        }
        return ids;
    }

    /** The favourites of every box whose shown name contains the keyword. */
    public List<DrugFavorite> queryByKeyword(String keyword) {
        // The filter is on the favourite's own show_name across all boxes. For example, "asp"
        // becomes "%asp%", and a null keyword becomes "%%", which matches every row with a
        // non-null show_name.
        return query("show_name LIKE ?", new String[] { "%" + (keyword == null ? "" : keyword) + "%" });
    }

    /** Adds the drug to the box's favourites, replacing the same drug in that box. */
    public void save(String boxCreateTime, DrugFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put("box_create_time", boxCreateTime);
        values.put("drug_id", favorite.drugId);
        values.put("type", favorite.type);
        values.put("cf", favorite.cf);
        values.put("yb", favorite.yb);
        values.put("medicare_type", favorite.medicareType);
        values.put("company", favorite.company);
        values.put("show_name", favorite.showName);
        values.put("vs_name", favorite.vsName);
        // With CONFLICT_REPLACE, a row that breaks a table constraint is deleted and a new one is
        // inserted. The new row gets a new rowid, so a replaced favourite moves to the end of the
        // list that query returns.
        database.getWritableDatabase().insertWithOnConflict("drug_favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String boxCreateTime, int drugId) {
        // If no row matches the box and drug id, nothing changes and no error is raised.
        database.getWritableDatabase().delete("drug_favorite", "box_create_time = ? AND drug_id = ?",
                new String[] { String.valueOf(boxCreateTime), String.valueOf(drugId) });
    }

    private List<DrugFavorite> query(String selection, String[] args) {
        List<DrugFavorite> favorites = new ArrayList<DrugFavorite>();
        // Passing null columns reads every column, and sorting by rowid gives the order the rows
        // were inserted.
        Cursor cursor = database.getReadableDatabase().query("drug_favorite", null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                DrugFavorite favorite = new DrugFavorite();
                // getColumnIndexOrThrow fails with IllegalArgumentException if the table lacks a
                // column, and getInt reads a NULL value as 0.
                favorite.drugId = cursor.getInt(cursor.getColumnIndexOrThrow("drug_id"));
                favorite.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                favorite.cf = cursor.getInt(cursor.getColumnIndexOrThrow("cf"));
                favorite.yb = cursor.getInt(cursor.getColumnIndexOrThrow("yb"));
                favorite.medicareType = cursor.getString(cursor.getColumnIndexOrThrow("medicare_type"));
                favorite.company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                favorite.showName = cursor.getString(cursor.getColumnIndexOrThrow("show_name"));
                favorite.vsName = cursor.getString(cursor.getColumnIndexOrThrow("vs_name"));
                favorites.add(favorite);
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws partway through
            // the rows.
            cursor.close();
        }
        return favorites;
    }
}
