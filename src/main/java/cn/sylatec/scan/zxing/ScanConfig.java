/*
 * Holds the look and placement settings that ViewfinderView reads while drawing the scan overlay:
 * mask color, corner marks, the scan line drawable and its gradient colors, an optional border,
 * window size and position, redraw interval and hint text. Plain defaults come from the field
 * initializers, and the constructor fills the color and drawable fields from the app resources
 * through the given Context. Only getters are shown, and two of them turn dp values into pixels
 * using the display density at the time of the call.
 */
package cn.sylatec.scan.zxing;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.sylatec.scan.R;

public class ScanConfig {

    /**
     * Kept so getAngleWidth and getScanWindowOffset can read the current display density on every
     * call.
     */
    private Context mContext;

    //屏幕背景颜色
    private int backgroundColor;

    //拐角颜色
    private int angleColor = 0xFFFFFFFF;
    //拐角高度
    private int angleHeight = 10;
    //拐角宽度
    private int angleWidth = 20;
    //0代表贴在扫描框上，1代表贴在扫描框外侧
    private int anglePosition = 0;

    //扫描线
    private Drawable scanLine;
    //扫描线渐变开始颜色值
    private int scanLineStartColor;
    //扫描线渐变中间颜色值
    private int scanLineCenterColor;
    //扫描线渐变结束颜色值
    private int scanLineEndColor;
    //是否有扫描边框
    private boolean hasScanBorder = false;
    //扫描边框的线粗
    private float scanBorderLineSize = 1.0f;
    //扫描边框的颜色
    private int scanBorderColor = 0xFF888888;

    //扫描框大小占手机屏幕的比例
    private float scanWindowSize = 0.6f;
    //扫描框在布局中的位置：1代表居中，2代表居上，3代表居下
    private int scanWindowPosition = 2;
    //扫描框的Y坐标偏移量（居上：向上“+”，向下“-”）（居下：向上“-”，向下“+”），居中时不生效
    private int scanWindowOffset = 0;

    //扫描线刷新间隔
    private long scanDelay = 20L;

    //文本提示
    private String text;
    //文本属性
    private int textSize = 16;
    private int textColor = 0xFFFFFFFF;

    public ScanConfig(Context context) {

        this.mContext = context;

        // Resources are read once here, so these values reflect the Context's resources at
        // construction time; the start and end line colors come from the same resource, which
        // makes the gradient symmetric.
        backgroundColor = mContext.getResources().getColor(R.color.viewfinder_mask);

        scanLine = mContext.getResources().getDrawable(R.drawable.zx_code_line);
        scanLineStartColor = mContext.getResources().getColor(R.color.zxing_scan_lightgreen);
        scanLineCenterColor = mContext.getResources().getColor(R.color.zxing_scan_green);
        scanLineEndColor = mContext.getResources().getColor(R.color.zxing_scan_lightgreen);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAngleColor() {
        return angleColor;
    }

    public int getAngleHeight() {
        return angleHeight;
    }

    /**
     * Converts the dp width to pixels and truncates it: the default 20 at density 2.625 gives
     * 52.5, returned as 52. angleHeight above is returned without scaling.
     */
    public int getAngleWidth() {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (angleWidth * density);
    }

    public int getAnglePosition() {
        return anglePosition;
    }

    public Drawable getScanLine() {
        return scanLine;
    }

    public int getScanLineStartColor() {
        return scanLineStartColor;
    }

    public int getScanLineCenterColor() {
        return scanLineCenterColor;
    }

    public int getScanLineEndColor() {
        return scanLineEndColor;
    }

    public boolean isHasScanBorder() {
        return hasScanBorder;
    }

    public float getScanBorderLineSize() {
        return scanBorderLineSize;
    }

    public int getScanBorderColor() {
        return scanBorderColor;
    }

    public float getScanWindowSize() {
        return scanWindowSize;
    }

    public int getScanWindowPosition() {
        return scanWindowPosition;
    }

    /**
     * The offset is in dp and is scaled the same way; with the default 0 it stays 0 at any
     * density.
     */
    public int getScanWindowOffset() {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (scanWindowOffset * density);
    }

    public long getScanDelay() {
        return scanDelay;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }


}
