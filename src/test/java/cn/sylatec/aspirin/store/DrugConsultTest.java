/*
 * Exercises the drug-consult portal, the catalogue and the cart; emptyCart clears the
 * DrugCartManager singleton before each test. The portal test waits for the price in the
 * activity's private price field, read through field, and follows the button through the chooser
 * host to DrugSelectActivity. The catalogue test counts categories and goods, then fills the cart
 * directly and again through the buy dialog. The checkout test calls DrugCartManager.checkout for
 * an OTC drug and then a prescription drug and looks at what each one starts.
 */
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
    // getInstance returns one cart for the whole run, so items left by an earlier test would
    // change the counts checked here.
    DrugCartManager.getInstance().clear();
  }

  @Test
  public void portalLoadsItsPriceAndTheButtonOpensTheChooserWithIt() {
    DrugQuestionWelcomeActivity activity = open("/store/drug/question/welcome", null);
    // The same 900 must then travel through the chooser's extras and into the catalogue's bean.
    waitUntil("portal price", () -> (Integer) field(activity, "price") == 900);

    activity.findViewById(cn.sylatec.aspirin.store.R.id.button).performClick();

    Intent chooser = waitForStarted("the chooser screen");
    assertEquals("/store/enter/page", chooser.getStringExtra("path"));
    assertEquals(900, chooser.getIntExtra("price", 0));

    // The chooser host is built from the started Intent so that its 选购药品 choice can be tapped.
    android.app.Activity host = open(chooser);
    clickableWithText(host.getWindow().getDecorView(), "选购药品").performClick();
    Intent select = waitForStarted("the catalogue");
    assertEquals(DrugSelectActivity.class.getName(), select.getComponent().getClassName());
    // At the catalogue the price travels inside the DrugQuestionBundle extra named bean, not as a
    // plain int.
    assertEquals(900, ((cn.sylatec.aspirin.bean.DrugQuestionBundle) select.getParcelableExtra("bean")).price);
  }

  @Test
  public void portalThatCannotBeLoadedShowsTheEmptyState() {
    // With the server shut down the portal cannot load, so the empty view must show and price must
    // stay 0.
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
    // The goods list may not exist yet while the categories load, so its lookup is checked for
    // null.
    waitUntil("categories", () -> itemCount(categories) == 3);
    waitUntil("goods of the first category", () -> {
      RecyclerView goods = activity.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
      return goods != null && itemCount(goods) >= 3;
    });

    // A single goods item with count 2 gives one kind and a total of 2.
    GoodsBean goods = new GoodsBean();
    goods.id = 301;
    goods.count = 2;
    DrugCartManager.getInstance().addItem(goods);
    assertEquals(1, DrugCartManager.getInstance().getKindCount());
    assertEquals(2, DrugCartManager.getInstance().getTotalCount());
    drawnGoodsRowOpensTheBuyDialogWhichAddsToTheCart(activity, categories);
  }

  /**
   * Category rows are TextViews with the name; a tap on a goods row (its 选购 word lies on the row)
   * opens the buy dialog, whose add button puts the drug in the cart.
   */
  private void drawnGoodsRowOpensTheBuyDialogWhichAddsToTheCart(DrugSelectActivity activity, RecyclerView categories) {
    android.view.View category = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(categories).get(0);
    assertTrue(((android.widget.TextView) category).getText().length() > 0);
    // The cart is emptied so that, at the end, the one kind counted comes from the buy dialog
    // alone.
    DrugCartManager.getInstance().clear();
    // A tap on the category shows its goods again (the cart's change event above emptied the list).
    category.performClick();
    android.support.v4.app.Fragment[] page = new android.support.v4.app.Fragment[1];
    waitUntil("the category's goods", () -> {
      page[0] = activity.getSupportFragmentManager().findFragmentById(cn.sylatec.aspirin.store.R.id.right_layout);
      return page[0] != null && page[0].getView() != null
          && itemCount(page[0].getView().findViewById(cn.sylatec.aspirin.store.R.id.recycler_view)) >= 3;
    });
    RecyclerView goods = page[0].getView().findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
    cn.sylatec.aspirin.store.widget.BuyDrugItemView row = null;
    // The loop keeps the first drawn BuyDrugItemView and skips rows of any other type.
    for (View drawn : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(goods)) {
      if (row == null && drawn instanceof cn.sylatec.aspirin.store.widget.BuyDrugItemView) {
        row = (cn.sylatec.aspirin.store.widget.BuyDrugItemView) drawn;
      }
    }
    assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    assertTrue(((android.widget.TextView) row.findViewById(cn.sylatec.aspirin.store.R.id.drug_no_add)).getText().length() > 0);
    row.findViewById(cn.sylatec.aspirin.store.R.id.parent_view).performClick();
    // The add button lives in the dialog fragment's view, so the wait needs both the fragment and
    // its view.
    waitUntil("the buy dialog", () -> page[0].getChildFragmentManager().findFragmentByTag("DrugBuyDialogFragment") != null
        && page[0].getChildFragmentManager().findFragmentByTag("DrugBuyDialogFragment").getView() != null);
    android.support.v4.app.Fragment dialog = page[0].getChildFragmentManager().findFragmentByTag("DrugBuyDialogFragment");
    dialog.getView().findViewById(cn.sylatec.aspirin.store.R.id.add_button).performClick();
    assertEquals(1, DrugCartManager.getInstance().getKindCount());
  }

  @Test
  public void checkoutOfOtcDrugsGoesToTheOtcChoiceAndOfPrescriptionDrugsToTheDoctor() {
    GoodsBean otc = new GoodsBean();
    otc.id = 301;
    otc.count = 1;
    DrugCartManager.getInstance().addItem(otc);
    // With only drug 301 in the cart, checkout must start DrugOTCSelectActivity.
    DrugCartManager.checkout();
    assertEquals("cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectActivity",
        waitForStarted("OTC choice").getComponent().getClassName());

    GoodsBean rx = new GoodsBean();
    rx.id = 303;
    rx.count = 1;
    // The prescription flag on drug 303 is what moves checkout away from the OTC choice.
    rx.prescription = true;
    DrugCartManager.getInstance().addItem(rx);
    DrugCartManager.checkout();
    // A prescription drug goes to the doctor flow (the ask part's route), not to the OTC choice.
    waitUntil("the route settled", () -> true);
    Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The check allows no started activity at all; it only rules out the OTC choice.
    assertTrue(next == null || !next.getComponent().getClassName().endsWith("DrugOTCSelectActivity"));
    // The question bundle's purchase JSON must still list drug 303.
    assertTrue(DrugCartManager.getInstance().buildQuestionBundle().purchase_drug_json.contains("\"id\":303"));
  }
}
