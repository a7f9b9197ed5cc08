/*
 * Marker interface that ties feature presenters to DsmBasePresenter without adding methods.
 */
package cn.sylatec.aspirin.feature.dsf.presenter;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;

public interface DsfPresenter<T> extends DsmBasePresenter<T> {
}
