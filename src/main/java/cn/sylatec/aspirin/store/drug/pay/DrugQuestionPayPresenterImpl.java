/*
 * Runs the pay screen's server calls through StoreService, each tied to the presenter's life, and
 * reports back through the view. Each order call first shows a message through showError and
 * closes it with dismissDialog. The exception is a successful question creation, which leaves the
 * message open; the view then starts createQuestionOrder, which shows its own. Order-call failures
 * dismiss the message and toast the server's text. loadQuestionDetails instead zips two question
 * requests into one DrugQuestionWrapper.
 */
package cn.sylatec.aspirin.store.drug.pay;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.OrderType;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.questionnetbean.BizQuestionDetailBean;
import cn.sylatec.aspirin.bean.store.DrugQuestionWrapper;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

import rx.Observable;
import rx.Subscriber;

public class DrugQuestionPayPresenterImpl extends StoreBasePresenter<DrugQuestionPayContract.DrugQuestionPayView>
        implements DrugQuestionPayContract.DrugQuestionPayPresenter {

    public DrugQuestionPayPresenterImpl(Context context, StoreService storeService) {
        super(context, storeService);
    }

    /**
     * Requires bundle.healthRecord to be non-null, since its id is read while building the
     * request; the leading 3 and the bundle fields go to createQuestion unchanged.
     */
    @Override public void createDrugOrder(DrugQuestionBundle bundle) {
        mView.showError(context.getString(R.string.str_order_creating));
        service.createQuestion(3,
                bundle.sectionGroupId,
                bundle.content,
                bundle.price,
                bundle.imageIds,
                bundle.healthRecord.id,
                bundle.diseaseName,
                bundle.purchase_drug_json)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override public void onSuccess(Object arrayObj) {
                        handleDrugOrderCreated((CommonItemArray<TinyBean>) arrayObj);
                    }

                    @Override public void onFault(int code, String msg, Throwable e) {
                        mView.dismissDialog();
                        mView.showToastMessage(msg);
                    }

                    // Only the first item's id is used; the view stores it and then calls
                    // createQuestionOrder.
                    public void handleDrugOrderCreated(CommonItemArray<TinyBean> data) {
                        mView.onQuestionCreated(data.getFirstItem().id);
                    }
                });
    }

    /**
     * Creates a QUESTION-type order for the given question id; on success the first OrderBean goes
     * to onOrderCreated, which starts payment.
     */
    @Override public void createQuestionOrder(int questionId) {
        mView.showError(context.getString(R.string.str_order_creating));
        service.createOrder(questionId, OrderType.QUESTION.getType(), false)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override public void onSuccess(Object arrayObj) {
                        handleQuestionOrderCreated((CommonItemArray<OrderBean>) arrayObj);
                    }

                    @Override public void onFault(int code, String msg, Throwable e) {
                        mView.dismissDialog();
                        mView.showToastMessage(msg);
                    }

                    public void handleQuestionOrderCreated(CommonItemArray<OrderBean> data) {
                        mView.dismissDialog();
                        mView.onOrderCreated(data.getFirstItem());
                    }
                });
    }

    /**
     * Closes the order by id, showing the cancel message meanwhile; the first GoodsOrderBean of
     * the reply goes to onOrderCancelled.
     */
    @Override public void cancelOrder(long orderId) {
        mView.showError(context.getString(R.string.str_order_cancel));
        service.closeOrder(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {

                    @Override public void onSuccess(Object arrayObj) {
                        handleOrderCancelled((CommonItemArray<GoodsOrderBean>) arrayObj);
                    }

                    @Override public void onFault(int code, String msg, Throwable e) {
                        mView.dismissDialog();
                        mView.showToastMessage(msg);
                    }

                    public void handleOrderCancelled(CommonItemArray<GoodsOrderBean> data) {
                        mView.dismissDialog();
                        mView.onOrderCancelled(data.getFirstItem());
                    }

                });
    }

    /**
     * Both requests must emit before the zip function runs. An error from either skips it and
     * reaches onError, which only dismisses the dialog, so the view keeps the values it already
     * had.
     */
    @Override public void loadQuestionDetails(int questionId) {
        // Merge the question's health record and its detail's section group into one wrapper
        bindLife(Observable.zip(service.getUserQuestion(questionId),
                service.getBizQuestionDetail(questionId),
                (userAskQuestionArray, detailArray) -> {
                    DrugQuestionWrapper wrapper = new DrugQuestionWrapper();
                    // Each side is optional: a null or empty array leaves its wrapper field null,
                    // and showQuestionInfo copies that null into the bundle as is.
                    if (userAskQuestionArray != null && userAskQuestionArray.hasData()) {
                        wrapper.healthRecord = ((UserAskQuestionListBean) userAskQuestionArray.getFirstItem()).health_record;
                    }
                    if (detailArray != null && detailArray.hasData()) {
                        BizQuestionDetailBean detailBean = detailArray.getFirstItem();
                        // The section group sits three levels deep, and any null link leaves
                        // sectionGroupName unset rather than throwing.
                        if (detailBean.doctor != null
                                && detailBean.doctor.doctor != null
                                && detailBean.doctor.doctor.section_group != null) {
                            wrapper.sectionGroupName = detailBean.doctor.doctor.section_group.group_name;
                        }
                    }
                    return wrapper;
                })
                .subscribe(new Subscriber() {

                    @Override public void onNext(Object wrapperObj) {
                        handleQuestionInfo((DrugQuestionWrapper) wrapperObj);
                    }

                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable throwable) {
                        mView.dismissDialog();
                    }

                    // Dismisses the dialog even though this request showed none itself, then
                    // passes the wrapper to showQuestionInfo.
                    public void handleQuestionInfo(DrugQuestionWrapper wrapper) {
                        mView.dismissDialog();
                        mView.showQuestionInfo(wrapper);
                    }
                }));
    }
}
