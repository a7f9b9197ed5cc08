package cn.sylatec.library.picturetool.bean;

import java.io.Serializable;

/**
 * How a cropped picture is compressed: the largest width and height in pixels (0 keeps that side
 * as it is) and the JPEG quality (0 to 100).
 */
public class CompressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int width;
    private int height;
    private int quality = 100;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
