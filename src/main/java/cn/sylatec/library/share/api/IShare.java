package cn.sylatec.library.share.api;

/**
 * One share target of the old API: built with its ShareParams, then share().
 */
public interface IShare {

    boolean checkArgs();

    void share();

    void setDxyShareListener(DxyShareListener listener);
}
