/*
 * Plain data holder for a user account: ids, flags, sex, location, avatars, nickname and, when
 * present, nested doctor details.
 */
package cn.sylatec.aspirin.bean.common;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

public class AccountBean {
  public int id;
  public boolean current_user; // true if current user
  public boolean is_new_user;
  public boolean lock_avatar;
  public int sex;
  public int location;
  public String simuid;
  public String avatar;
  public String big_avatar;
  public String nickname;
  public DoctorFullBean doctor;
}
