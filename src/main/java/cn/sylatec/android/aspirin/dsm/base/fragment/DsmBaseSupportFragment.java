/*
 * Base fragment that remembers the Context it is attached to and offers a short toast helper built
 * on that Context.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import android.content.Context;
import android.widget.Toast;

@SuppressWarnings("unused")
public class DsmBaseSupportFragment extends DsmDaggerInjectionSupportFragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public void showToastMessage(String message) {
        // This uses mContext, which stays null until onAttach has run.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

}
