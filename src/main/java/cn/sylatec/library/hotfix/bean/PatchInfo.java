package cn.sylatec.library.hotfix.bean;

/**
 * Where the current patch is and its MD5.
 */
public class PatchInfo {
    public String patchUrl;
    public String patchMd5;
}
