/*
 * Stores favourite articles in its own database file, article_favorite.db, with the article id as
 * primary key, so each article appears at most once. addFavorite stamps each row with the current
 * time, and getFavorites sorts on that stamp and rebuilds Article objects from the stored columns.
 * The one instance holds the application context.
 */
package cn.sylatec.android.aspirin.dao.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.entity.article.Article;

/**
 * The articles the user marked as favourite, kept on the device (newest first) until sign-out.
 */
public class FavoriteDao extends SQLiteOpenHelper {
    private static final String TABLE = "favorite_article";
    /**
     * Built from the application context, so the singleton does not hold on to an activity.
     */
    private static FavoriteDao instance;

    private FavoriteDao(Context context) {
        // Schema version 1; onCreate runs only when the file does not exist yet.
        super(context, "article_favorite.db", null, 1);
    }

    public static synchronized FavoriteDao getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY makes the article id the rowid, so a second row with the same id
        // cannot exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT,"
                + " cover TEXT, publish_time TEXT, author TEXT, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(int articleId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE id = ?",
                new String[] {String.valueOf(articleId)});
        try {
            // moveToFirst is true exactly when at least one row matched.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Stores the article (replacing an earlier copy); false when the write failed. */
    public boolean addFavorite(Article article) {
        ContentValues values = new ContentValues();
        values.put("id", article.getId());
        values.put("title", article.getTitle());
        // getCoverUrl falls back to picUrl, so an article that only has a list picture still gets
        // a stored cover.
        values.put("cover", article.getCoverUrl());
        values.put("publish_time", article.getPublishTime());
        values.put("author", article.getAuthor());
        // Re-adding an article replaces its row with a new timestamp, which moves it to the top of
        // getFavorites.
        values.put("created", System.currentTimeMillis());
        // replace returns the new row id, or -1 when the write failed.
        return getWritableDatabase().replace(TABLE, null, values) != -1;
    }

    /** Removes the article with this one's id; false when it was not stored. */
    public boolean removeFavorite(Article article) {
        // Because id is the primary key, the count is 0 or 1.
        return getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(article.getId())}) > 0;
    }

    public List<Article> getFavorites() {
        List<Article> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title, cover, publish_time, author FROM "
                + TABLE + " ORDER BY created DESC", null);
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order: 0 id, 1 title, 2 cover, 3 publish_time,
                // 4 author.
                Article article = new Article(cursor.getInt(0));
                article.setTitle(cursor.getString(1));
                // The stored cover comes back through setImageUrl into coverUrl; summary and type
                // are not stored and keep their defaults.
                article.setImageUrl(cursor.getString(2));
                article.setPublishTime(cursor.getString(3));
                article.setAuthor(cursor.getString(4));
                list.add(article);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
