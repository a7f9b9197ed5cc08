package cn.sylatec.library.hybrid.model;

import java.util.ArrayList;

/**
 * Reply of the test package list; status 200 when result is valid.
 */
public class ResTestBean {
    public int status;
    public ArrayList<ResTestResultBean> result;
}
