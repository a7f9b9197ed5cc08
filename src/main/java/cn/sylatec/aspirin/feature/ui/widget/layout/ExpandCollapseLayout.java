/*
 * Builds a foldable course-description panel: setCourseInfo inflates one block per CourseDesc into
 * infoContainer and records every title, text and list-item TextView in textViews, in the order
 * they are added. List items are also stored, under shared keys, in listTextViews and
 * listItemLayouts, so folding can hide a whole row rather than only its text. collapseText and
 * expandText walk textViews to fold or unfold the content. The button's click handler and
 * setExpanded both drive those two methods; only the click handler notifies the listener. Nothing
 * is folded when content is set; it stays fully shown until the button is clicked or
 * setExpanded(false) is called.
 */
package cn.sylatec.aspirin.feature.ui.widget.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseDesc;
import cn.sylatec.aspirin.bean.common.CourseDescContent;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.DensityUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本折叠布局
 */
public class ExpandCollapseLayout extends RelativeLayout {
    private Context context;
    /*载体 title textView
    其中包括一个显示信息的竖向载体，
    以及控制着长内容折叠展开的尾部按钮
     */
    private TextView titleView;
    /**
     * Holds one inflated block per CourseDesc; clearContent empties it.
     */
    private LinearLayout infoContainer;
    private TextView expandCollapseView;

    //全文折叠、展开的状态变量
    private boolean collapsed = true;
    //需进行折叠、展开的textView
    private ArrayList<TextView> textViews = new ArrayList<>();
    //每列列表信息中的TextView
    private SparseArrayCompat<TextView> listTextViews = new SparseArrayCompat<>();
    //每列列表信息中包含的layout
    private SparseArrayCompat<RelativeLayout> listItemLayouts = new SparseArrayCompat<>();

    /**
     * Told true after a click expands the content and false after a click collapses it.
     */
    private OnExpandChangeListener listener;

    //定义折叠状态下会显示哪行首项item, 以及该item折叠后显示的行数
    private static int collapseIndex = 1;
    /**
     * collapseIndex is a position in textViews: with 1, the TextView at index 0 is left untouched
     * and the one at index 1 is cut to maxLines lines. Both are static, so every instance shares
     * them.
     */
    private static int maxLines = 3;
    private static boolean initialized = false;

    public ExpandCollapseLayout(Context context) {
        this(context, null);
    }

