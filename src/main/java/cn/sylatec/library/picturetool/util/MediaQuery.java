/*
 * Builds CursorLoaders over the MediaStore external files table: images only, images plus videos,
 * or files whose path contains a string. All three share one projection and sort newest first. The
 * get* helpers read one column of the current cursor row by column name, so the cursor must sit on
 * a row from one of these loaders.
 */
package cn.sylatec.library.picturetool.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class MediaQuery {
    private static final Uri externalUri = MediaStore.Files.getContentUri("external");

    /**
     * Each getter below looks up one of these columns; getColumnIndexOrThrow throws
     * IllegalArgumentException if the cursor lacks it.
     */
    private static final String[] projection = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Files.FileColumns._ID
    };

    /**
     * 图片路径
     */
    public static CursorLoader createImageLoader(Context context) {
        String selectionArg = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // The size test is strictly greater than, so files of 10240 bytes or less are left out.
        String sizeArg = "10240"; //10KB
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? AND " +
                MediaStore.Files.FileColumns.SIZE + " > ? ";
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

        // The arguments bind to the "?" marks in order: media type first, then size.
        return new CursorLoader(context, externalUri, projection, selection,
                new String[]{selectionArg,sizeArg}, sortOrder);
    }

    /**
     * 图片和视频路径
     */
    public static CursorLoader createImageAndVideoLoader(Context context){
        String fileType = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        int videoType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        String sizeArg = "10240"; //10KB
        // The parentheses make the size test apply to both types; without them AND binds tighter,
        // so the size limit would apply to videos only.
        String fileTypeCondition = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?"
                + "  OR " +
        MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?" +
                ") AND ";
        String selection = fileTypeCondition
                + MediaStore.Files.FileColumns.SIZE + " > ? ";

        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

        // Three arguments fill the three "?" marks in order: image type, video type, size.
        return new CursorLoader(context, externalUri, projection, selection,
                new String[]{fileType, String.valueOf(videoType),sizeArg}, sortOrder);
    }


    //模糊查询
    public static CursorLoader createPathLoader(Context context, String path) {
        // The path is wrapped in % on both sides, so it matches anywhere in DATA; a % or _ inside
        // path also acts as a LIKE wildcard.
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

        return new CursorLoader(context, externalUri, projection, selection,
                new String[]{"%" + path + "%"}, sortOrder);
    }

    public static String getDataPath(Cursor data) {
        return data.getString(data
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
    }

    public static String getDisplayName(Cursor data) {
        return data.getString(data
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
    }

    public static long getDateAdded(Cursor data) {
        return data.getLong(data
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
    }

    public static int getMediaType(Cursor data) {
        return data.getInt(data
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
    }

    public static long getSize(Cursor data) {
        return data.getLong(data
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
    }

    /**
     * Reads the video duration column; the same projection is used for image rows.
     */
    public static long getDuration(Cursor data) {
        return data.getLong(data
                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
    }
}
