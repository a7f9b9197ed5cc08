/*
 * Footer for a feed card: the author's avatar and name, plus an optional disease tag that opens a
 * disease detail route when tapped. bind fills all three from a URL, a name and a tag bean.
 * bindAuthorImage takes a local image resource instead and always hides the tag.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

public class FeedCardFooterView  extends RelativeLayout {

  private ImageView avatar;
  private TextView authorName;
  private View diseaseLayout;
  private TextView diseaseName;

  public FeedCardFooterView(Context context) {
    this(context, null);
  }

  public FeedCardFooterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedCardFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_footer, this);

    avatar = findViewById(R.id.author_avatar);
    authorName = findViewById(R.id.author_name);
    diseaseLayout = findViewById(R.id.disease_layout);
    diseaseName = findViewById(R.id.disease_name);
  }

  public void bind(String avatarUrl, String name, DiseaseTagNameBean nameBean) {
    ImageLoader.loadAvatar(getContext(), avatarUrl, avatar);
    authorName.setText(name);

    // The tag text is prefixed with "#", and the click listener is set again on each bind, so it
    // carries the tag of the latest call. A null tag only hides the layout.
    if (nameBean != null) {
          diseaseName.setText("#" + nameBean.name);
          diseaseLayout.setVisibility(VISIBLE);
          diseaseLayout.setOnClickListener((View view) -> {
              // The route receives the tag id as dis_id and the tag name as diseaseName.
              ARouter.getInstance().build("/disease/detail").withInt("dis_id", nameBean.id)
                      .withString("diseaseName", nameBean.name).navigation();
          });
      } else {
          diseaseLayout.setVisibility(GONE);
      }
  }

  public void bindAuthorImage(int avatarRes, String name) {
    Glide.with(getContext()).load(avatarRes).into(avatar);
    authorName.setText(name);
      diseaseLayout.setVisibility(View.GONE);
  }
}
