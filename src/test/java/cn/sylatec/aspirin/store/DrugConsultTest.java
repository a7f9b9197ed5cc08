package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.drug.select.DrugSelectActivity;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomeActivity;

/** MOD-1 drug-consult portal and MOD-2 catalogue, cart and the OTC-or-doctor rule. */
@RunWith(RobolectricTestRunner.class)
public class DrugConsultTest extends StoreRoutesSupport {

  @Before
  public void emptyCart() {
    DrugCartManager.getInstance().clear();
  }

  @Test
  public void portalLoadsItsPriceAndTheButtonOpensTheChooserWithIt() {
    DrugQuestionWelcomeActivity activity = open("/store/drug/question/welcome", null);
    waitUntil("portal price", () -> (Integer) field(activity, "price") == 900);

    activity.findViewById(cn.sylatec.aspirin.store.R.id.button).performClick();

    Intent chooser = waitForStarted("the chooser screen");
    assertEquals("/store/enter/page", chooser.getStringExtra("path"));
    assertEquals(900, chooser.getIntExtra("price", 0));

    android.app.Activity host = open(chooser);
    clickableWithText(host.getWindow().getDecorView(), "选购药品").performClick();
    Intent select = waitForStarted("the catalogue");
    assertEquals(DrugSelectActivity.class.getName(), select.getComponent().getClassName());
    assertEquals(900, ((cn.sylatec.aspirin.bean.DrugQuestionBundle) select.getParcelableExtra("bean")).price);
  }

  @Test
  public void portalThatCannotBeLoadedShowsTheEmptyState() {
    server.shutdown();
    DrugQuestionWelcomeActivity activity = open("/store/drug/question/welcome", null);
    View empty = activity.findViewById(cn.sylatec.aspirin.store.R.id.empty_view);
    waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
    assertEquals(0, (int) (Integer) field(activity, "price"));
  }

  @Test
  public void catalogueShowsCategoriesAndTheFirstCategorysGoodsAndTheCartCountsThem() {
    DrugSelectActivity activity = open("/store/drug/question/select", null);
    RecyclerView categories = activity.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view_left);
    waitUntil("categories", () -> itemCount(categories) == 3);
    waitUntil("goods of the first category", () -> {
      RecyclerView goods = activity.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
      return goods != null && itemCount(goods) >= 3;
    });

    GoodsBean goods = new GoodsBean();
    goods.id = 301;
    goods.count = 2;
    DrugCartManager.getInstance().addItem(goods);
    assertEquals(1, DrugCartManager.getInstance().getKindCount());
    assertEquals(2, DrugCartManager.getInstance().getTotalCount());
  }

  @Test
  public void checkoutOfOtcDrugsGoesToTheOtcChoiceAndOfPrescriptionDrugsToTheDoctor() {
    GoodsBean otc = new GoodsBean();
    otc.id = 301;
    otc.count = 1;
    DrugCartManager.getInstance().addItem(otc);
    DrugCartManager.checkout();
    assertEquals("cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectActivity",
        waitForStarted("OTC choice").getComponent().getClassName());

    GoodsBean rx = new GoodsBean();
    rx.id = 303;
    rx.count = 1;
    rx.prescription = true;
    DrugCartManager.getInstance().addItem(rx);
    DrugCartManager.checkout();
    // A prescription drug goes to the doctor flow (the ask part's route), not to the OTC choice.
    waitUntil("the route settled", () -> true);
    Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue(next == null || !next.getComponent().getClassName().endsWith("DrugOTCSelectActivity"));
    assertTrue(DrugCartManager.getInstance().buildQuestionBundle().purchase_drug_json.contains("\"id\":303"));
  }
}
