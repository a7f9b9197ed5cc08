/*
 * Defines the order creation screen and its presenter: loadQuestion, loadPrescription or loadDrugs
 * fills the page and createOrder submits it, while the view offers showQuestionDrug, showAddress,
 * showOutOfStock and onOrderCreated for the answers.
 */
package cn.sylatec.aspirin.store.order.create;

import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.QuestionDrugBean;
import cn.sylatec.aspirin.bean.store.RequestDrugOrderBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

import java.util.List;

public interface OrderCreateContract {

  /**
   * The activity passes its questionId field as servicePackageId, or null when that id is not
   * above 0.
   */
  interface OrderCreatePresenter extends DsfPresenter<OrderCreateView> {

    /**
     * 加载问诊详情
     * @param questionId
     */
    void loadQuestion(int questionId);

    /**
     * 创建药品订单
     * @param addressId 配送地址id
     */
    void createOrder(int addressId, Integer servicePackageId, String drugOrderProductJson);

    /**
     * 直接加载药品的详情
     * @param drugs 文本
     */
    void loadDrugs(String drugs);

    /**
     * 按处方id加载
     * @param prescriptionId
     */
      void loadPrescription(int prescriptionId);

  }

  /**
   * onOrderCreated's id is stored for the detail page, while the OrderBean supplies the id and
   * price used for payment.
   */
  interface OrderCreateView extends DsfView<OrderCreatePresenter> {

    /**
     * 创建订单成功的回调
     * @param id
     */
    void onOrderCreated(int id, OrderBean order);

    /**
     * 显示配送地址
     */
    void showAddress(AddressBean addresses);

      /**
       * 加载问诊详情
       * @param questionDrugBean {@link QuestionDrugBean}
       */
    void showQuestionDrug(QuestionDrugBean questionDrugBean);

    /**
     * 刷新库存回调
     * @param drugList
     */
    void showOutOfStock(List<RequestDrugOrderBean> drugList);
  }
}
