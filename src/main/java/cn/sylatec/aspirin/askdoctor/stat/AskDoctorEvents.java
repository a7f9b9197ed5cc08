/*
 * Event names and helpers for ask-doctor analytics. A source label is added to an event before it
 * is handed to the map-based onEvent.
 */
package cn.sylatec.aspirin.askdoctor.stat;

import android.content.Context;

import cn.sylatec.aspirin.analytics.StatEventLogger;

import java.util.HashMap;
import java.util.Map;

public class AskDoctorEvents extends StatEventLogger {

  public static String drugsClickEvent = "event_question_drugs_click";
  public static String buyClickEvent = "event_question_buy_click";
  public static String doctorDivertClickEvent = "event_section_divert_doctor_click";
  public static String divertClickEvent = "event_section_divert_click";

  public static void onEvent(Context context, String event, int source) {
    // A null context logs nothing.
    if (context != null) {
      Map<String, String> map = new HashMap<>();
      map.put("source", sourceName(source));
      onEvent(context, event, map);
    }
  }

  public static String sourceName(int source) {
    String result;
    // Only 1, 4 and 10 have their own labels. Every other code, such as 0 or 7, gets the default
    // label.
    switch (source) {
      case 1:
        result = "首页快速提问进入";
        break;
      case 4:
        result = "问诊页面快速提问进入";
        break;
      case 10:
        result = "转诊编辑问题进入";
        break;
      default:
        result = "医生主页进入";
        break;
    }
    return result;
  }
}
