/*
 * Collects the question text and images, checks the text length, and hands them on in the question
 * bundle to section selection. A watcher keeps a counter against the 500-character limit. The
 * right title button validates the text, fills the bundle and routes to the section list. On
 * destroy the text and images are saved as a draft or the stored draft is deleted, unless a
 * QuestionRefreshEvent arrived first. When the presenter reports a loaded draft, a dialog offers
 * to restore it. The dialog's choices reset or raise a stored ignore count.
 */
package cn.sylatec.aspirin.store.drug;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.event.QuestionRefreshEvent;
import cn.sylatec.aspirin.feature.bean.LocalDraftBean;
import cn.sylatec.aspirin.feature.common.prefs.AppPreferences;
import cn.sylatec.aspirin.feature.common.utils.DialogUtils;
import cn.sylatec.aspirin.feature.ui.fragment.SelectImageFragment;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.aspirin.util.HtmlUtils;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.util.SimpleTextWatcher;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * 开药提问写问题页.
 */
public class DrugQuestionWriteActivity extends cn.sylatec.aspirin.feature.ui.activity.BaseActivity
    implements DrugQuestionWriteContract.View {

  private EditText contentEdit;
  private TextView countView;
  private DrugQuestionBundle questionBundle;
  private SelectImageFragment imagePicker;
  private Toolbar toolbar;
  /**
   * Cleared only by onEvent. Once false, onDestroy skips saveDraft entirely.
   */
  private boolean saveDraftOnExit = true;

  @Inject DrugQuestionWritePresenter presenter;

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    countView = (TextView) findViewById(R.id.tv_ask_question_count);
    contentEdit = (EditText) findViewById(R.id.et_askquestion_content);
    // The counter updates on every change. Clearing the field shows a count of zero.
    contentEdit.addTextChangedListener(new SimpleTextWatcher() {
      // For example, 520 characters shows an excess of 20 in red, while 120 characters shows 120
      // of 500 in grey.
      @Override public void afterTextChanged(Editable s) {
        if (s != null) {
          String text = s.toString();
          if (text.length() > 500) {
            countView.setText(
                getString(R.string.tip_format_over_text_count, text.length() - 500));
            countView.setTextColor(ContextCompat.getColor(context, R.color.red_1));
          } else {
            countView.setText(getString(R.string.tip_format_text_count, text.length(), 500));
            countView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
          }
        }
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_question_write);
    setTitleBarEnabled(false);
    initViews();
    setupToolbar(toolbar);
    // May be null if the extra is absent. onRightClick creates the bundle then.
    questionBundle = (DrugQuestionBundle) getIntent().getParcelableExtra("bean");
    super.titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_write));
    super.titleBar.setRightTitle(getString(R.string.tip_next));
    imagePicker = SelectImageFragment.newInstance(-1, false);
    // The picker must be in place before onRightClick or saveDraft, since both read its image ids.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.select_image_layout, imagePicker)
        .commit();

    // Injection comes after the views and picker exist, so presenter callbacks such as
    // onDraftLoaded can use them.
    StoreComponent.builder().storeModule(new StoreModule(this)).build().inject(this);
    if (presenter != null) presenter.attachView(this);
  }

  /**
   * Lengths from 10 to 500 inclusive pass. Nine characters gives the too-short message, and 503
   * gives the over-count message with 3.
   */
  @Override public void onRightClick(View v) {
    super.onRightClick(v);
    String text = contentEdit.getText().toString();
    if (text.length() < 10) {
      ToastUtils.show(new int[]{R.string.msg_less_text_length});
    } else if (text.length() > 500) {
      ToastUtils.show(new String[]{getString(R.string.tip_format_over_text_count, text.length() - 500)});
    } else {
      // Reuses the incoming bundle when there is one, so values set by earlier screens are kept
      // alongside the new content.
      if (questionBundle == null) questionBundle = new DrugQuestionBundle();
      questionBundle.content = text;

      List<String> images = imagePicker.getImageIds();
      // Image ids are joined with commas, for example ["a","b"] becomes "a,b". With no picked
      // images, ids left in the bundle by an earlier tap are cleared.
      questionBundle.imageIds = images.isEmpty() ? null : TextUtils.join(",", images);
      ARouter.getInstance().build("/store/drug/question/section")
          .withParcelable("bean", questionBundle).navigation();

      StoreAnalytics.onEvent(this, "event_fast_next_click");
    }
  }

  /**
   * Saving runs before super.onDestroy, while the edit text and picker are still held.
   */
  @Override protected void onDestroy() {
    if (saveDraftOnExit) saveDraft();
    super.onDestroy();
  }

  /**
   * Nothing happens when drafts are disabled or the views were never created. If both text and
   * images are empty, the stored draft is deleted. Otherwise the draft is saved and a toast
   * confirms it.
   */
  private void saveDraft() {
    if (AppPreferences.isDraftEnabled(context)
        && contentEdit != null) {
      String text = contentEdit.getText().toString();
      List<String> images = imagePicker.getImageIds();

      if (TextUtils.isEmpty(text) && images.isEmpty()) {
        presenter.deleteDraft();
      } else {
        presenter.saveDraft(text, images);
        showToast(getString(R.string.str_draft_saved));
      }
    }
  }

  /**
   * Marks that the draft should not be saved when this activity is destroyed.
   */
  @Subscribe public void onEvent(QuestionRefreshEvent event) {
    saveDraftOnExit = false;
  }

  /**
   * An empty draft needs no action, so this callback is left blank.
   */
  @Override public void onDraftEmpty(LocalDraftBean bean) {

  }

  /**
   * The dialog is offered only when drafts are enabled and a draft bean exists.
   * showRecoverDraftDialog then checks its contents.
   */
  @Override public void onDraftLoaded(final LocalDraftBean bean) {
    if (AppPreferences.isDraftEnabled(context)
        && bean != null) {
      this.showRecoverDraftDialog(bean.content, bean.imgList);
    }
  }

  /**
   * Shows the dialog only when there is some text or at least one image to restore.
   */
  public void showRecoverDraftDialog(final String content, final List<String> images) {
    if (!TextUtils.isEmpty(content) || (images != null && !images.isEmpty())) {
      DialogUtils.showConfirmDialog(context,
          getString(R.string.recover_previous_content),
          getString(R.string.recover),
          getString(R.string.cancel),
          new DialogUtils.OnConfirmListener() {
            @Override public void onConfirm() {
              restoreDraft(content, images);
              // A restored draft resets the ignore count to zero.
              AppPreferences.setDraftIgnoreCount(context, 0);
            }

            // Declining clears the editor, deletes the stored draft and adds one to the ignore
            // count, for example from 2 to 3.
            @Override public void onCancel() {
              if (contentEdit != null) {
                contentEdit.getText().clear();
              }
              presenter.deleteDraft();

              int draftCount = AppPreferences.getDraftIgnoreCount(
                  context);
              AppPreferences.setDraftIgnoreCount(context,
                  draftCount + 1);
            }
          });
    }
  }

  /**
   * The text is parsed as HTML before display, and the cursor moves to its end. The image ids are
   * handed to the picker whether or not the text was empty.
   */
  private void restoreDraft(String content, List<String> images) {
    if (!TextUtils.isEmpty(content)) {
      contentEdit.setText(HtmlUtils.fromHtml(content));
      contentEdit.setSelection(contentEdit.getText().length());
    }
    imagePicker.setImageIds(images);
  }

}
