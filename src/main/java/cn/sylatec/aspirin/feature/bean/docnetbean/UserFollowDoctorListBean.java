/*
 * Plain, non-Parcelable user record with location and sex that nests a DoctorFullBean.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

public class UserFollowDoctorListBean {
    public int id;
    public String simuid;
    public String nickname;
    public String avatar;
    public int location;
    public String location_str;
    public int sex;
    public DoctorFullBean doctor;
}
