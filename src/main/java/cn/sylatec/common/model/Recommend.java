/*
 * Model for one recommended app, with a parser that builds a list of them from the data array of a
 * reply.
 */
package cn.sylatec.common.model;

import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐实体类
 */
public class Recommend implements Serializable {

  public String name;
  public String desc;
  public String iconPath;
  public String downloadUrl;
  public int position;

  private static final long serialVersionUID = -3597399047218707946L;

  /**
   * A missing or non-array data field yields an empty list. An element that isn't an object still
   * adds a Recommend, with empty text fields and position 0.
   */
  public static List parse(JSONObject json) {
    List recommends = new ArrayList();
    JSONArray array = AppUtil.optJSONArray(json, "data");
    for (int i = 0; i < array.length(); i++) {
      Recommend r = new Recommend();
      JSONObject result = AppUtil.optJSONObject(array, i);
      r.name = AppUtil.optString(result, "name");
      r.desc = AppUtil.optString(result, "desc");
      r.iconPath = AppUtil.optString(result, "iconPath");
      r.downloadUrl = AppUtil.optString(result, "downloadUrl");
      r.position = AppUtil.optInt(result, "position");
      recommends.add(r);
    }
    return recommends;
  }

}
