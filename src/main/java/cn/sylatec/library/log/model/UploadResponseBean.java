package cn.sylatec.library.log.model;

import java.io.File;

/**
 * Reply of a log upload. file is not part of the reply: the uploader sets it to the local file
 * that was sent, so it can be deleted after a success.
 */
public class UploadResponseBean {
    public boolean success;
    public String message;
    public transient File file;
}
