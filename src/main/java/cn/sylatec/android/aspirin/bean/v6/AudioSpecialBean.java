/*
 * Public-field holder for one audio column's id, title, album type name and cover.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class AudioSpecialBean {
    public int id;
    public String name;//专栏标题
    public String type_name;//专辑名称
    public String cover;//专栏封面
}
