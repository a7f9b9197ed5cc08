/*
 * Holds a patient's id, simuid, sex, nickname, avatar and a location stored as an int.
 */
package cn.sylatec.aspirin.bean.common;

/**
 * 页面层用的患者数据级
 */
public class PatientBean {
    public int id;
    public String simuid;
    public int sex;
    public String nickname;
    public String avatar;
    public int location;
}
