/*
 * Screen that lists recommended apps. onCreate inflates the layout. initViews then styles the
 * action bar from intent extras, wires back and item clicks, and starts a RecommendLoadTask whose
 * results go to a RecommendResultListener bound to this activity. Helpers check for an installer
 * file left in the dxy folder and hand such a file to the system installer.
 */
package cn.sylatec.common.recommend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sylatec.common.R;
import cn.sylatec.common.a.RecommendAdapter;
import cn.sylatec.common.b.RecommendResultListener;
import cn.sylatec.common.e.RecommendLoadTask;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

import java.io.File;

/**
 * 推荐列表界面
 *
 */
public class RecommendListActivity extends Activity {

  ListView listView;
  RecommendAdapter adapter;

  // 回调
  private ProgressCallback callback = new DownloadCallback(this);

  ProgressDialog progressDialog;

  /**
   * Field initializers run during construction, before onCreate, so these listener objects exist
   * before any view is wired.
   */
  private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

  private void initViews() {

    // Each extra falls back to -1 when absent; a missing productType is sent to the task as the
    // text "-1".
    int actionbarBg = getIntent().getIntExtra("actionbar_bg", -1);
    int product_type = getIntent().getIntExtra("productType", -1);
    int backBg = getIntent().getIntExtra("back_bg", -1);

    View actionbar = findViewById(R.id.recommend_list_actionbar);

    ImageView back = (ImageView) findViewById(R.id.recommend_list_actionbar_back);

    // The back drawable is applied only for positive ids, the action bar one for any id other than
    // -1.
    if (backBg > 0) {
      back.setBackgroundResource(backBg);
    }
    back.setOnClickListener(new BackClickListener(this));

    if (actionbarBg != -1)
      actionbar.setBackgroundResource(actionbarBg);

    listView = (ListView) findViewById(R.id.recommend_list_listview);

    new RecommendLoadTask(callback, new RecommendResultListener(this))
        .execute(String.valueOf(product_type));

    listView.setOnItemClickListener(itemClickListener);

  }

  /**
   * 判断sdcard上是否有遗留的安装包文件
   *
   * @param name
   * @return
   */
  private boolean isApkDownloaded(String name) {
    // Looks up a file by name directly under the dxy directory, which getDxyDirectory creates if
    // needed.
    File file = new File(AppUtil.getDxyDirectory() + File.separator + name);
    if (file != null && file.exists()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 安装应用
   *
   * @param file
   */
  private void installApk(File file) {
    Intent intent = new Intent();
    // ACTION_VIEW with the package-archive MIME type opens the file in the system installer.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file),
        "application/vnd.android.package-archive");
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since Android rejects window features requested after
    // content is set. initViews runs after the layout exists so findViewById can find its views.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.recommend_list);
    initViews();

  }
}
