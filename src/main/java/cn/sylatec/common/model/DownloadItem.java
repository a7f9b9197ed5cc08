/*
 * Serializable record of one download's URL, byte counts, state code and enable flag.
 */
package cn.sylatec.common.model;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    private static final long serialVersionUID = -7683179302995840350L;
    public String url;

    public long size;

    public long loadedSize;
    
    public int state; // 1=已完成 2=未完成 3=下载失败
    
    public static final int STATE_COMPLETED = 1;
    public static final int STATE_INTERRUPTED = 2;
    public static final int STATE_DOWNLOAD_FAIL = 3;
    /**
     * Being 0, the int default, a freshly built item reads as loading.
     */
    public static final int STATE_LOADING = 0;
    
    public boolean enable; // 下载状态选项，是否可用

}
