/*
 * One tag group shaped like the sample: key and text, then items that each hold text, a String
 * value and a selected flag. Nothing here enforces a single selection.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class TagsBean {
    // {"key":"all","text":"全部栏目","items":[{"text":"丁香小助手","value":"6","selected":true},{"text":"丁香团队>临床指南","value":"10","selected":false},{"text":"生活小贴士","value":"4","selected":false},{"text":"丁香团队>快讯","value":"11","selected":false},{"text":"丁香团队>文章精选","value":"12","selected":false}]}
    public String key;
    public String text;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String text;
        public String value;
        public boolean selected;
    }
}
