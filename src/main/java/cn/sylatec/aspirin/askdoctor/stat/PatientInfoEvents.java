/*
 * Event name constants for clicks on the patient info pages: the next and add buttons when
 * selecting, and the next button when adding.
 */
package cn.sylatec.aspirin.askdoctor.stat;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class PatientInfoEvents extends StatEventLogger {
  public static String nextClickEvent = "event_select_patient_info_page_next_click";
  public static String addClickEvent = "event_select_patient_info_page_add_click";
  public static String additionNextClickEvent = "event_addition_patient_info_next_click";
}
