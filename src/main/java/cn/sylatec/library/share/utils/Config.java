/*
 * Loads the enabled share channels once from the DXYShareConfig.xml asset into a static map keyed
 * by channel name. initShareData walks the XML and builds a Share for each element named like one
 * of the six constants, using readShare. ShareDialogFragment then reads the map's values to build
 * its grid.
 */
package cn.sylatec.library.share.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.util.ArrayMap;
import android.util.Xml;

import cn.sylatec.library.share.entity.Share;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

public class Config {
    private static final String TAG = "Config";

    public static final String SianWeibo = "SianWeibo";
    public static final String QQ = "QQ";
    public static final String QZone = "QZone";
    public static final String Wechat = "Wechat";
    public static final String WechatMoments = "WechatMoments";
    public static final String CopyUrl = "CopyUrl";

    /**
     * Static and shared across the process; filled only by initShareData and read by
     * ShareDialogFragment.
     */
    public static ArrayMap<String, Share> mShareConfig = new ArrayMap<>(6);

    public static void initShareData(Context context) {

        // Returns as soon as any entry exists, so the asset is parsed once per process, and a load
        // that stopped partway is not retried.
        if (mShareConfig != null && mShareConfig.values().size() > 0) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            inputStream = assetManager.open("DXYShareConfig.xml");
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            // Visits every parse event; only START_TAG elements whose name matches a constant
            // become entries, keyed by that name, so a repeated element replaces the earlier one.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (SianWeibo.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, SianWeibo));
                    } else if (QQ.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, QQ));
                    } else if (QZone.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, QZone));
                    } else if (Wechat.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, Wechat));
                    } else if (WechatMoments.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, WechatMoments));
                    } else if (CopyUrl.equals(parser.getName())) {
                        mShareConfig.put(parser.getName(), readShare(parser, CopyUrl));
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure, including a NumberFormatException from readShare, stops parsing;
            // entries read before it stay in the map.
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, and errors while closing are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 将分享支持的渠道信息封装Share
     *
     * @param tag    分享的渠道标识
     */
    private static Share readShare(XmlPullParser parser, String tag) {
        // Reads the attributes of the current start tag. id and sort must be integers: a missing
        // or non-numeric value makes parseInt throw. appKey and redirectUrl may be null. For
        // example, a QQ element with sort="2" gives a Share tagged QQ with sort 2.
        Share share = new Share();
        share.setTag(tag);
        share.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
        share.setAppKey(parser.getAttributeValue(null, "appKey"));
        share.setSort(Integer.parseInt(parser.getAttributeValue(null, "sort")));
        share.setRedirectUrl(parser.getAttributeValue(null, "redirectUrl"));
        return share;
    }
}
