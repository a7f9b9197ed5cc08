package cn.sylatec.library.hybrid.model;

/**
 * The offered resource package: version, package and signature urls, and type ("complete" or
 * "portion").
 */
public class ResPatchResultBean {
    public int resource_version;
    public String patch_url;
    public String sign_url;
    public String type;
}
