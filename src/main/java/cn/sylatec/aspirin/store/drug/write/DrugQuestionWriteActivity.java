/*
 * Edit step of the prescription consultation: it collects a question text, pictures and, when the
 * passed bundle carries purchase_drug_json, a disease name. Both text fields share one counter
 * label, and focus decides which field's count it shows. Next checks the input, writes it into the
 * bundle and routes to the section step with the bundle. A draft of the text and image ids is
 * offered for recovery on create and saved on destroy, unless a DiscardDraftEvent has arrived
 * first.
 */
package cn.sylatec.aspirin.store.drug.write;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.event.DiscardDraftEvent;
import cn.sylatec.aspirin.feature.common.draft.DraftManager;
import cn.sylatec.aspirin.feature.common.draft.DraftRecoverCallback;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ImageSelectFragment;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.QuestionStepView;
import cn.sylatec.sso.v2.util.SimpleTextWatcher;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Function: 开药问诊 编辑页面
 */

public class DrugQuestionWriteActivity extends LoadStateActivity{
  private Toolbar toolbar;
  private ImageSelectFragment imageFragment;
  private QuestionStepView stepView;
  private TextView countText;
  private EditText contentEdit;
  private View diseaseLabel;
  private EditText diseaseEdit;
  private View divider;
  private View descLabel;
  private View descLabel2;
  private View descLabel3;
  private View divider2;
  /**
   * Cleared only by onEvent; onDestroy reads it to decide whether to save the draft.
   */
  private boolean shouldSaveDraft = true;
  /**
   * Read from the "bean" extra and may be null; onRightClick creates one if needed, and
   * purchase_drug_json picks which form is shown.
   */
  private DrugQuestionBundle bundle;

