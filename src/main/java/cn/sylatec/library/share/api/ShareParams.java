/*
 * Holds share content as plain fields. Every getter returns what its setter stored, except
 * getWeiBoText, which falls back to text. The class itself does no checks, so a type and the
 * fields it needs can disagree.
 */
package cn.sylatec.library.share.api;

import java.io.Serializable;

/**
 * What to share through the old API. type: 1 text, 2 image, 3 webpage, 4 music, 5 video.
 */
public class ShareParams implements Serializable {

    private int type;
    private String title;
    private String text;
    private String weiBoText;
    private String url;
    private String imageUrl;
    private String imagePath;
    /**
     * Read with isQRCode and written with setQRCode.
     */
    private boolean isQRCode;

    /**
     * Leaves type at 0, which is none of the codes 1 to 5 until setType is called.
     */
    public ShareParams() {
    }

    /**
     * Only type is set; the strings stay null and isQRCode false.
     */
    public ShareParams(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text used for Weibo; the plain text when none was set. */
    public String getWeiBoText() {
        // Only null falls back. With text "hi" and no weiBoText this gives "hi", but
        // setWeiBoText("") gives "".
        return weiBoText != null ? weiBoText : text;
    }

    public void setWeiBoText(String weiBoText) {
        this.weiBoText = weiBoText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isQRCode() {
        return isQRCode;
    }

    public void setQRCode(boolean QRCode) {
        isQRCode = QRCode;
    }
}
