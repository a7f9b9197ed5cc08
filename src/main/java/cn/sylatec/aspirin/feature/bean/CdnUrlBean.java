/*
 * Holds metadata for one stored file: several ids, plain, CDN, preview and small URLs, the
 * original name, size, dimensions and duration.
 */
package cn.sylatec.aspirin.feature.bean;

public class CdnUrlBean {

    public String info;
    public int file_id;
    public String preview_pic_url;
    public int type;
    public String cdn_url;
    public String url;
    public int id;
    public String original_name;
    public long size;
    public int width;
    public int height;
    public long duration;
    public int center_file_id;
    public String url_small;
    public int ask_file_id;
    public int object_type;
}
