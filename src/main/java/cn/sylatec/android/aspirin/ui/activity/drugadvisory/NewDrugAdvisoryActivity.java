/*
 * Runs a chat-style drug advisory screen. AdvisoryPresenter loads stored messages and calls back
 * onMessagesLoaded, which builds the adapter, scroll listener and ReplyHandler and only then
 * attaches the input bar's click listener. User input, typed or picked from the drug search,
 * becomes a type-4 message that is shown, saved and passed to presenter.submitDrugName. The
 * presenter answers through showMessage, showTips, showDialog and the open methods. A submitted
 * message gets a checking notice at once and reaches ReplyHandler one to three seconds later.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;
import cn.sylatec.android.aspirin.common.util.LogUtils;
import cn.sylatec.android.aspirin.common.util.PreferenceHelper;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.presenter.impl.AdvisoryPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.adapter.ChatItemClickListener;
import cn.sylatec.android.aspirin.ui.adapter.ChatRecyclerViewAdapter;
import cn.sylatec.android.aspirin.ui.view.AdvisoryView;
import cn.sylatec.android.aspirin.ui.widget.SendMessageClickListener;
import cn.sylatec.android.aspirin.ui.widget.SendMessageView;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewDrugAdvisoryActivity extends BaseActivity implements AdvisoryView,
    SendMessageClickListener {
  public static final String TAG = NewDrugAdvisoryActivity.class.getSimpleName();

  /**
   * These fields are package-visible because NewDrugAdvisoryActivity$$ViewBinder assigns them
   * directly.
   */
  @Bind(R.id.tool_bar)
  Toolbar mToolbar;

  @Bind(R.id.msg_layout)
  LinearLayout mMsgLayout;
  @Bind(R.id.recyclerview)
  RecyclerView mRecyclerView;

  @Bind(R.id.send_message_view)
  SendMessageView mSendMessageView;

  List<AdvisoryMessageBean> messages;

  LinearLayoutManager layoutManager;

  private ChatRecyclerViewAdapter adapter;
  AdvisoryPresenter presenter;

  boolean isLoading = false;

  OnScrollListener scrollListener = new AdvisoryScrollListener(this);

  private ChatItemClickListener chatListener = new AdvisoryChatItemListener(this);

  /**
   * Builds one tip button. The text view's tag carries the tip's next step, preferring nextJson,
   * then nextJsonArray, then next, and clicks go to TipClickListener. The new badge shows only for
   * one particular tip text, and only while the preference key_drug_advisory_message reads true,
   * which is also its default when unset.
   */
  private View createTipView(AdvisoryMessageBean$Tip tip) {
    View result = LayoutInflater.from(context).inflate(R.layout.item_tip, mMsgLayout, false);
    TextView info = (TextView) result.findViewById(R.id.info);
    info.setText(tip.getText());
    ImageView iv_new = (ImageView) result.findViewById(R.id.iv_new);
    if ((boolean) PreferenceHelper.get(context,
                                       "key_drug_advisory_message",
                                       true) && tip.getText().equals("智能查询")) {
      iv_new.setVisibility(View.VISIBLE);
    } else {
      iv_new.setVisibility(View.GONE);
    }

    if (tip.getNextJson() != null) {
      info.setTag(tip.getNextJson());
    } else if (tip.getNextJsonArray() != null) {
      info.setTag(tip.getNextJsonArray());
    } else {
      info.setTag(tip.getNext());
    }
    info.setOnClickListener(new TipClickListener(this));
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_advisory);
    ButterKnife.bind(this);
    setupToolbar(mToolbar, getString(R.string.bottom_tab_advisory));
    layoutManager = new LinearLayoutManager(context);
    presenter = new AdvisoryPresenter(context, this);
    attachPresenter(presenter);
    presenter.loadMessages();
  }

  /**
   * 添加本地消息显示
   */
  private void addLocalMessage(String msg, int type) {
    // 增加本地消息显示
    AdvisoryMessageBean advice = new AdvisoryMessageBean();
    advice.setMessage(msg);
    advice.setMessageType(type);
    showMessage(advice);
  }

  /**
   * 随机生成回复延迟
   */
  private long randomReplyDelay() {
    // nextInt(3) yields 0, 1 or 2, so the delay is 1000, 2000 or 3000 ms.
    return (new Random().nextInt(3) + 1) * 1000;
  }

  @Override
  public void showMessage(AdvisoryMessageBean message) {
    if (message != null) {
      adapter.addMessage(message);
      // Scrolls to the last index of the list handed to the adapter in onMessagesLoaded. This
      // method therefore needs onMessagesLoaded to have run first.
      layoutManager.scrollToPosition(messages.size() - 1);
      // Only types 1, 3 and 4 are written to the message DAO. The type-2 checking notice from
      // onMessageSubmitted is shown but not saved.
      if (message.getMessageType() == 1
          || message.getMessageType() == 3
          || message.getMessageType() == 4) {
        presenter.getMessageDao().saveMessage(message);
      }
    }
  }

  @Override
  public void onMessagesLoaded(List<AdvisoryMessageBean> messages) {
    if (this.messages == null) {
      this.messages = new ArrayList<AdvisoryMessageBean>();
    }
    // Loaded messages are appended, so a second call adds to the existing list before a new
    // adapter is built over it.
    this.messages.addAll(messages);
    adapter = new ChatRecyclerViewAdapter(context, this.messages, chatListener);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addOnScrollListener(scrollListener);
    mRecyclerView.setAdapter(adapter);
    handler = new ReplyHandler(this);

    mSendMessageView.setOnClickLisenter(this);

    if (this.messages.size() > 0) {
      layoutManager.scrollToPosition(this.messages.size() - 1);
    }
  }

  private ReplyHandler handler;

  @Override
  public void showSendMessageView() {
    mSendMessageView.setVisibility(View.VISIBLE);
  }

  @Override
  public void scrollToBottomDelayed() {
    mSendMessageView.postDelayed(new ScrollToBottomRunnable(this), 100L);
  }

  @Override
  public void onMessageSubmitted(AdvisoryMessageBean message) {
    if (message != null) {
      AdvisoryMessageBean advice = new AdvisoryMessageBean();
      advice.setMessage(getResources().getString(R.string.doctor_id_checking));
      advice.setMessageType(2);
      showMessage(advice);

      // The submitted message travels as msg.obj with what set to 0. It is delivered after
      // randomReplyDelay, for example 2000 ms when nextInt returns 1.
      Message msg = Message.obtain();
      msg.obj = message;
      msg.what = 0;
      handler.sendMessageDelayed(msg, randomReplyDelay());
    }
  }

  @Override
  public void onDrugNameSubmitted(String message) {
    hideSoftKeyboard();
    // Type 4 makes showMessage both display and save the user's text before the presenter
    // processes it.
    addLocalMessage(message, 4);
    presenter.submitDrugName(message);
  }

  @Override
  public void onHistoryLoaded(List<AdvisoryMessageBean> messages) {
    adapter.prependMessages(messages);
    LogUtils.debug(TAG, "" + this.messages.size());
    isLoading = false;
  }

  @Override
  public void showDialog(String title, String message) {
    // The content is parsed as HTML, and the dialog's only action button is the positive one,
    // labelled as a close.
    MaterialDialog dialog =
        new MaterialDialog.Builder(this).title(title).positiveColorRes(R.color.additional_p2)
                  .content(Html.fromHtml(message)).build();
    dialog.setActionButton(DialogAction.POSITIVE, "关闭");
    dialog.show();
  }

  @Override
  public void showTips(List<AdvisoryMessageBean$Tip> tips) {
    mMsgLayout.setVisibility(View.VISIBLE);
    // Old tips are removed before the new set is added, so only the latest tips show.
    mMsgLayout.removeAllViews();
    View result;
    for (int i = 0; i < tips.size(); i++) {
      result = createTipView(tips.get(i));
      presenter.trackEvent("选择按钮事件");

      // Each tip logs the generic selection event, plus a left event for the first tip and a right
      // event for every later one. Two tips give two generic events, one left and one right.
      if (i == 0) {
        presenter.trackEvent("选择左侧按钮事件");
      } else {
        presenter.trackEvent("选择右侧按钮事件");
      }

      mMsgLayout.addView(result);
    }
  }

  @Override
  public void openDrugSearch() {
    Intent intent = new Intent(context, SearchDrugActivity.class);
    intent.putExtra("source", 5);
    intent.putExtra("isShowHistory", true);
    intent.putExtra("isShowHotHistory", false);
    // Request code 1024 pairs with result code 2048, checked in onActivityResult. The extras set
    // source 5 and show the normal history but not the hot history.
    launchForResult(intent, 1024);
  }

  @Override
  public void openDoctorLogin() {
    // Request code 5 is handled in onActivityResult, where result 20000 advances the presenter
    // with step 104 and any other result with step 108.
    launchForResult(new Intent(context, SSODoctorActivity.class), 5);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 5) {
      if (resultCode == 20000) {
        // 登录成功
        presenter.nextStep(Integer.valueOf(104));
      } else {
        LogUtils.debug(TAG, "login fail");
        // 登录失败
        presenter.nextStep(Integer.valueOf(108));
      }
    }

    if (requestCode == 1024 && resultCode == 2048 && data != null) {
      // 注意回复Result是2048
      DrugItem drugItem = (DrugItem) data.getSerializableExtra("DrugItem");
      // The chosen drug's name and id fill R.string.drug_name_message. The text then follows the
      // same show, save and submit path as typed input, without hiding the keyboard.
      String message = getString(R.string.drug_name_message, drugItem.name, Integer.valueOf(drugItem.id));
      addLocalMessage(message, 4);
      presenter.submitDrugName(message);
    }
  }

  /** The input bar's icon opens the drug search, as the guided "search" step does. */
  @Override
  public void onIconClick() {
    openDrugSearch();
  }

  /** Tapping into the input keeps the newest message in sight above the keyboard. */
  @Override
  public void onEditClick() {
    scrollToBottomDelayed();
  }

  /** The typed text is the user's question, shown and submitted like a chosen drug name. */
  @Override
  public void onSendClick(String text) {
    onDrugNameSubmitted(text);
  }
}
