/*
 * Renders one course as a list row. bindCourse copies fields of a CourseBean into views looked up
 * once in the constructor. It chooses the corner badge, builds a doctor line, formats both prices
 * and toggles the buyer count and an optional category tag. A null bean changes nothing, so the
 * row keeps what it showed before. Tapping the tag opens the course list route for that category
 * and logs a statistics event.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.analytics.StatEventLogger;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 课程列表item样式
 *
 * @see CourseBean
 */
public class LectureItemView extends RelativeLayout {

  private ImageView imageView;
  private TextView hotTagView;
  private TextView titleView;
  private TextView subTitleView;
  private TextView priceView;
  private TextView originPriceView;
  private TextView buyCountView;
  private TextView lectureTagView;
  private View divider1;
  private View divider2;

  public LectureItemView(Context context) {
    this(context, null);
  }

  public LectureItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LectureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_lecture_item, this);

    imageView = (ImageView) findViewById(R.id.image);
    hotTagView = (TextView) findViewById(R.id.hot_tag);
    titleView = (TextView) findViewById(R.id.title);
    subTitleView = (TextView) findViewById(R.id.sub_title);
    priceView = (TextView) findViewById(R.id.price);
    originPriceView = (TextView) findViewById(R.id.origin_price);
    buyCountView = (TextView) findViewById(R.id.buy_count);
    lectureTagView = (TextView) findViewById(R.id.lecture_tag);
    divider1 = findViewById(R.id.divider_1);
    divider2 = findViewById(R.id.divider_2);
  }

  public void bindCourse(CourseBean courseBean) {
    // Binds with showTag false, so the category tag is hidden.
    bindCourse(courseBean, false);
  }

  public void bindCourse(final CourseBean courseBean, boolean showTag) {
    if (courseBean != null) {
      final Context context = getContext();
      ImageLoader.loadRounded(context, courseBean.small_image, 4, imageView);
      // A course with both flags set shows the new badge. With neither flag the badge is removed
      // from layout.
      if (courseBean.new_status == 1) {//新推荐优先
        hotTagView.setVisibility(VISIBLE);
        hotTagView.setText("上新");
      } else if (courseBean.hot_status == 1) {
        hotTagView.setVisibility(VISIBLE);
        hotTagView.setText("热门");
      } else {
        hotTagView.setVisibility(GONE);
      }

      String title = courseBean.name;
      // An empty name leaves the title from the previous binding in place.
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
      }

      String doctorInfo = "";
      if (courseBean.doctor != null) {
        String name = courseBean.doctor.nickname;
        String hospital = courseBean.doctor.hospital_name;
        String jobTitle = courseBean.doctor.job_title_name;

        // A separator goes only before the hospital and the job title. Name "A", no hospital and
        // job "B" give "A · B". No name with hospital "H" gives " · H".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
          sb.append(name);
        }
        if (!TextUtils.isEmpty(hospital)) {
          sb.append(" · ").append(hospital);
        }
        if (!TextUtils.isEmpty(jobTitle)) {
          sb.append(" · ").append(jobTitle);
        }

        if (sb.length() > 0) {
          doctorInfo = sb.toString();
        }
      }
      // This is set every time, so a missing doctor, or one with all three fields empty, clears
      // the line to an empty string.
      subTitleView.setText(doctorInfo);

      priceView.setText(TextFormat.formatPrice(courseBean.price));
      originPriceView.setText(TextFormat.formatPrice(courseBean.origin_price));
      // The strike-through flag is added to the existing paint flags.
      originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

      int buyCount = courseBean.buy_count;
      // Zero or negative counts hide the view. A count of 3 is passed as the format argument of
      // str_pay_buyer_count.
      if (buyCount > 0) {
        buyCountView.setText(context.getString(R.string.str_pay_buyer_count,
                buyCount));
        buyCountView.setVisibility(VISIBLE);
      } else {
        buyCountView.setVisibility(GONE);
      }

      //首页推荐标签
      if (showTag && courseBean.iterm_types != null && !courseBean.iterm_types.isEmpty()) {
        // Only the first category in the list is shown.
        final CourseCategoryBean tagBean = courseBean.iterm_types.get(0);
        if (tagBean != null) {
          lectureTagView.setVisibility(VISIBLE);
          lectureTagView.setText("#" + tagBean.name);
          lectureTagView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The route receives the category id and name plus a fixed type value of 4.
              ARouter.getInstance().build("/lecture/list")
                  .withInt("id", tagBean.id)
                  .withString("title", tagBean.name)
                  .withInt("type", 4)
                  .navigation();
              StatEventLogger.onEvent(context, "event_course_index_recommend_tag_click", "name",
                  tagBean.name);
            }
          });
        }
      } else {
        lectureTagView.setVisibility(GONE);
      }
    }
  }
}
