/*
 * Registration variant of the first phone step: it requests a registration code for the entered
 * phone. On success it opens the second step with that phone and the returned long code, then
 * finishes the current activity.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;

import cn.sylatec.sso.v2.activity.SSOPhoneS2Activity;
import cn.sylatec.sso.v2.http.DxyUserManager;

public class PhoneS1RegFragment extends PhoneS1BaseFragment {
    public static PhoneS1RegFragment newInstance() {
        PhoneS1RegFragment fragment = new PhoneS1RegFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getPhoneCode(final String phone) {
        DxyUserManager.registerGetPhoneCode(getChildFragmentManager(), getContext(), phone, new DxyUserManager.DXYRegisterListener() {
            @Override
            public void success(String phoneLongCode) {
                SSOPhoneS2Activity.startReg(getContext(), phone, phoneLongCode);
                getActivity().finish();
            }
        });
    }
}
