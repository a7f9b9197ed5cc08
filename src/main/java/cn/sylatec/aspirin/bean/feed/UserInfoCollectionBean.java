/*
 * Groups a PersonInfoBean with a list of named, numbered interest entries.
 */
package cn.sylatec.aspirin.bean.feed;

import java.util.ArrayList;

public class UserInfoCollectionBean {
  public PersonInfoBean personInfoBean;
  public ArrayList<UserInfoInterestBean> userInfoInterestBeans;

  public static class UserInfoInterestBean {
    public String name;
    public int id;

    /**
     * Sets both fields at once; the nested class has no no-argument constructor.
     */
    public UserInfoInterestBean(String name, int id) {
      this.name = name;
      this.id = id;
    }
  }
}
