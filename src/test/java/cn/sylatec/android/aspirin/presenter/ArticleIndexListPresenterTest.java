/*
 * Checks the presenter's app-version filter. The installed versionName is set to "10.0" through
 * the shadow PackageManager. presenter.mApi is replaced with a dynamic proxy that answers at once
 * with two items, and the title of each delivered bean's first item is collected. The item with
 * minimum 9.0 is kept because 10 ≥ 9. The item with maximum 9.0 is dropped because 10 > 9.
 * Compared as strings, "10.0" would sort below "9.0" and both outcomes would flip.
 */
package cn.sylatec.android.aspirin.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sylatec.android.aspirin.bean.ArticleIndexBean;
import cn.sylatec.android.aspirin.bean.ArticleIndexItemBean;
import cn.sylatec.android.aspirin.model.api.Api;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleIndexView;

/** The recommended articles: only those meant for this app version are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleIndexListPresenterTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> listed = new ArrayList<>();

  @Test
  public void versionBoundsCompareAsNumbers() {
    Shadows.shadowOf(context.getPackageManager())
        .getInternalMutablePackageInfo(context.getPackageName()).versionName = "10.0";
    ArticleIndexListPresenter presenter = new ArticleIndexListPresenter(context, new ArticleIndexView() {
      @Override public void getArticleIndexSuccess(List<ArticleIndexBean> beans) {
        for (ArticleIndexBean bean : beans) {
          listed.add(bean.getArticleIndexItemBeans().get(0).getTitle());
        }
      }
      @Override public void getArticleIndexError() { }
      @Override public void showToastMessage(String message) { }
    }, null);
    List<ArticleIndexItemBean> items = Arrays.asList(item("从9.0起", "9.0", null), item("到9.0止", null, "9.0"));
    // The proxy answers every Api call by calling success on args[0], so each call must pass its
    // listener first. The view callback therefore runs before getArticleIndexList returns, and no
    // looper idling is needed. The handler returns null, which suits void methods only.
    presenter.mApi = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class<?>[] {Api.class},
        (proxy, method, args) -> {
          ((ResponseListener<List<ArticleIndexItemBean>>) args[0]).success(items);
          return null;
        });

    presenter.getArticleIndexList();

    assertEquals(Arrays.asList("从9.0起"), listed);
  }

  /**
   * Both items get show_type 1, so only their version bounds differ. A null bound leaves that side
   * open, as the kept item shows: it has no maximum.
   */
  private static ArticleIndexItemBean item(String title, String min, String max) {
    ArticleIndexItemBean item = new ArticleIndexItemBean();
    item.setTitle(title);
    item.setShow_type(1);
    item.setVc_min(min);
    item.setVc_max(max);
    return item;
  }
}
