/*
 * Wraps a response listing drafts, each with an int id, its text and a list of file id strings.
 * Unlike QuestionDraftBean, these items are plain objects that cannot be parcelled, and file_ids
 * is a different field from fileList there.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class QuestionDraftBean1 extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private int id;
            private String content;
            /**
             * The underscore name is mirrored in getFile_ids and setFile_ids, so renaming the
             * field means renaming both accessors too.
             */
            private List<String> file_ids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getFile_ids() {
                return file_ids;
            }

            public void setFile_ids(List<String> file_ids) {
                this.file_ids = file_ids;
            }

        }

    }
}
