/*
 * Wraps a response listing topics. Each topic is an ItemsBean with a title, a description, a tail
 * string and a list of QuestionBean entries. Each QuestionBean carries only an int id, so a topic
 * here holds references to questions rather than their content.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class SpecialTopicBean extends CommonBean {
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
            private String title;
            private String description;
            /**
             * tail is a third free string, held apart from title and description, with no
             * formatting applied here.
             */
            private String tail;
            /**
             * Null when unset and distinct from an empty list, so taking a question count needs a
             * null check first.
             */
            private List<QuestionBean> question;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getTail() {
                return tail;
            }

            public void setTail(String tail) {
                this.tail = tail;
            }

            public List<QuestionBean> getQuestion() {
                return question;
            }

            public void setQuestion(List<QuestionBean> question) {
                this.question = question;
            }

            public static class QuestionBean {
                /**
                 * An unset entry also reads 0, so an id of 0 cannot mark a real question without
                 * ambiguity.
                 */
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

            }

        }

    }
}
