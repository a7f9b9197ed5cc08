package cn.sylatec.library.hybrid.model;

/**
 * Reply of the resource patch request; status 200 when result holds a package.
 */
public class ResPatchBean {
    public int status;
    public ResPatchResultBean result;
}
