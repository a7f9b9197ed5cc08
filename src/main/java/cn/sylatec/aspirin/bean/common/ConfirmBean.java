package cn.sylatec.aspirin.bean.common;

import java.util.List;

/**
 * Confirmation dialog. Each button_group entry pairs an id with its button text.
 */
public class ConfirmBean {
  /**
   * title : 确认要继续退出吗？
   * content : 若不存看检测数据，下次还需要重新检测！
   * button_group : [{"id":1,"text":"忽略检测数据"},{"id":2,"text":"存看检测数据"},{"id":3,"text":"取消"}]
   */

  public String title;
  public String content;
  public List<ButtonGroupBean> button_group;

  public static class ButtonGroupBean {
    /**
     * id : 1
     * text : 忽略检测数据
     */
    public int id;
    public String text;
  }
}
