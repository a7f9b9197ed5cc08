/*
 * File-center response wrapper: success flag, error code, and file result.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * 文件中心返回Bean
 */
public class FileCenterBean {
  public FileCenterResultBean results;
  public boolean success;
  public int errorCode;
}
