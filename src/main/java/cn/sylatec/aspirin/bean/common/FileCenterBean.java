/*
 * Wraps a file request's outcome: a success flag, an error code and a FileCenterResultBean with
 * the file's details.
 */
package cn.sylatec.aspirin.bean.common;

public class FileCenterBean {
    public boolean success;
    public int errorCode;
    public FileCenterResultBean results;
}
