/*
 * Holds an event name and a map of string attributes for that event.
 */
package cn.sylatec.aspirin.bean.common;

import java.util.Map;

public class HybridMTABean {
    public String eventName;
    public Map<String, String> attributes;
}
