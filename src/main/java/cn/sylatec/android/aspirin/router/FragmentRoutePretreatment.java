package cn.sylatec.android.aspirin.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

/**
 * Hands every navigation to {@link PostcardListener} before ARouter runs it, so that a FRAGMENT
 * route opens its fragment in /feature/activity/singlesupport instead of only making an instance.
 */
public class FragmentRoutePretreatment implements PretreatmentService {

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // PostcardListener answers true when it has started the screen itself.
        return !PostcardListener.onNavigation(postcard, context, null);
    }

    @Override
    public void init(Context context) {
    }
}
