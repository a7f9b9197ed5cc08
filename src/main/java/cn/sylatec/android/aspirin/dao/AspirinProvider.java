/*
 * Serves the app's SQLite tables through one content provider, turning each URI into a QueryInfo
 * that names the table, its id column and a default order. Every URI pattern has two codes: an
 * even code for the whole table and the next odd code for one row addressed by its numeric id. The
 * uriMatcher codes tie the three parts together: the static table registers them, buildQueryInfo
 * turns a code into a table and a selection, and getType turns it into a MIME type. Query, insert,
 * update, delete and bulkInsert are overridden but hand their arguments straight to BaseProvider,
 * and getDbHelper supplies the database helper.
 */
package cn.sylatec.android.aspirin.dao;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import cn.sylatec.android.aspirin.common.dao.AspirinSQLiteOpenHelper;
import cn.sylatec.android.aspirin.dao.provider.BaseProvider;
import cn.sylatec.android.aspirin.dao.provider.QueryInfo;

public class AspirinProvider extends BaseProvider {
    private final static String logTag = AspirinProvider.class.getSimpleName();

    /**
     * Maps each path under this provider's authority to an int code. A new table needs a matching
     * pair of codes here, a case in buildQueryInfo and two cases in getType, or its URIs are
     * rejected or typed as null.
     */
    private static final UriMatcher uriMatcher;

