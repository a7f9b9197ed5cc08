/*
 * Shows the push notification settings as switches and routes every toggle through the presenter.
 * onCreate binds the layout, sets up the toolbar and asks the presenter for the current settings.
 * getPushMessageStatusResult then reuses the fixed no-disturb row for one key, builds a row for
 * each other key, and records each switch in switchCompatMap. Taps never flip a switch locally;
 * setPushSwitchResult later sets the switch stored under the reported key.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.PushSettingBean;
import cn.sylatec.android.aspirin.presenter.PushMessageSettingPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.view.PushMessageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 设置--推送消息设置,
 */

public class PushMessageSettingActivity extends BaseActivity implements PushMessageView {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.ll_push_no_disturb) LinearLayout llPushNoDisturb;
  @Bind(R.id.s_push_no_disturb) SwitchCompat pushNoDisturbSwitch;
  @Bind(R.id.ll_push_setting_container) LinearLayout llPushSettingContainer;

  private PushMessageSettingPresenter mPresenter;
  /**
   * Maps each setting key to the switch that shows it; filled while building rows and read when a
   * change result arrives.
   */
  public Map<String, SwitchCompat> switchCompatMap = new HashMap<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_message_setting);
    // Binding must come before initToolBar, since the toolbar field is empty until ButterKnife
    // fills it.
    ButterKnife.bind(this);
    initToolBar(toolbar);

    mPresenter = new PushMessageSettingPresenter(mContext, this, PushMessageSettingActivity.class.getSimpleName());
    // The answer arrives through getPushMessageStatusResult, which builds the rows.
    mPresenter.queryPushSwitch();
  }

  /**
   * Row clicks and switch presses both ask the presenter for the opposite of the switch's current
   * state; the switch changes only when setPushSwitchResult reports back.
   */
  public void setSwitchChangeListener(View linearLayout, final SwitchCompat switchCompat, final PushSettingBean bean) {

    //只有点击在switch上才改变switch的状态
    switchCompat.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          // Only the press sends a request, so one tap sends one request rather than one per move
          // or release event.
          case MotionEvent.ACTION_DOWN: {
            mPresenter.setPushSwitch(bean.getKey(), !switchCompat.isChecked());
            break;
          }
        }
        // Consuming every touch keeps the switch from toggling itself, so it only shows the state
        // the presenter reported.
        return true;
      }
    });

    //点击item, 改变switch的状态
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.setPushSwitch(bean.getKey(), !switchCompat.isChecked());
      }
    });
  }

  @Override protected void initToolBar(Toolbar mToolbar) {
    super.initToolBar(mToolbar);
    mToolbarView.setLeftTitle(getString(R.string.push_message_setting_title));
    mToolbarView.setDisplayRight(false);
  }

  public static Intent getCallingIntent(Context context) {
    return new Intent(context, PushMessageSettingActivity.class);
  }

  @Override public void setPushSwitchResult(String key, Boolean result) {
    if (switchCompatMap.size() > 0) {
      SwitchCompat switchCompat = switchCompatMap.get(key);
      switchCompat.setChecked(result);
    }
  }

  @Override
  public void getPushMessageStatusResult(Map<String, PushSettingBean> map) {
    if (map != null && map.size() > 0) {
      Set<String> keySet = map.keySet();
      for (String key : keySet) {
        PushSettingBean pushSettingBean = map.get(key);
        // Key "open_disturb" drives the fixed no-disturb row in the layout; every other key gets a
        // newly inflated row titled with the bean's value.
        if (key.equals("open_disturb")) {//设置免打扰
          setSwitchChangeListener(llPushNoDisturb, pushNoDisturbSwitch, pushSettingBean);
          switchCompatMap.put(pushSettingBean.getKey(), pushNoDisturbSwitch);
          pushNoDisturbSwitch.setChecked(pushSettingBean.isChecked());
        } else {
          // Inflating against the container without attaching gives the row the container's layout
          // params; addView then appends it, so rows follow the map's key iteration order.
          View view = getLayoutInflater().inflate(R.layout.view_push_setting_item, llPushSettingContainer, false);
          llPushSettingContainer.addView(view);
          PushItemView pushItemView = new PushItemView(view);
          pushItemView.tvPushSettingItemTitle.setText(pushSettingBean.getValue());
          pushItemView.scPushSettingItemSwitch.setChecked(pushSettingBean.isChecked());
          setSwitchChangeListener(pushItemView.itemView, pushItemView.scPushSettingItemSwitch, pushSettingBean);
          switchCompatMap.put(pushSettingBean.getKey(), pushItemView.scPushSettingItemSwitch);
        }
      }
    }
  }

  /**
   * 说明：推送消息Item
   */
  static public class PushItemView {
    @Bind(R.id.tv_push_setting_item_title) TextView tvPushSettingItemTitle;
    @Bind(R.id.sc_push_setting_item_switch) SwitchCompat scPushSettingItemSwitch;

    public View itemView;

    public PushItemView(View itemView) {
      this.itemView = itemView;
      ButterKnife.bind(this, itemView);
    }
  }
}
