/*
 * Parses the query part of a URL string into a key/value map, optionally keeping only keys that
 * contain a given substring. Both public methods take the text after the first "?" from
 * TruncateUrlPage, split it on "&" and then on "=".
 */
package cn.sylatec.android.aspirin.common.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    private static String TruncateUrlPage(String url){
        String strAllParam=null;
        String[] arrSplit=null;
        String s=url.trim();
        // Only the piece between the first and second "?" is kept, so "a?x=1?y=2" yields "x=1". A
        // URL with no "?" yields null, which the callers turn into an empty map.
        arrSplit=s.split("[?]");

        if(s.length() > 1){
            if(arrSplit.length > 1){
                if(arrSplit[1] != null){
                    strAllParam=arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    public static Map<String, String> getUrlQuery(String url){
        String[] arrSplitQ=null;
        String[] arrSplit=null;
        Map<String,String> mapQuery = new HashMap<>();

        String strUrlParam=TruncateUrlPage(url);

        if(strUrlParam==null)
        {
            return mapQuery;
        }
        else
        {
            arrSplit=strUrlParam.split("[&]");
        }

        for(String s : arrSplit)
        {
            arrSplitQ=s.split("[=]");

            if(arrSplitQ.length > 1)
            {
                // Keys are lower-cased and values kept as written, with no decoding. "K=a=b" gives
                // k→a, "k=" is dropped, and a repeated key keeps its last value.
                mapQuery.put(arrSplitQ[0].toLowerCase(),arrSplitQ[1]);
            }
        }

        return mapQuery;
    }

    public static Map<String, String> getUrlQuery(String url, String filterStr){
        Map<String,String> mapQuery;

        if(TextUtils.isEmpty(filterStr)){
            mapQuery = getUrlQuery(url);
            return mapQuery;
        }

        mapQuery = new HashMap<>();
        String strUrlParam=TruncateUrlPage(url);

        if(strUrlParam==null)
        {
            return mapQuery;
        }

        for(String s : strUrlParam.split("[&]"))
        {
            String[] arrSplitQ = s.split("[=]");
            if(arrSplitQ.length > 1){
                arrSplitQ[0] = arrSplitQ[0].toLowerCase();
                // Matching runs against the lower-cased key, so a filterStr containing upper-case
                // letters matches nothing.
                if(arrSplitQ[0].contains(filterStr)){
                    mapQuery.put(arrSplitQ[0],arrSplitQ[1]);
                }
            }
        }

        return mapQuery;
    }
}
