/*
 * Video helpers for the picker. They check a picked video against SelectConfig limits, count
 * videos among selected paths, and tell videos from other files by URL extension. They also open a
 * video in an external player and tell images apart by their first four file bytes. isVideoFile
 * and getExtension rely on PathUtil, and openVideo relies on TakeVideoFileProvider's authority and
 * PreVideoActivity.
 */
package cn.sylatec.library.picturetool.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.activity.PreVideoActivity;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.picturetool.b.VideoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class VideoUtil {

    /**
     * Extensions are matched after lower-casing, so "MP4" counts as a video.
     */
    public static String[] videoExtensions = new String[]{"mp4", "flv", "3gp", "avi", "mov"};

    //检查视频有效性
    public static boolean checkVideoValid(Context context, VideoItem item, SelectConfig selectConfig){
        //先检查视频数量
        if (item!=null && selectConfig !=null  ){
            // Only videos are checked; any other media type passes with true, and a null item or
            // config gives false.
            if (item.mediaType== MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                // A video is refused once selectedCount has reached maxCount, e.g. maxCount 1 with
                // one video already selected.
                if (selectConfig.getSelectedCount() < selectConfig.getMaxCount()){
                     //视频小于1秒
                    if (item.duration<1000 ){
                        Toast.makeText(context, "视频时长不得小于1秒，请重新选择", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Both values are milliseconds: with maxDuration 60000, a 75000 ms clip is
                    // refused and the message shows the limit as 60 seconds.
                    if ( item.duration > selectConfig.getMaxDuration()){
                        Toast.makeText(context, "视频时长不得大于"+ (selectConfig.getMaxDuration()/1000) + "秒，请剪裁后重新选择" , Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                } else {
                    Toast.makeText(context, "最多支持上传一个1-60秒的短视频", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when newPath is a video and the selection already holds at least
     * maxVideoCount videos. For example, with a limit of 1, one ".mp4" already selected and a new
     * ".mov", it returns true; a non-video newPath always gives false. selectedPaths is only read,
     * and must be non-null, when newPath is a video.
     */
    public static boolean hasEnoughVideos(String newPath,int maxVideoCount,List<String> selectedPaths){
        boolean isEnough = false;
        if (isVideoFile(newPath)){
            int selectedVideoCount = 0;
            for (String path :selectedPaths ){
                if (isVideoFile(path)){
                    selectedVideoCount += 1;
                }
            }

            if (selectedVideoCount>= maxVideoCount){
                isEnough = true;
            }
        }
        return isEnough;
    }

    /**
     * Check if the url is video file.
     */
    public static boolean isVideoFile(String url) {
        boolean isVideo = false;
        try {
            if (url.startsWith("http") ||
                    url.startsWith("https")) {
                URL uurl = new URL(url);
                url = uurl.getPath();
                System.out.println(url);
            }

            // Any exception, such as a null url or a malformed URL, leaves isVideo false.
            String ext = getExtension(url).toLowerCase();
            isVideo = Arrays.asList(videoExtensions).contains(ext);
        } catch (Exception ignored) {
        }
        return isVideo;
    }

    /**
     * 获得文件后缀
     *
     */
    public static String getExtension(String filePath) {
        return PathUtil.getExtension(filePath);
    }
    /**
     * 播放视频
     */
    public static void openVideo(Context context, String url) {
        // Remote URLs are parsed as they are. Local files get a content Uri from
        // TakeVideoFileProvider with a read grant on API 24 and up, and a plain file Uri with
        // FLAG_ACTIVITY_NEW_TASK below that.
        try {
            Intent intent = new Intent();

            File file = new File(url);
            Uri uri = null;
            if (url.startsWith("http") || url.startsWith("https")) {
                uri = Uri.parse(url);
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".TakeVideoFileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        } catch (Exception e) {
            File file = new File(url);
            Uri uri = null;
            if (url.startsWith("http") || url.startsWith("https")) {
                uri = Uri.parse(url);
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".TakeVideoFileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            }

            Intent intent = new Intent(context, PreVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(IntentKeys.URL, uri.toString());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Convert byte[] to hex string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     */
    public static String bytesToHex(byte[] src) {  // byte[] to hex
        // Each byte is masked to 0–255 and padded to two lowercase hex digits: {0x0A, (byte) 0xFF}
        // gives "0aff". A null or empty array gives null.
        StringBuilder stringBuilder = new StringBuilder();

        String result = null;
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }

            result = stringBuilder.toString();
        }
        return result;
    }

    //检查是否一张图片
    public static boolean isImageFile(String path){
        // A missing file gives false; otherwise the first bytes decide, and any type other than
        // "unknown" counts as an image.
        boolean isImageType = false;

        try {
            FileInputStream inputStream = new FileInputStream(path);
            String imageType = VideoUtil.getImageType(inputStream);
            if (!imageType.equals("unknown")){
                isImageType = true;
            }

        } catch (FileNotFoundException e) {
            isImageType = false;
        }

        return isImageType;

    }

    //根据文件头判断图片类型，读取失败返回null
    public static String getImageType(FileInputStream inputStream) {
        // At most four bytes are read and the stream is closed in finally, so the caller cannot
        // reuse the stream afterwards.
        byte[] b = new byte[4];
        try {
            inputStream.read(b, 0, b.length);
            // The hex string is upper-cased to match the upper-case prefixes below; they are
            // tested in order with contains, and the first match wins.
            String type = bytesToHex(b).toUpperCase();
            if (type.contains("FFD8FF")) {
                return "jpg";
            } else if (type.contains("89504E47")) {
                return "png";
            } else if (type.contains("47494638")) {
                return "gif";
            } else if (type.contains("424D")) {
                return "bmp";
            } else {
                return "unknown";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException while reading.
        return  null;
    }


}
