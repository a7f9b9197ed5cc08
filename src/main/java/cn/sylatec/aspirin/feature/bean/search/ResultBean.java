/*
 * Pairs a result type code with params, a View, a done flag and extras.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.view.View;

import java.util.Map;

/**
 * 数据类型
 */

public class ResultBean {
  public int type;
  public String params;
  public View view;
  //是否已经请求完成
  public boolean isRequestDone = false;

  public Map<String, Object> ext;
}