    static {
        // With NO_MATCH as the root code, an unknown path makes match() return -1, which falls
        // into the default branch of both switches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only URIs whose authority equals this exact string can match; a URI with any other
        // authority gets NO_MATCH.
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "article", 0);
        // The "#" wildcard in UriMatcher matches only a segment of digits, so "article/abc" does
        // not match code 1.
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "article/#", 1);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "article_fav", 2);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "article_fav/#", 3);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "custom_often_drug", 4);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "custom_often_drug/#", 5);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "drug_advisory", 6);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "drug_advisory/#", 7);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "family_member", 8);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "family_member/#", 9);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "medication_remind", 10);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "medication_remind/#", 11);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "member_drug_fav", 12);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "member_drug_fav/#", 13);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "recommend_often_drug", 14);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "recommend_often_drug/#", 15);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "scancode_history", 16);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "scancode_history/#", 17);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "search_history", 18);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "search_history/#", 19);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "topic", 20);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "topic/#", 21);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine", 22);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine/#", 23);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine_advisory", 24);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine_advisory/#", 25);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine_relation", 26);
        uriMatcher.addURI("cn.sylatec.android.aspirin.dao.AspirinProvider", "vaccine_relation/#", 27);
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        // Passes the provider's own Context to AspirinSQLiteOpenHelper.getInstance.
        return AspirinSQLiteOpenHelper.getInstance(getContext());
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Adds no behaviour to BaseProvider.
        return super.bulkInsert(uri, values);
    }

    /**
     * Builds the QueryInfo in two steps. First the match code picks the table, "_id" id column,
     * tablesWithJoins and an "<table>._id" default order. Then item codes add an id filter to the
     * caller's selection. For example, ".../topic/42" with selection "title is not null" matches
     * code 21 and gives selection "topic._id=42 and (title is not null)". The selectionArgs
     * parameter is not read here.
     */
    @Override
    protected QueryInfo buildQueryInfo(Uri uri, String selection, String[] selectionArgs) {
        final String id;
        final QueryInfo queryInfo = new QueryInfo();
        final int match = uriMatcher.match(uri);
        // Each even/odd pair shares one case, so collection and single-row URIs use the same table
        // settings. tablesWithJoins is always just the table itself, so no table is joined.
        switch (match) {
        case 0:
        case 1:
            queryInfo.table = "article";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "article";
            queryInfo.orderBy = "article._id";
            break;
        case 2:
        case 3:
            queryInfo.table = "article_fav";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "article_fav";
            queryInfo.orderBy = "article_fav._id";
            break;
        case 4:
        case 5:
            queryInfo.table = "custom_often_drug";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "custom_often_drug";
            queryInfo.orderBy = "custom_often_drug._id";
            break;
        case 6:
        case 7:
            queryInfo.table = "drug_advisory";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "drug_advisory";
            queryInfo.orderBy = "drug_advisory._id";
            break;
        case 8:
        case 9:
            queryInfo.table = "family_member";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "family_member";
            queryInfo.orderBy = "family_member._id";
            break;
        case 10:
        case 11:
            queryInfo.table = "medication_remind";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "medication_remind";
            queryInfo.orderBy = "medication_remind._id";
            break;
        case 12:
        case 13:
            queryInfo.table = "member_drug_fav";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "member_drug_fav";
            queryInfo.orderBy = "member_drug_fav._id";
            break;
        case 14:
        case 15:
            queryInfo.table = "recommend_often_drug";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "recommend_often_drug";
            queryInfo.orderBy = "recommend_often_drug._id";
            break;
        case 16:
        case 17:
            queryInfo.table = "scancode_history";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "scancode_history";
            queryInfo.orderBy = "scancode_history._id";
            break;
        case 18:
        case 19:
            queryInfo.table = "search_history";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "search_history";
            queryInfo.orderBy = "search_history._id";
            break;
        case 20:
        case 21:
            queryInfo.table = "topic";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "topic";
            queryInfo.orderBy = "topic._id";
            break;
        case 22:
        case 23:
            queryInfo.table = "vaccine";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "vaccine";
            queryInfo.orderBy = "vaccine._id";
            break;
        case 24:
        case 25:
            queryInfo.table = "vaccine_advisory";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "vaccine_advisory";
            queryInfo.orderBy = "vaccine_advisory._id";
            break;
        case 26:
        case 27:
            queryInfo.table = "vaccine_relation";
            queryInfo.idColumn = "_id";
            queryInfo.tablesWithJoins = "vaccine_relation";
            queryInfo.orderBy = "vaccine_relation._id";
            break;
        // Unknown URIs throw here, while getType returns null for the same URIs.
        default:
            throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        // Item URIs carry the row id as their last path segment
        switch(match) {
        // Only odd codes come from "table/#" patterns, so only they carry an id segment. Because
        // "#" matched digits alone, id is a numeric string by the time it is put into the SQL.
        case 1:
        case 3:
        case 5:
        case 7:
        case 9:
        case 11:
        case 13:
        case 15:
        case 17:
        case 19:
        case 21:
        case 23:
        case 25:
        case 27:
            id = uri.getLastPathSegment();
            break;
        default:
            id = null;
        }

        // id stays null for every even code, so only single-row URIs get the id filter.
        if (id != null) {
            // The caller's selection is wrapped in parentheses so that an "or" inside it cannot
            // widen the match past the one id. Without them, "a=1 or b=2" would select b=2 rows
            // from any id.
            if (selection != null)
                queryInfo.selection = queryInfo.table + "." + queryInfo.idColumn + "=" + id + " and (" + selection + ")";
            else
                queryInfo.selection = queryInfo.table + "." + queryInfo.idColumn + "=" + id;
        } else {
            // Collection URIs pass the caller's selection through unchanged, null included, so no
            // filter is added.
            queryInfo.selection = selection;
        }

        return queryInfo;
    }

    /**
     * Reports false for every URI.
     */
    @Override
    protected boolean isTransactional() {
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Adds no behaviour to BaseProvider.
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * Returns a "vnd.android.cursor.dir/<table>" type for even codes and
     * "vnd.android.cursor.item/<table>" for odd codes. An unmatched URI returns null instead of
     * throwing.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case 0:
            return "vnd.android.cursor.dir/article";
        case 1:
            return "vnd.android.cursor.item/article";
        case 2:
            return "vnd.android.cursor.dir/article_fav";
        case 3:
            return "vnd.android.cursor.item/article_fav";
        case 4:
            return "vnd.android.cursor.dir/custom_often_drug";
        case 5:
            return "vnd.android.cursor.item/custom_often_drug";
        case 6:
            return "vnd.android.cursor.dir/drug_advisory";
        case 7:
            return "vnd.android.cursor.item/drug_advisory";
        case 8:
            return "vnd.android.cursor.dir/family_member";
        case 9:
            return "vnd.android.cursor.item/family_member";
        case 10:
            return "vnd.android.cursor.dir/medication_remind";
        case 11:
            return "vnd.android.cursor.item/medication_remind";
        case 12:
            return "vnd.android.cursor.dir/member_drug_fav";
        case 13:
            return "vnd.android.cursor.item/member_drug_fav";
        case 14:
            return "vnd.android.cursor.dir/recommend_often_drug";
        case 15:
            return "vnd.android.cursor.item/recommend_often_drug";
        case 16:
            return "vnd.android.cursor.dir/scancode_history";
        case 17:
            return "vnd.android.cursor.item/scancode_history";
        case 18:
            return "vnd.android.cursor.dir/search_history";
        case 19:
            return "vnd.android.cursor.item/search_history";
        case 20:
            return "vnd.android.cursor.dir/topic";
        case 21:
            return "vnd.android.cursor.item/topic";
        case 22:
            return "vnd.android.cursor.dir/vaccine";
        case 23:
            return "vnd.android.cursor.item/vaccine";
        case 24:
            return "vnd.android.cursor.dir/vaccine_advisory";
        case 25:
            return "vnd.android.cursor.item/vaccine_advisory";
        case 26:
            return "vnd.android.cursor.dir/vaccine_relation";
        case 27:
            return "vnd.android.cursor.item/vaccine_relation";
        default:
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no behaviour to BaseProvider.
        return super.insert(uri, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Adds no behaviour to BaseProvider.
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Adds no behaviour to BaseProvider.
        return super.update(uri, values, selection, selectionArgs);
    }
}
