/*
 * Plain holder pairing an upload's error code with its success flag.
 */
package cn.sylatec.library.getui.model;

public class DXYPushUploadStatus {

  public int errorCode;
  public boolean success;
}