    public ExpandCollapseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandCollapseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(
                R.layout.fea_lay_exp_clp, this);
        initViews();
        bindExpandClick();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_course_smp_info);
        infoContainer = findViewById(R.id.ll_lec_info_ctn);
        expandCollapseView = findViewById(R.id.tv_expand_collapse);
    }

    private void bindExpandClick() {
        // The current state is read from the button's label, not from the collapsed field, so the
        // label must be either the check-more string or the close-all string for the toggle to
        // work.
        expandCollapseView.setOnClickListener(v -> {
            if (TextUtils.equals(expandCollapseView.getText().toString(),
                    context.getString(R.string.str_check_more))) {
                //展开全文
                expandCollapseView.setText(context.getString(
                        R.string.tip_close_all));
                expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(context,
                                R.drawable.ic_clickarrow_up_s), null);
                expandText();
                collapsed = false;
                if (listener != null) listener.onExpandChanged(true);
            } else {
                //合并全文
                expandCollapseView.setText(context.getString(
                        R.string.str_check_more));
                expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(context, R.drawable.ic_clickarrow_down_s), null);
                collapseText();
                collapsed = true;
                if (listener != null) listener.onExpandChanged(false);
            }
        });
    }

    /**
     * 设置TitleView区域的显示状态
     */
    public void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            titleView.setVisibility(VISIBLE);
            // The divider is looked up by id on each call and shown or hidden together with the
            // title.
            findViewById(R.id.v_line).setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
            findViewById(R.id.v_line).setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置课程信息
     *
     * @param courseDetailDescList 数据列表
     */
    public void setCourseInfo(List<CourseDesc> courseDetailDescList) {
        // A null or empty list leaves any existing content in place.
        if (courseDetailDescList == null || courseDetailDescList.isEmpty()) {
            return;
        }

        // Numbers list items across the whole call, giving listTextViews and listItemLayouts the
        // same key for a row's TextView and its layout.
        int counter = 0;
        for (CourseDesc courseDesc : courseDetailDescList) {
            LinearLayout desc = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.fea_lay_info_item, this, false);
            TextView courseDetailDescTitle = desc.findViewById(
                    R.id.tv_title);
            courseDetailDescTitle.setText(courseDesc.title);

            //数据如果是折叠的数据的话，那么将其加入到折叠视图集合中
            textViews.add(courseDetailDescTitle);
            if (TextUtils.isEmpty(courseDesc.title)) {
                courseDetailDescTitle.setVisibility(View.GONE);
            }

            if (courseDesc.desc != null && !courseDesc.desc.isEmpty()) {

                LinearLayout courseDetailDescBodyContainer = desc.findViewById(
                        R.id.ll_lec_dtl_ctt_item_ctn);

                //course desc type 可以看成 text list image三种
                for (CourseDescContent descContent : courseDesc.desc) {
                    // The type is matched case-insensitively; a null or unknown type falls to
                    // default and adds nothing.
                    switch (descContent.type == null ? "" : descContent.type.toLowerCase()) {
                        case "text":
                            TextView view = (TextView) LayoutInflater.from(context).inflate(
                                    R.layout.fea_lay_txt_ctt_text_item,
                                    courseDetailDescBodyContainer, false);
                            view.setText(descContent.text);
                            textViews.add(view);
                            courseDetailDescBodyContainer.addView(view);
                            break;
                        case "list":
                            // Empty items are skipped and take no counter value.
                            for (String listItem : descContent.list) {
                                if (TextUtils.isEmpty(listItem)) {
                                    continue;
                                }
                                RelativeLayout listItemlayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                                        R.layout.fea_lay_txt_ctt_disorder_item,
                                        courseDetailDescBodyContainer, false);
                                TextView disorderContent = listItemlayout.findViewById(
                                        R.id.tv_content);
                                disorderContent.setText(listItem);
                                courseDetailDescBodyContainer.addView(listItemlayout);


                                textViews.add(disorderContent);

                                //每列列表中的item也加入到折叠视图中
                                listTextViews.put(counter, disorderContent);
                                listItemLayouts.put(counter, listItemlayout);

                                counter++;
                            }
                            break;
                        case "image":
                            String imageUrl = descContent.image;
                            if (TextUtils.isEmpty(imageUrl)) {
                                break;
                            }
                            View imageContainer = LayoutInflater.from(context).inflate(
                                    R.layout.lecture_detail_desc_item_image,
                                    courseDetailDescBodyContainer, false);
                            ImageView imageView = imageContainer.findViewById(
                                    R.id.iv_icon);
                            View btn = imageContainer.findViewById(R.id.btn_tip);

                            // Loads the image as a bitmap and fits it to the ImageView once it
                            // arrives; the placeholder is shown while loading and on error.
                            GlideUtil.with(context).asBitmap().load(imageUrl)
                                    .placeholder(R.drawable.glide_placeholder)
                                    .error(R.drawable.glide_placeholder)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource,
                                                                    Transition<? super Bitmap> transition) {
                                            int imageAvailableWidth = getImageAvailableWidth(
                                                    imageView);
                                            int resourceWidth = resource.getWidth();
                                            int resourceHeight = resource.getHeight();
                                            // ratio rescales the bitmap to the available width.
                                            // For a 1080-pixel available width and a
                                            // 540-pixel-wide bitmap, ratio is 2 and the target
                                            // width is 1080. The height comes from the ImageView's
                                            // layout params, not from the bitmap.
                                            float ratio = (float) imageAvailableWidth / (float) resourceWidth;
                                            int viewHeight = (int) (ratio * resourceHeight);
                                            resource = scaleAndCropBitmap(resource,
                                                    (int) (resourceWidth * ratio),
                                                    getImageHeight(imageView));
                                            imageView.setImageBitmap(resource);
                                        }
                                    });

                            // Tapping either the image or the tip button opens the same route
                            // through ARouter, passing the image URL as record_image.
                            View.OnClickListener onClickListener = v -> com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/dialog/PrescriptionDialogFragment")
                                    .withString("record_image", imageUrl)
                                    .navigation();
                            courseDetailDescBodyContainer.addView(imageContainer);
                            imageView.setOnClickListener(onClickListener);
                            btn.setOnClickListener(onClickListener);
                            break;
                        default:
                            break;
                    }
                }
            }

            infoContainer.addView(desc);
            // Sets the same 15dp bottom padding on each pass, so the value does not grow with the
            // number of blocks.
            infoContainer.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 15f));
        }
    }

    /**
     * 将给定图片先缩放到指定的宽度，再按指定的高度裁剪
     */
    public static Bitmap scaleAndCropBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        Bitmap bit = null;
        int srcWidth, srcHeight;
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        if (srcHeight == 0)
            return null;
        // The same factor scales both sides, so the aspect ratio is kept. For a 1000x2000 source
        // and a destWidth of 500, scale is 0.5 and the scaled bitmap is 500x1000.
        float scale = 1.0f * destWidth / srcWidth * 1.0f;
        int height = (int) (srcHeight * scale);
        Bitmap scaled;
        try {
            // Any exception while scaling makes the method return null.
            scaled = Bitmap.createScaledBitmap(bitmap, destWidth, height, true);
        } catch (Exception e) {
            return null;
        }

        int width = scaled.getWidth();
        height = scaled.getHeight();

        //原图比裁剪的小，就不裁了
        if (destHeight > height) {
            destHeight = height;
        }
        try {
            bit = Bitmap.createBitmap(scaled, 0, 0, width, destHeight);
            // The intermediate bitmap is recycled only when it is neither the returned crop nor
            // the caller's input, so neither of those is recycled here.
            if (bit != scaled && scaled != bitmap) scaled.recycle();
        } catch (Exception e1) {
            //裁剪异常时忽略
        }
        // Null when cropping threw.
        return bit;
    }

    /**
     * 获得显示预定指定图片的ImageView设定的高度
     */
    public static int getImageHeight(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Returns the raw layout height, which may also be one of the LayoutParams size constants
        // rather than a pixel count.
        return params.height;
    }

    /**
     * 获得显示图片的空间所总共占用的空间宽度
     */
    public static int getImageAvailableWidth(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Precondition: the ImageView's layout params must be MarginLayoutParams, otherwise this
        // cast throws ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        return DensityUtils.getScreenWidth(imageView.getContext()) - mlp.leftMargin
                + imageView.getPaddingLeft() - mlp.rightMargin + imageView.getPaddingRight();
    }

    /**
     * 设置"全文展开"控件的显示状态，由调用方提供
     */
    public void setExpandCollapseVisible(boolean isVisible) {
        if (isVisible) {
            expandCollapseView.setVisibility(View.VISIBLE);
        } else {
            expandCollapseView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置全文展开或折叠状态，按钮文字与箭头同点击时一致，不回调监听
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            expandCollapseView.setText(context.getString(R.string.tip_close_all));
            expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.ic_clickarrow_up_s), null);
            expandText();
        } else {
            expandCollapseView.setText(context.getString(R.string.str_check_more));
            expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.ic_clickarrow_down_s), null);
            collapseText();
        }
        // Updates the button and the content like a click does, but never calls the listener.
        collapsed = !expanded;
    }

    /**
     * 折叠全文
     */
    private void collapseText() {
        // isTop stays true until the walk reaches collapseIndex; items before it are not modified.
        // With the default of 1 and textViews holding [title, text, item0, item1], the title is
        // unchanged, the text is limited to 3 lines with a trailing ellipsis, and the layouts of
        // item0 and item1 are hidden. With fewer than two entries nothing changes.
        boolean isTop = true;
        for (TextView textView : textViews) {

            //折叠索引项之后的都隐藏
            if (!isTop) {
                boolean isShouldBeHide = false;
                //列表项中的TextView折叠时隐藏其所在的layout
                for (int i = 0; i < listTextViews.size(); i++) {
                    TextView listTextView = listTextViews.valueAt(i);
                    if (textView == listTextView) {
                        listItemLayouts.valueAt(i).setVisibility(View.GONE);
                        isShouldBeHide = true;
                        break;
                    }
                }
                if (!isShouldBeHide) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                // indexOf returns the first match by equals, which is reference identity here
                // because each TextView is added once.
                int indexPos = textViews.indexOf(textView);
                if (indexPos == collapseIndex) {
                    textView.setMaxLines(maxLines);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    isTop = false;
                }
            }
        }
    }

    /**
     * 展开全文
     */
    private void expandText() {
        // Reverses collapseText for every recorded view: list rows show their layout, other
        // TextViews become visible, and all line limits and ellipsizing are lifted.
        for (TextView textView : textViews) {
            //每列列表中的item
            boolean isListTextView = false;
            for (int i = 0; i < listTextViews.size(); i++) {
                TextView listTextView = listTextViews.valueAt(i);
                if (textView == listTextView) {
                    listItemLayouts.valueAt(i).setVisibility(View.VISIBLE);
                    isListTextView = true;
                    break;
                }
            }
            if (!isListTextView) {
                textView.setVisibility(View.VISIBLE);
            }
            // 100 is the line limit applied when expanded.
            textView.setMaxLines(100);
            textView.setEllipsize(null);
        }
    }

    /**
     * 清除所有内容
     */
    public void clearContent() {
        // Clears the recorded views and the container, but leaves the title, the button label and
        // the collapsed flag unchanged.
        textViews.clear();
        listTextViews.clear();
        listItemLayouts.clear();
        infoContainer.removeAllViews();
    }

    public void setOnExpClpBtnClickListener(OnExpandChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandChangeListener {
        void onExpandChanged(boolean isExpand);
    }

}
