/*
 * Drives the order-creation screen. Binding a view requests the address list and puts the screen
 * into its loading state, and the three load methods fetch a drug preview through different
 * service calls and hand the first item to the view. Ordering takes two requests: createOrder
 * submits the drug order and checks its out-of-stock list, and only when that list is empty does
 * createDrugOrder place the final order. Every request is tied to the presenter's lifetime through
 * bindLife(this), and all results reach the screen through the shared mView.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBaseView;
import cn.sylatec.aspirin.bean.OrderType;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.bean.store.QuestionDrugBean;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class OrderCreatePresenter extends StoreBasePresenter<OrderCreateContract.OrderCreateView> implements OrderCreateContract.OrderCreatePresenter {
  public OrderCreatePresenter(final Context context, StoreService api) {
    super(context, api);
  }

  @Override
  public void takeView(OrderCreateContract.OrderCreateView view) {
    bindView(view);
  }

  /**
   * Calls the base takeView rather than this.takeView, since the overridden takeView delegates
   * here and would recurse; mView must be set before the request, and showLoading runs before the
   * asynchronous address result can arrive.
   */
  public void bindView(OrderCreateContract.OrderCreateView view) {
    super.takeView(view);

    loadDefaultAddress();

    ((OrderCreateContract.OrderCreateView) mView).showLoading();
  }

  /**
   * A failed request and an empty list both reach the view as a null address, so the view cannot
   * tell them apart.
   */
  public void loadDefaultAddress() {
    ((StoreService) service).getAddressList()
        .bindLife(this)
        .subscribe(new DsmSubscriberErrorCode() {
          @Override
          public void onSuccess(Object result) {
            handleAddress((CommonItemArray<AddressBean>) result);
          }

          @Override
          public void onFault(int errCode, String msg, Throwable t) {
            ((OrderCreateContract.OrderCreateView) mView).showAddress(null);
          }

          // Shows only the first address; an empty list reaches the view as a null address.
          public void handleAddress(CommonItemArray<AddressBean> result) {
            AddressBean addressBean = result.getItems().isEmpty() ? null : result.getItems().get(0);
            ((OrderCreateContract.OrderCreateView) mView).showAddress(addressBean);
          }
        });
  }

  /**
   * Fetches through getPrescriptionPreview with the question id and shows only the first item of
   * the result; both the success path and the failure path end with hideLoading, so the spinner
   * started in bindView is cleared either way.
   */
  @Override
  public void loadQuestion(int questionId) {
    ((StoreService) service).getPrescriptionPreview(questionId)
        .bindLife(this)
        .subscribe(new DsmSubscriberErrorCode() {
          @Override
          public void onSuccess(Object result) {
            handleQuestionDrug((CommonItemArray<QuestionDrugBean>) result);
          }

          @Override
          public void onFault(int errCode, String msg, Throwable t) {
            ((OrderCreateContract.OrderCreateView) mView).showToastMessage(msg);
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(null);
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }

          public void handleQuestionDrug(CommonItemArray<QuestionDrugBean> result) {
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(result.getItems().get(0));
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }
        });
  }

  /**
   * Passes the prescription id to getQuestionDrugs; success and failure handling match
   * loadQuestion, including clearing the loading state on both paths.
   */
  @Override
  public void loadPrescription(int prescriptionId) {
    ((StoreService) service).getQuestionDrugs(prescriptionId)
        .bindLife(this)
        .subscribe(new DsmSubscriberErrorCode() {
          @Override
          public void onSuccess(Object result) {
            handleQuestionDrug((CommonItemArray<QuestionDrugBean>) result);
          }

          @Override
          public void onFault(int errCode, String msg, Throwable t) {
            ((OrderCreateContract.OrderCreateView) mView).showToastMessage(msg);
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(null);
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }

          public void handleQuestionDrug(CommonItemArray<QuestionDrugBean> result) {
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(result.getItems().get(0));
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }
        });
  }

  /**
   * Sends the drug id string to previewDrugOrder and handles the result the same way loadQuestion
   * does: the first item on success, or a toast plus a null drug on failure.
   */
  @Override
  public void loadDrugs(String drug_ids) {
    ((StoreService) service).previewDrugOrder(drug_ids)
        .bindLife(this)
        .subscribe(new DsmSubscriberErrorCode() {
          @Override
          public void onSuccess(Object result) {
            handleQuestionDrug((CommonItemArray<QuestionDrugBean>) result);
          }

          @Override
          public void onFault(int errCode, String msg, Throwable t) {
            ((OrderCreateContract.OrderCreateView) mView).showToastMessage(msg);
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(null);
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }

          public void handleQuestionDrug(CommonItemArray<QuestionDrugBean> result) {
            ((OrderCreateContract.OrderCreateView) mView).showQuestionDrug(result.getItems().get(0));
            ((OrderCreateContract.OrderCreateView) mView).hideLoading();
          }
        });
  }

  /**
   * Does nothing when no view is attached. The in-progress message is shown through showError; on
   * failure or stock-out it is closed here, and on success createDrugOrder takes over the same
   * message and closes it when it finishes.
   */
  @Override
  public void createOrder(final int quesId, Integer address_id, String drug_ids) {
    if (mView != null) {
      ((OrderCreateContract.OrderCreateView) mView).showError(context.getString(R.string.str_order_creating));

      // 先验证库存
      ((StoreService) service).createDrugOrder(quesId, address_id, drug_ids).bindLife(this).subscribe(
          new DsmSubscriberErrorCode() {
            @Override
            public void onSuccess(Object result) {
              handleGoodsOrder((CommonItemArray<GoodsOrderBean>) result);
            }

            @Override
            public void onFault(int errCode, String msg, Throwable t) {
              ((OrderCreateContract.OrderCreateView) mView).dismissDialog();
              ((OrderCreateContract.OrderCreateView) mView).showToastMessage(msg);
            }

            public void handleGoodsOrder(CommonItemArray<GoodsOrderBean> result) {
              GoodsOrderBean goodsOrderBean = result.getItems().get(0);
              // A null stock-out list and an empty one are both treated as fully in stock. If, for
              // example, one drug comes back in the list, the dialog is closed, that drug is
              // shown, and no final order is placed.
              if (goodsOrderBean.stockout_drug_list != null && !goodsOrderBean.stockout_drug_list.isEmpty()) {
                ((OrderCreateContract.OrderCreateView) mView).dismissDialog();
                ((OrderCreateContract.OrderCreateView) mView).showOutOfStock(goodsOrderBean.stockout_drug_list);
              } else {
                // The id of the returned goods order, not the original quesId, becomes the quesId
                // argument of the second request.
                createDrugOrder(result.getItems().get(0).id);
              }
            }
          });
    }
  }

  /**
   * Places the final order with the DRUG order type and a false flag. quesId is final so the
   * callback can hand it, together with the first returned OrderBean, to onOrderCreated after
   * closing the dialog.
   */
  public void createDrugOrder(final int quesId) {
    if (mView != null) {
      ((OrderCreateContract.OrderCreateView) mView).showError(context.getString(R.string.str_order_creating));

      ((StoreService) service).createOrder(quesId, OrderType.DRUG.getType(), false).bindLife(this).subscribe(
          new DsmSubscriberErrorCode() {
            @Override
            public void onSuccess(Object result) {
              handleOrder((CommonItemArray<OrderBean>) result);
            }

            @Override
            public void onFault(int errCode, String msg, Throwable t) {
              ((OrderCreateContract.OrderCreateView) mView).dismissDialog();
              ((OrderCreateContract.OrderCreateView) mView).showToastMessage(msg);
            }

            public void handleOrder(CommonItemArray<OrderBean> result) {
              ((OrderCreateContract.OrderCreateView) mView).dismissDialog();
              ((OrderCreateContract.OrderCreateView) mView).onOrderCreated(quesId, result.getItems().get(0));
            }
          });
    }
  }
}
