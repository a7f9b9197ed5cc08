package cn.sylatec.aspirin.feature.bean;

/**
 * 本地支付方式列表Item
 */
public class PayStyleItemBean {
    public EnumPayStyle enumPayStyle;//支付方式
    /**
     * A value of 0 means no icon, because Android resource ids are never 0.
     */
    public int iconResourceId;//对应的Icon资源
    public boolean isChecked;//选中状态
    public String title;//标题
}
