/*
 * Holds the drug cart as a process-wide singleton, keyed by GoodsBean id in a SparseArray.
 * `addItem` and `removeItem` change the cart and post a DrugCartChangeEvent on the default
 * EventBus so listeners can refresh. The read methods walk the array by index through `keyAt`.
 * `checkout` picks the next screen from the cart contents. For the prescription path,
 * `buildQuestionBundle` serialises each item's id and count to JSON inside a DrugQuestionBundle,
 * reusing one set earlier through `setQuestionBundle`.
 */
package cn.sylatec.aspirin.store.drug;

import android.util.SparseArray;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.store.SelectDrugBean;
import cn.sylatec.aspirin.event.DrugCartChangeEvent;
import cn.sylatec.aspirin.util.GsonUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrugCartManager {

  private static DrugCartManager instance;
  private SparseArray<GoodsBean> selectedItems = new SparseArray<>();
  private DrugQuestionBundle questionBundle;

  public static DrugCartManager getInstance() {
    if (instance == null) {
      synchronized (DrugCartManager.class) {
        if (instance == null) {
          instance = new DrugCartManager();
        }
      }
    }
    return instance;
  }

  public void addItem(GoodsBean bean) {
    // Keyed by id, so adding a drug that is already in the cart replaces the old entry and keeps
    // one row, carrying the new bean's count.
    selectedItems.put(bean.id, bean);
    EventBus.getDefault().post(new DrugCartChangeEvent());
  }

  /**
   * Counts distinct drugs rather than units; two beans with counts 2 and 3 give 2 here.
   */
  public int getKindCount(){
    return selectedItems.size();
  }

  /**
   * Sums the `count` of each entry; with counts 2 and 3 the total is 5.
   */
  public int getTotalCount() {
    int count = 0;
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      count += selectedItems.get(key).count;
    }
    return count;
  }

  public ArrayList<GoodsBean> getItems() {
    ArrayList<GoodsBean> items = new ArrayList<>();
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      items.add(selectedItems.get(key));
    }
    return items;
  }

  /**
   * A null argument is ignored, so an earlier bundle is kept.
   */
  public void setQuestionBundle(DrugQuestionBundle questionBundle) {
    if (questionBundle != null) {
      this.questionBundle = questionBundle;
    }
  }

  public DrugQuestionBundle buildQuestionBundle() {
    List<SelectDrugBean> items = new ArrayList<>();
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      items.add(toSelectDrugBean(selectedItems.get(key)));
    }
    if (questionBundle == null) {
      questionBundle = new DrugQuestionBundle();
    }
    // Overwrites `purchase_drug_json` on every call, so the JSON always matches the cart at the
    // time of the call; an empty cart serialises an empty list.
    questionBundle.purchase_drug_json = GsonUtil.toJson(items);
    return questionBundle;
  }

  private SelectDrugBean toSelectDrugBean(GoodsBean bean) {
    SelectDrugBean selectDrugBean = new SelectDrugBean();
    selectDrugBean.id = bean.id;
    selectDrugBean.count = bean.count;
    return selectDrugBean;
  }

  /**
   * Copies the cart's count onto the given bean when the same id is in the cart. A null item
   * returns true and a bean not in the cart returns false, leaving its count untouched.
   */
  public boolean refreshCount(GoodsBean item) {
    if (item == null) {
      return true;
    }
    GoodsBean cartItem = selectedItems.get(item.id);
    if (cartItem != null) {
      item.count = cartItem.count;
      return true;
    }
    return false;
  }

  public void removeItem(GoodsBean bean) {
    if (bean != null) {
      // The count is zeroed on the passed bean; the entry stored under that id is removed from the
      // array whether or not it is the same object.
      bean.count = 0;
      selectedItems.remove(bean.id);
      EventBus.getDefault().post(new DrugCartChangeEvent());
    }
  }

  public void clear() {
    // Zeroes the count of each stored bean before emptying the array. Unlike `removeItem`, this
    // posts no change event.
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      GoodsBean bean = selectedItems.get(key);
      bean.count = 0;
    }
    selectedItems.clear();
  }

  /**
   * Returns true when no entry is a prescription drug, which includes an empty cart.
   */
  private boolean isOtcOnly() {
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      GoodsBean bean = selectedItems.get(key);
      if (bean.prescription) {
        return false;
      }
    }
    return true;
  }

  // Without prescription drugs go to the OTC selection, otherwise start the drug question flow.
  public static void checkout() {
    if (DrugCartManager.getInstance().isOtcOnly()) {
      ARouter.getInstance().build("/store/otc/select").navigation();
    } else {
      DrugQuestionBundle bundle = DrugCartManager.getInstance().buildQuestionBundle();
      // The question flow receives the serialised cart plus flags asking for a login first, with a
      // prompt text shown for that login.
      ARouter.getInstance().build("/askdoctor/familymember/list").withBoolean("is_drug_question", true).withParcelable("bean", bundle).withBoolean("NEED_LOGIN", true).withString("login_tips", "开药问诊").navigation();
    }
  }
}
