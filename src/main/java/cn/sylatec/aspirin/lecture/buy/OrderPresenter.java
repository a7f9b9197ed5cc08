package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.common.api.AskApi;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

import javax.inject.Inject;

/**
 * Creates and closes the unified order of a course. The AskApi is set by
 * OrderPresenterMembersInjector after construction.
 */
public class OrderPresenter {

    /**
     * Order object type of a course.
     */
    static final int ORDER_TYPE_COURSE = cn.sylatec.aspirin.bean.OrderType.LECTURE.getType();

    private final Context context;

    private final RxRequestManager helper;

    @Inject
    AskApi api;

    public OrderPresenter(Context context) {
        this.context = context;
        this.helper = RxRequestManager.create(context);
    }

    /**
     * cardCode is the code of the chosen coupon, or null to pay the full price.
     */
    public void createOrder(int courseId, String cardCode, final LecturePayContract.OrderCallback callback) {
        helper.subscribeItem(api.createOrder(courseId, ORDER_TYPE_COURSE, cardCode, null),
                new SingleResultCallback<CommonItemArray<OrderBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<OrderBean> result) {
                        if (result != null && !result.hasErrV6() && result.hasData()
                                && result.getFirstItem() != null) {
                            callback.onOrderCreated(result.getFirstItem());
                        } else {
                            callback.onOrderFailed(result != null ? result.getErrMsg() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onOrderFailed(null);
                    }
                });
    }

    /**
     * Closes an order that was left unpaid. The reply is not needed.
     */
    public void closeOrder(long orderId) {
        helper.subscribeItem(api.closeOrder(orderId),
                new SingleResultCallback<CommonItemArray<TinyBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<TinyBean> item) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void cancel() {
        helper.unsubscribeAll();
    }
}
