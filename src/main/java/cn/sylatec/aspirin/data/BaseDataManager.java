/*
 * Abstract base that keeps a context and an RxRequestManager built from it at construction, for
 * subclasses to issue requests through.
 */
package cn.sylatec.aspirin.data;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

@Deprecated
public abstract class BaseDataManager<V extends Object> {
	protected RxRequestManager helper;
	protected Context context;

	public BaseDataManager(Context context) {
		this.context = context;
		helper = new RxRequestManager(this.context);
	}
}
