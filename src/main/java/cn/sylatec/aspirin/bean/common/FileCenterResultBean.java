/*
 * Describes one stored file: its ids, size, owner, share sites, URLs for preview, public access
 * and thumbnails, name, format and payload, plus height, width, authority, type and duration.
 */
package cn.sylatec.aspirin.bean.common;

public class FileCenterResultBean {
    public int id;
    public int size;
    public String userId;
    public String bizAttr;
    /**
     * 应用的标识 ID
     */
    public int siteId;
    public String shareSiteIds;
    public String previewPicUrl;
    public String publicUrl;
    public String name;
    public String format;
    public String payload;
    public String thumbnailsUrl;
    public String thumbnailsStyle;
    public int height;
    public int width;
    public int authority;
    public int type;
    public  int duration;
}
