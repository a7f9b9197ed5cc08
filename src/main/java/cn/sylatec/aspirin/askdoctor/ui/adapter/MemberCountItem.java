/*
 * Carries the member count that FamilyMemberActionAdapter compares against six.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

public class MemberCountItem {
    public int count;

    public MemberCountItem(int count) {
        this.count = count;
    }
}
