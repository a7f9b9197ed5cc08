/*
 * Holds review text and a star count.
 */
package cn.sylatec.aspirin.bean.common;

/**
 * 设置评价标签
 */
public class EvaluateInfoBean{

    public String content;
    public int star;

    /**
     * True only for exactly 5; both 4 and 6 give false.
     */
    public boolean isFiveStar() {
        return star == 5;
    }
}
