/*
 * Set of on/off switches, one for each feature area.
 */
package cn.sylatec.aspirin.feature.bean;

public class FeatureControlInfoBean {
  public boolean voice_open_status;
  public boolean prescription_status;
  public boolean prescription_clinic_status;
  public boolean health_record_status;
  public boolean app_drug_status;
}
