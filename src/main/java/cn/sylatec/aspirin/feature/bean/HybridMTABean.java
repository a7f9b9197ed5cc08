/*
 * Analytics event: an event name plus string key-value attributes.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.Map;

public class HybridMTABean {
  public String eventName;
  public Map<String, String> attributes;
}
