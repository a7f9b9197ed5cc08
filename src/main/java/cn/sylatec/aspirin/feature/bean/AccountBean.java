/*
 * Holds a user account's profile fields, such as avatars, nickname, sex and location, together
 * with a nested DoctorFullBean.
 */
package cn.sylatec.aspirin.feature.bean;

import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorFullBean;

public class AccountBean {
    public String big_avatar;
    public String avatar;
    public String nickname;
    public int id;
    public int sex;
    public int location;
    public String simuid;
    public boolean lock_avatar;
    public boolean current_user;

    public DoctorFullBean doctor;
}
