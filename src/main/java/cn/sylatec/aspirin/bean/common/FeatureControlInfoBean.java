/*
 * Holds on/off switches for app features plus a private flag that tells whether the switches are
 * defaults. setDefaultBean returns this, so it can be chained after construction.
 */
package cn.sylatec.aspirin.bean.common;

public class FeatureControlInfoBean {
    /**
     * 语音版块是否开启
     */
    public boolean voice_open_status;
    /**
     * 医生是否开启处方
     */
    public boolean prescription_status;
    /**
     * 健康档案是否开启
     */
    public boolean health_record_status;
    /**
     * 信任等级是否显示
     */
    public boolean ask_trust_rank_show_status;
    public boolean ask_section_show_status;
    /**
     * 处方门诊是否开启
     */
    public boolean prescription_clinic_status;
    /**
     * 开复药是否对用户开启
     */
    public boolean app_drug_status;

    public boolean isAsk_trust_rank_show_status() {
        return ask_trust_rank_show_status;
    }

    //用于标记是从本地读取的还是从网络获取的 默认处方不开启
    private boolean isDefaultBean = false;

    /**
     * Returns the same bean. For example, new FeatureControlInfoBean().setDefaultBean(true) yields
     * a bean with every switch false and the flag set.
     */
    public FeatureControlInfoBean setDefaultBean(boolean defaultBean) {
        isDefaultBean = defaultBean;
        return this;
    }

    public boolean isDefaultBean() {
        return isDefaultBean;
    }
}
