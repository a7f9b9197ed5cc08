/*
 * Groups a PersonInfoBean with a list of interests. Each interest is a name and an int id, and the
 * nested UserInfoInterestBean's constructor sets both.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.bean.feed.PersonInfoBean;

import java.util.ArrayList;

public class UserInfoCollectionBean {
    public PersonInfoBean personInfoBean;
    public ArrayList<UserInfoInterestBean> userInfoInterestBeans;

    public static class UserInfoInterestBean {
        public String name;
        public int id;

        public UserInfoInterestBean(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }
}
