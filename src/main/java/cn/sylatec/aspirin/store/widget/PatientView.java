package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.PatientBean;

import java.util.List;

/**
 * The patient part of a drug-consult question: who asks (name and sex), the disease, the
 * question text with its time, and the attached pictures. Built in code, one row per part; an
 * empty part is hidden.
 */
public class PatientView extends LinearLayout {

  private final TextView patientText;
  private final TextView diseaseText;
  private final TextView contentText;
  private final TextView timeText;
  private final HorizontalScrollView imageScroll;
  private final LinearLayout imageLayout;

  public PatientView(Context context) {
    this(context, null);
  }

  public PatientView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PatientView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    patientText = addText(context);
    diseaseText = addText(context);
    contentText = addText(context);
    timeText = addText(context);
    imageScroll = new HorizontalScrollView(context);
    imageLayout = new LinearLayout(context);
    imageLayout.setOrientation(HORIZONTAL);
    imageScroll.addView(imageLayout);
    imageScroll.setVisibility(GONE);
    addView(imageScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  private TextView addText(Context context) {
    TextView textView = new TextView(context);
    int padding = dp(4);
    textView.setPadding(0, padding, 0, padding);
    addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    return textView;
  }

  private int dp(int value) {
    return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
  }

  private static void showText(TextView view, String text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }

  /**
   * sex 1 is shown as 男 and 2 as 女; other values add nothing after the name.
   */
  public void bindPatient(PatientBean patient, String diseaseName, String content, String createTime) {
    String who = null;
    if (patient != null) {
      String sex = patient.sex == 1 ? "男" : patient.sex == 2 ? "女" : "";
      who = TextUtils.isEmpty(patient.nickname) ? sex
          : TextUtils.isEmpty(sex) ? patient.nickname : patient.nickname + " " + sex;
    }
    showText(patientText, who);
    showText(diseaseText, diseaseName);
    showText(contentText, content);
    showText(timeText, createTime);
  }

  /**
   * Replaces the pictures with the given ones, each loaded from its CDN address (or its plain
   * address when there is no CDN one).
   */
  public void setImages(List<CdnUrlBean> images) {
    imageLayout.removeAllViews();
    if (images == null || images.isEmpty()) {
      imageScroll.setVisibility(GONE);
      return;
    }
    int size = dp(72);
    for (CdnUrlBean image : images) {
      if (image == null) continue;
      String url = !TextUtils.isEmpty(image.cdn_url) ? image.cdn_url : image.url;
      if (TextUtils.isEmpty(url)) continue;
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LayoutParams params = new LayoutParams(size, size);
      params.rightMargin = dp(8);
      imageLayout.addView(imageView, params);
      Glide.with(getContext()).load(url).into(imageView);
    }
    imageScroll.setVisibility(imageLayout.getChildCount() > 0 ? VISIBLE : GONE);
  }
}
