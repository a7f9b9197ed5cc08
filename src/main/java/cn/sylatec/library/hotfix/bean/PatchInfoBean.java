package cn.sylatec.library.hotfix.bean;

/**
 * Reply of the hot-fix check.
 */
public class PatchInfoBean {
    public boolean success;
    public PatchInfo patchInfo;
}
