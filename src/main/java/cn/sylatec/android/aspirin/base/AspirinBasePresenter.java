/*
 * Base presenter for this module that fixes the service type to UserService, so subclasses only
 * choose their DsfView type.
 */
package cn.sylatec.android.aspirin.base;

import android.content.Context;

import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfBasePresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public class AspirinBasePresenter<T extends DsfView> extends DsfBasePresenter<T, UserService> {

    public AspirinBasePresenter(Context context, UserService service) {
        super(context, service);
    }
}
