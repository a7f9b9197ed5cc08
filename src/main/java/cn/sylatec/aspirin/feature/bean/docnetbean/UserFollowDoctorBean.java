/*
 * Plain holder of a follow relation between two user ids and its state.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

public class UserFollowDoctorBean {
    public int target_user_id;
    public boolean followed;
    public int user_id;
}
