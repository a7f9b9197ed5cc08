/*
 * Compound view showing a WeChat user's round avatar and a nickname line, plus a description whose
 * text can come from the wechat_desc XML attribute. The constructor inflates the layout into this
 * vertical LinearLayout and looks up the child views once. bindUserInfo then fills them from a
 * user bean.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.SpanUtil;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用来展示微信用户信息界面
 */
public class DXYWechatUserView extends LinearLayout {

  private ImageView avatarView;
  private TextView nicknameView;

  public DXYWechatUserView(Context context) {
    this(context, null);
  }

  public DXYWechatUserView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The layout is inflated before the findViewById calls, so the avatar, nickname and desc ids
   * must exist in it; an empty or absent wechat_desc keeps the layout's own description text.
   */
  public DXYWechatUserView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.sso_custom_view_wechat_user, this);
    TypedArray typedArray = getContext()
        .obtainStyledAttributes(attrs, R.styleable.DXYWechatUserView, defStyleAttr, 0);
    String wechatDesc = typedArray.getString(R.styleable.DXYWechatUserView_wechat_desc);
    typedArray.recycle();
    setOrientation(VERTICAL);

    avatarView = (ImageView) findViewById(R.id.avatar);
    nicknameView = (TextView) findViewById(R.id.nickname);
    TextView descView = (TextView) findViewById(R.id.desc);
    if (!TextUtils.isEmpty(wechatDesc)) {
      descView.setText(wechatDesc);
    }

  }

  /**
   * A null bean leaves the views untouched. SpanUtil builds the nickname line from a string
   * resource and the nickname, and Glide loads headimgurl asynchronously into the avatar with a
   * circular crop.
   */
  public void bindUserInfo(WechatUserInfoBean wechatUserInfoBean) {
    if (wechatUserInfoBean != null) {
      String nickname = wechatUserInfoBean.nickname;
      SpannableString spannable = SpanUtil
          .highlightResource(getContext(), R.string.sso_wechat_reg_nickname, nickname);
      nicknameView.setText(spannable);

      Glide.with(this)
          .load(wechatUserInfoBean.headimgurl)
          .apply(new RequestOptions()
              .centerCrop()
              .transform(new CircleCrop()))
          .into(avatarView);
    }
  }
}
