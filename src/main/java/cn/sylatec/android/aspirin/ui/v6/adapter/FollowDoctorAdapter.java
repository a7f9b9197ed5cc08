/*
 * Feeds a RecyclerView with a paged list of followed doctors plus at most one trailing footer row,
 * which shows either a loading layout or a load-complete layout; alternatively it shows a single
 * empty-state row in place of everything. Callers push pages through updateData, add or drop the
 * footer with addLoadBottomItem and removeLoadBottomItem, and switch to the empty layout with
 * setEmpty. getItemCount and getItemViewType read the shared list, footer entity and isEmpty flag
 * to decide the rows. onCreateViewHolder inflates one layout per view type, and onBindViewHolder
 * fills only doctor rows, forwarding taps to the registered OnItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BottomItemEntity;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorListBean;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class FollowDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  /**
   * Current footer, or null when none is shown; its isLoadComplete flag makes getItemViewType
   * choose type 2 over type 1.
   */
  BottomItemEntity bottomItemEntity;
  private OnItemClickListener mOnItemClickListener;
  /**
   * While true, the adapter reports exactly one row of view type 3, whatever the list and footer
   * hold; updateData sets it back to false.
   */
  boolean isEmpty = false;

  /**
   * 列表数据
   */
  private List<UserFollowDoctorListBean.DataBean.ItemsBean> followDoctorList = new ArrayList<>();

  /**
   * Receives the data bean of the doctor row that was tapped.
   */
  public interface OnItemClickListener {

    void OnClick(UserFollowDoctorListBean.DataBean.ItemsBean doctorsBean);
  }


  /**
   * Plain holder reused for the footer and empty-state layouts, which are never bound to data.
   */
  public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
      super(itemView);
    }
  }

  public FollowDoctorAdapter(Context context) {
    mContext = context;
  }


  /**
   * Page 1 replaces the whole list and any other page number appends, so pages must arrive in
   * order; for example, 10 rows followed by page 2 with 10 more gives 20. This method also leaves
   * the empty state and drops the footer, and the notify inside removeLoadBottomItem is what
   * redraws the new rows.
   */
  public void updateData(List<UserFollowDoctorListBean.DataBean.ItemsBean> beans,
      int currentPage) {
    if (currentPage == 1) {
      followDoctorList.clear();
    }
    followDoctorList.addAll(beans);
    isEmpty = false;
    removeLoadBottomItem(1);
  }

  /**
   * Does not clear the list or the footer. It only shows a single empty layout in place of them.
   */
  public void setEmpty() {
    isEmpty = true;
    notifyDataSetChanged();
  }

  /**
   * Only type 1 is handled, and it drops the footer whichever kind it was. Any other type leaves
   * the adapter untouched and sends no notification.
   */
  public void removeLoadBottomItem(int type) {
    switch (type) {
      case 1: {
        bottomItemEntity = null;
        notifyDataSetChanged();
      }
      break;
    }
  }

  /**
   * Type 1 installs a loading footer and type 2 a load-complete footer. Each replaces any footer
   * already present, so there is at most one footer row; other types are ignored.
   */
  public void addLoadBottomItem(int type) {
    switch (type) {
      case 1: {
        BottomItemEntity itemsEntity = new BottomItemEntity();
        itemsEntity.isLoadMore = true;
        itemsEntity.isLoadComplete = false;
        bottomItemEntity = itemsEntity;
        notifyDataSetChanged();
      }
      break;
      case 2: {
        BottomItemEntity itemsEntity = new BottomItemEntity();
        itemsEntity.isLoadMore = false;
        itemsEntity.isLoadComplete = true;
        bottomItemEntity = itemsEntity;
        notifyDataSetChanged();
      }
      break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType) {
      case 0: {
        View listItemView =
            LayoutInflater.from(mContext).inflate(R.layout.view_list_item_doctor2, parent, false);
        viewHolder = new ListViewHolder(listItemView);
      }
      break;
      case 1: {
        View loadMoreView =
            LayoutInflater.from(mContext).inflate(R.layout.loadmore, parent, false);
        viewHolder = new LoadMoreViewHolder(loadMoreView);
      }
      break;
      case 2: {
        View loadCompleteView =
            LayoutInflater.from(mContext).inflate(R.layout.loadcomplete, parent, false);
        viewHolder = new LoadMoreViewHolder(loadCompleteView);
      }
      break;
      case 3: {
        View emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.view_find_doctor_empty, parent, false);
        viewHolder = new LoadMoreViewHolder(emptyView);
      }
      break;
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int itemViewType = getItemViewType(position);
    switch (itemViewType) {
      case 0: {
        // getItemViewType returns 0 only for positions inside the list when the adapter is not
        // empty, so here position indexes followDoctorList directly.
        if (followDoctorList.size() > 0) {
          final ListViewHolder listViewHolder = (ListViewHolder) holder;
          final UserFollowDoctorListBean.DataBean.ItemsBean item =
              followDoctorList.get(position);
          listViewHolder.nameView.setText(item.getNickname());
          // The reward base is divided by 100 before it is formatted into the price string
          // resource.
          String price = mContext.getString(R.string.doctor_list_item_price,
              item.getDoctor().getReward_base() / 100);
          listViewHolder.priceView.setText(price);
          listViewHolder.sectionView.setText(item.getDoctor().getSection_name());
          // Each visibility is set in both branches because holders are recycled: a view hidden
          // for one doctor must be shown again when the holder is bound to the next.
          if (item.getDoctor().isSame_city()) {
            listViewHolder.cityTagView.setVisibility(View.VISIBLE);
          } else {
            listViewHolder.cityTagView.setVisibility(View.GONE);
          }
          if (!TextUtils.isEmpty(item.getDoctor().getHospital_name())) {
            listViewHolder.hospitalView.setText(item.getDoctor().getHospital_name());
            listViewHolder.hospitalView.setVisibility(View.VISIBLE);
          } else {
            listViewHolder.hospitalView.setVisibility(View.GONE);
          }
          if (item.getDoctor().getTags() != null && item.getDoctor().getTags().size() > 0) {
            // Joins the tag values with the separator into one string for the disease-tags string
            // resource.
            String diseaseTags = TextUtils.join("、", item.getDoctor().getTags().toArray());
            listViewHolder.doctorDiseaseTagsView
                .setText(mContext.getString(R.string.doctor_item_disease_tags, diseaseTags));
            listViewHolder.doctorDiseaseTagsView.setVisibility(View.VISIBLE);
          } else {
            listViewHolder.doctorDiseaseTagsView.setVisibility(View.GONE);
          }
          if (item.getDoctor().getList_dis_tags() != null
              && item.getDoctor().getList_dis_tags().size() > 0) {
            List<UserFollowDoctorListBean.DataBean.ItemsBean.DoctorBean.ListDisTagsBean> listDisTagsBeen =
                item.getDoctor().getList_dis_tags();
            // TagGroup takes plain strings, so only each tag bean's name is copied out.
            List<String> tags = new ArrayList<String>();
            for (UserFollowDoctorListBean.DataBean.ItemsBean.DoctorBean.ListDisTagsBean doctorTagBean : listDisTagsBeen) {
              tags.add(doctorTagBean.name);
            }
            listViewHolder.doctorTagsView.setTags(tags);
            listViewHolder.doctorTagsView.setVisibility(View.VISIBLE);
          } else {
            listViewHolder.doctorTagsView.setVisibility(View.GONE);
          }
          listViewHolder.questionCountView
              .setText(String.valueOf(item.getDoctor().getReply_user_count()) + "个回答");
          //rating由总分获取
          float rate = (float) item.getDoctor().getStar_sum() / item.getDoctor()
              .getStar_user_count();
          // rate is the average star score, total stars over number of raters, so 47 over 10 gives
          // 4.7; the rating bar receives it unrounded.
          listViewHolder.ratingView.setRating(rate);
          // For the text, the average is rounded half-up to one decimal place, so 4.666… becomes
          // 4.7; with no raters the text is "0".
          if (item.getDoctor().getStar_user_count() > 0) {
            BigDecimal bigdecimal = new BigDecimal(rate);
            double ranking = bigdecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            listViewHolder.doctorStatCountView.setText("" + ranking);
          } else {
            listViewHolder.doctorStatCountView.setText("0");
          }

          if (item.getDoctor().getStar_user_count() > 0) {
            BigDecimal bigdecimal = new BigDecimal(rate);
            double ranking = bigdecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            listViewHolder.doctorStatCountView.setText("" + ranking);
          } else {
            listViewHolder.doctorStatCountView.setText("0");
          }
          // The avatar is loaded as a bitmap at 72 by 72 pixels and passed through CircleTransform
          // before it is shown.
          Glide.with(mContext)
              .asBitmap()
              .load(item.getAvatar())
              .apply(new RequestOptions().override(72, 72)
                  .transform(new CircleTransform(mContext)))
              .into(listViewHolder.avatarView);
          // The last doctor row shows the second separator and every other row shows the first;
          // with 5 doctors, only position 4 uses line2View.
          if (position == followDoctorList.size() - 1) {
            listViewHolder.line1View.setVisibility(View.GONE);
            listViewHolder.line2View.setVisibility(View.VISIBLE);
          } else {
            listViewHolder.line1View.setVisibility(View.VISIBLE);
            listViewHolder.line2View.setVisibility(View.GONE);
          }

          // A new listener is set on every bind, so a tap reports the bean of the row currently
          // shown rather than one from an earlier use of this holder. setOnItemClickListener must
          // have been called before any tap.
          listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mOnItemClickListener.OnClick(item);
            }
          });
        }
      }
      break;
    }
  }

  public static class ListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_doctor_avatar)
    ImageView avatarView;
    @Bind(R.id.iv_doctor_vip)
    ImageView vipView;
    @Bind(R.id.tv_doctor_name)
    TextView nameView;
    @Bind(R.id.tv_doctor_price)
    TextView priceView;
    @Bind(R.id.tv_doctor_section)
    TextView sectionView;
    @Bind(R.id.tv_doctor_hospital)
    TextView hospitalView;
    @Bind(R.id.tv_city_tag)
    TextView cityTagView;
    @Bind(R.id.tv_doctor_answer_count)
    TextView questionCountView;
    @Bind(R.id.tag_doctor_tags)
    TagGroup doctorTagsView;
    @Bind(R.id.tv_disease_tags)
    TextView doctorDiseaseTagsView;
    @Bind(R.id.tv_doctor_stat_count)
    TextView doctorStatCountView;
    @Bind(R.id.line_doctor_item1)
    View line1View;
    @Bind(R.id.line_doctor_item2)
    View line2View;
    @Bind(R.id.rb_doctor)
    RatingBar ratingView;

    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


  @Override
  public int getItemViewType(int position) {
    // The empty state takes priority over everything else. Otherwise any position past the last
    // doctor is the footer: with 10 doctors and a footer, position 10 gives type 2 if the footer
    // is load-complete, else type 1.
    if (isEmpty) {
      return 3;
    } else if (bottomItemEntity != null && position > followDoctorList.size() - 1) {
      return bottomItemEntity.isLoadComplete
          ? 2
          : 1;
    } else {
      return 0;
    }
  }

  @Override
  public int getItemCount() {
    // Rows are the doctors plus one for a footer, so 10 doctors with a footer gives 11; while
    // isEmpty is set, the count is exactly 1.
    if (isEmpty) {
      return 1;
    }
    return followDoctorList.size() +
        (bottomItemEntity == null ? 0 : 1);
  }

  public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }
}