  private void initViews(){
    toolbar = findViewById(R.id.toolbar);
    stepView = findViewById(R.id.question_step_view);
    stepView.setCurrentStep(1);
    countText = findViewById(R.id.tv_ask_question_count);
    contentEdit = findViewById(R.id.et_askquestion_content);

    diseaseLabel = findViewById(R.id.disease_label);
    diseaseEdit = findViewById(R.id.disease);
    divider = findViewById(R.id.divider);
    descLabel = findViewById(R.id.desc_label);
    descLabel2 = findViewById(R.id.desc_label_2);
    descLabel3 = findViewById(R.id.desc_label_3);
    divider2 = findViewById(R.id.divider_2);

    // Only contentEdit has a focus listener: gaining focus shows its count against 500, losing it
    // shows the disease count against 20. With disease "abc", moving focus to diseaseEdit shows 3
    // of 20.
    contentEdit.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        int textLength = contentEdit.getText().length();
        countText.setText(getString(R.string.tip_format_text_count,textLength, 500));
      } else {
        int textLength = diseaseEdit.getText().length();
        countText.setText(getString(R.string.tip_format_text_count,textLength, 20));
      }
    });
    contentEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable content) {
        // Empty text also updates the counter, showing a zero count in grey.
        if (content != null) {
          String text = content.toString();
          // Over the limit the label shows the excess in red: 512 characters show 12 over.
          if (text.length() > 500) {
            countText.setText(getString(R.string.tip_format_over_text_count, text.length() - 500));
            countText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
          } else {
            countText.setText(
                    getString(R.string.tip_format_text_count, text.length(),
                            500));
            countText.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
          }
        }
      }
    });
    diseaseEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable content) {
        if (content != null) {
          String text = content.toString();
          // Same counter for the disease field with a limit of 20: 23 characters show 3 over in
          // red.
          if (text.length() > 20) {
            countText.setText(getString(R.string.tip_format_over_text_count, text.length() - 20));
            countText.setTextColor(ContextCompat.getColor(context, R.color.red_1));
          } else {
            countText.setText(
                    getString(R.string.tip_format_text_count, text.length(),
                            20));
            countText.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
          }
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_question_write);
    // Runs before initViews, so the form is shown at once, without waiting on a loading state.
    setLoadStateEnabled(false);
    initViews();
    setupToolbar(toolbar);
    bundle = getIntent().getParcelableExtra("bean");
    // Without purchase_drug_json the disease row is hidden and the generic description labels are
    // shown; with it the disease row and its own label are shown instead.
    if (bundle == null || TextUtils.isEmpty(bundle.purchase_drug_json)) {
      diseaseLabel.setVisibility(View.GONE);
      diseaseEdit.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
      descLabel.setVisibility(View.GONE);
      descLabel2.setVisibility(View.VISIBLE);
      descLabel3.setVisibility(View.VISIBLE);
      divider2.setVisibility(View.VISIBLE);
      contentEdit.setHint("请描述问题");
    } else {
      diseaseLabel.setVisibility(View.VISIBLE);
      diseaseEdit.setVisibility(View.VISIBLE);
      divider.setVisibility(View.VISIBLE);
      descLabel.setVisibility(View.VISIBLE);
      descLabel2.setVisibility(View.GONE);
      descLabel3.setVisibility(View.GONE);
      divider2.setVisibility(View.GONE);
      contentEdit.setHint("请详细描述已经确认的疾病和相关症状，以便医生准确了解你的病情和用药需求");
    }
    titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_write));
    titleBar.setRightTitle(getString(R.string.tip_next));
    // The fragment supplies file ids for both onRightClick and onDestroy, so it must be attached
    // before either runs.
    imageFragment = ImageSelectFragment.newInstance(-1, false);
    getSupportFragmentManager().beginTransaction().replace(R.id.select_image_layout, imageFragment).commit();
    //草稿
    DraftManager.showRecoverDialog(this, new DraftRecoverCallback() {
      @Override
      public void onRecover(String draft, List<String> imagePathArray) {
        if (!TextUtils.isEmpty(draft)) {
          contentEdit.setText(HtmlUtil.toSpanned(draft));
          // Puts the cursor after the recovered text so typing continues at the end.
          contentEdit.setSelection(contentEdit.getText().length());
        }
        imageFragment.loadRemoteImages(imagePathArray);
      }

      @Override
      public void onDiscard() {
        if (contentEdit != null) {
          contentEdit.getText().clear();
        }
      }
    });
  }

  @Override public void onRightClick(View view) {
    super.onRightClick(view);
    // Next works even when no bundle was passed, by building a fresh one.
    if (bundle == null ) {
      bundle = new DrugQuestionBundle();
    }

    // The disease name is required only in the drug purchase form; an empty one shows a toast and
    // stops without navigating. Its 20 limit is not checked here.
    if (!TextUtils.isEmpty(bundle.purchase_drug_json)) {
      String disease = diseaseEdit.getText().toString();
      if (TextUtils.isEmpty(disease)) {
        ToastUtils.showToast("请填写所患疾病");
        return;
      } else {
        bundle.diseaseName = disease;
      }
    }

    String text = contentEdit.getText().toString();
    // Accepted length is 10 to 500 inclusive: 9 characters are rejected, 500 pass, and 501 show 1
    // over.
    if (text.length() < 10) {
      ToastUtils.showStringRes(R.string.msg_less_text_length);
    } else if (text.length() > 500) {
      ToastUtils.showToast(
              getString(R.string.tip_format_over_text_count, text.length() - 500));
    } else {
      // Bundle fields are written only after every check passes, so a rejected tap leaves them
      // unchanged.
      bundle.content = text;
      List<String> images = imageFragment.getFileIds();
      if (!images.isEmpty()) {
        // Ids are comma-joined, for example ["a","b"] becomes "a,b". The field is cleared
        // when there are no images.
        bundle.imageIds = TextUtils.join(",", images);
      } else {
        bundle.imageIds = null;
      }

      // Uses the same "bean" key that onCreate reads, so the next step gets the bundle in the same
      // form.
      ARouter.getInstance()
              .build("/store/drug/question/section")
              .withParcelable("bean", bundle)
              .navigation();
      // Logged only on the success path, after navigation.
      OrderEvents.onEvent(this, "event_fast_next_click");
    }
  }

  @Override
  protected void onDestroy() {
    // Saves even when the text is empty; what DraftManager keeps in that case is up to it.
    if (shouldSaveDraft) {
      String text = contentEdit.getText().toString();
      List<String> images = imageFragment.getFileIds();
      DraftManager.saveDraft(context, text, images);
    }

    super.onDestroy();
  }

  @Subscribe
  public void onEvent(DiscardDraftEvent event){
    // Stops the next onDestroy from saving, so a discarded draft is not written back.
    shouldSaveDraft = false;
  }

  /** Off: the form is shown at once, with no loading or empty state (LoadStateActivity has no such switch). */
  private void setLoadStateEnabled(boolean enabled) {
    // Passing true does nothing; only false changes state.
    if (!enabled) {
      hideLoading();
    }
  }
}
