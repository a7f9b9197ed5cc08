package cn.sylatec.aspirin.bean.docnetbean;

/**
 * 用户关注医生
 */

public class UserFollowDoctorBean {

  public int user_id;//	用户simid
  /**
   * Defaults to false until it is set.
   */
  public boolean followed;//	是否关注
  public int target_user_id;//	目标用户simid

}
