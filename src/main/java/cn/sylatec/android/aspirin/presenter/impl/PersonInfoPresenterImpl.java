package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;

import cn.sylatec.android.aspirin.presenter.PersonInfoPresenter;
import cn.sylatec.android.aspirin.ui.view.InfoView;

/** The person-info presenter for the older screen: the same requests, answered to its InfoView. */
public class PersonInfoPresenterImpl extends PersonInfoPresenter {

    public PersonInfoPresenterImpl(Context context, InfoView view, Object tag) {
        super(context, new InfoViewBridge(context, view), tag);
    }
}
