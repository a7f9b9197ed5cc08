/*
 * Models one page of questions. Data holds four paging ints and a list of ItemsBean, each a
 * question with its text, creation time and status ints. Each item also holds three nested objects
 * for the doctor, the team and the last outgoing dialog. DoctorBean and TeamBean hold the same two
 * strings yet are distinct types, so one cannot be assigned to the other. No method computes
 * anything; each returns the stored value.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Answer of the v6 server: error (see CommonBean) or data with its items.
 */
public class UserAskQuestionListBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when unset, which differs from an empty page; check before iterating or reading the
         * size.
         */
        private List<ItemsBean> items;
        /**
         * The paging ints are stored as set and not derived from one another, so total_pages stays
         * whatever was set even if total_items changes.
         */
        private int items_per_page;
        private int page_index;
        private int total_items;
        private int total_pages;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public int getItems_per_page() {
            return items_per_page;
        }

        public void setItems_per_page(int items_per_page) {
            this.items_per_page = items_per_page;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public static class ItemsBean {
            private int id;
            private String content;
            /**
             * create_timestamp is a long with no unit conversion here. This value and
             * last_dialog_out.create_timestamp must be read in the same unit wherever they are
             * compared.
             */
            private long create_timestamp;
            /**
             * doctor and team are separate nested objects, and either may be null. Code choosing
             * which name and avatar to show must null-check the one it reads.
             */
            private DoctorBean doctor;
            /**
             * doctor_user_id is a plain int kept apart from the doctor object. It can be non-zero
             * while doctor is null, or 0 while doctor is set.
             */
            private int doctor_user_id;
            /**
             * Null when unset, so getLast_dialog_out().getContent() must be guarded.
             */
            private LastDialogOutBean last_dialog_out;
            /**
             * order_status and status are two raw ints with no named constants here. They are
             * stored independently, so neither is inferred from the other.
             */
            private int order_status;
            private int status;
            private TeamBean team;
            /**
             * Reads 0 when unset, so 0 also stands for an absent id.
             */
            private int unified_order_id;
            /**
             * viewable is an int, not a boolean, so any test on it must compare against a number;
             * it reads 0 when unset.
             */
            private int viewable;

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

            public long getCreate_timestamp() {
                return create_timestamp;
            }

            public void setCreate_timestamp(long create_timestamp) {
                this.create_timestamp = create_timestamp;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorBean doctor) {
                this.doctor = doctor;
            }

            public int getDoctor_user_id() {
                return doctor_user_id;
            }

            public void setDoctor_user_id(int doctor_user_id) {
                this.doctor_user_id = doctor_user_id;
            }

            public LastDialogOutBean getLast_dialog_out() {
                return last_dialog_out;
            }

            public void setLast_dialog_out(LastDialogOutBean last_dialog_out) {
                this.last_dialog_out = last_dialog_out;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public TeamBean getTeam() {
                return team;
            }

            public void setTeam(TeamBean team) {
                this.team = team;
            }

            public int getUnified_order_id() {
                return unified_order_id;
            }

            public void setUnified_order_id(int unified_order_id) {
                this.unified_order_id = unified_order_id;
            }

            public int getViewable() {
                return viewable;
            }

            public void setViewable(int viewable) {
                this.viewable = viewable;
            }

            public static class DoctorBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

            }

            public static class LastDialogOutBean {
                private String content;
                private long create_timestamp;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getCreate_timestamp() {
                    return create_timestamp;
                }

                public void setCreate_timestamp(long create_timestamp) {
                    this.create_timestamp = create_timestamp;
                }

            }

            /**
             * Has the same shape as DoctorBean but is a distinct type, so code handling both needs
             * separate paths or a shared conversion outside this class.
             */
            public static class TeamBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

            }

        }

    }
}
