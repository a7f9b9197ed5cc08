/*
 * Describes a confirmation dialog: a title, content text and a list of buttons, each with its
 * label text and an integer id.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.List;

public class ConfirmBean {

    /**
     * title : 点位风格
     * content :
     * button_group : [{"text":"绕不过","id":3},{"text":"来吧来吧","id":2}]
     */

    public String title;
    public String content;
    public List<ButtonGroupBean> button_group;

    public static class ButtonGroupBean {
        /**
         * text : 确认
         * id : 0
         */

        public String text;
        public int id;
    }
}
