/*
 * Describes a filter, with flat options in list_modules and grouped options in tag_modules. Each
 * option carries text, a String value and a selected flag, and nothing limits how many are
 * selected.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

public class SectionQueryFilterBean {
    public String key;// top_filter,
    public String type;// top_filter,
    public String text;// ,
    public List<ListModulesBean> list_modules;
    public List<TagModulesBean> tag_modules;

    public static class ListModulesBean {
        public String text;// 全部,
        public String value;//
        public boolean selected;// false
    }

    public static class TagModulesBean {
        public String key;// city,
        public String text;// 北京,
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String text;// 北京,
            /**
             * value stays a String even when it holds digits, as in the sample.
             */
            public String value;// 1000000000
            public boolean selected;// false
        }
    }
}
