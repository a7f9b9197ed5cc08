package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * The pictures a v6 web page asks the app to show: plain image URLs and the index of the one
 * tapped.
 */
public class FileImageBean {
    private List<String> imgUrls;
    private int imgIndex;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public int getImgIndex() {
        return imgIndex;
    }
}
