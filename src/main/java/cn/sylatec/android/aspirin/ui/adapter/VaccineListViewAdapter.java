/*
 * Shows a member's vaccination schedule in a RecyclerView built from one list of vaccine beans,
 * where each bean's own type picks its row: 0 is a vaccine item, 1 a section title and 2 the
 * member header. getItemViewType reads that type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the holder from the bean at that position and from the
 * shared member bean. Clicks go to the listener given at construction: a vaccine row reports the
 * member and its bean, and the header's two text views report the manage and modify actions.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.common.utils.DateUtil;

import java.util.ArrayList;

public class VaccineListViewAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed by the caller; its order is the display order and its size is the item
     * count.
     */
    private ArrayList<VaccineBean> mList;
    private Context mContext;
    private VaccineListLisenter vaccineListLisenter;
    /**
     * Its birth time, sex and name feed the header row, and its birth time also sets the due date
     * of every unfinished vaccine.
     */
    private Memberbean memberbean;

    public VaccineListViewAdapter(Context context, Memberbean memberbean, ArrayList<VaccineBean> list,
            VaccineListLisenter vaccineListLisenter) {
        this.mContext = context;
        this.memberbean = memberbean;
        this.mList = list;
        this.vaccineListLisenter = vaccineListLisenter;
    }

    // view types: 0 = vaccine item, 1 = section title, 2 = member header
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType is not 0, 1 or 2.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_vaccine_list_item, parent, false);
            holder = new ListViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_vaccine_list_member, parent, false);
            holder = new ManagerMemberViewHolder(view);
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch follows the type stored in the bean at this position, since getItemViewType
        // reads it from the list.
        if (getItemViewType(position) == 0) {
            final ListViewHolder listHolder = (ListViewHolder) holder;
            listHolder.setName(getItem(position).getName());
            listHolder.setDes(getItem(position).getEffect());
            // The listener is attached on every bind, so a recycled row reports the bean bound at
            // this position rather than the one it showed before.
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vaccineListLisenter.onVaccineClick(memberbean, getItem(position));
                }
            });
            listHolder.setSubtitle(getItem(position).getInjectionNumber());
            // Finished vaccines get the grey title color, the gray icon and the completion string
            // in place of a date.
            if (getItem(position).getIsFinish()) {
                listHolder.setFinish(mContext.getResources().getColor(R.color.color_9f9f9f), R.mipmap.search_vaccine_gray);
                listHolder.setTime(mContext.getString(R.string.vaccine_complete));
            } else {
                listHolder.setFinish(mContext.getResources().getColor(R.color.color_000000), R.mipmap.search_vaccine);
                // The due date is the birth time shifted by the vaccine's months; for example, a
                // months value of 2 puts the shown date two months after birth.
                long showDateTime = DateUtil.getDateAddMonths(memberbean.getBornTime(), getItem(position).getMonths());
                if (showDateTime < System.currentTimeMillis()) {
                }
                listHolder.setTime(DateUtil.dateFormat(showDateTime));
            }

            // Types 1 and 2 get the same label and type 3 gets another; any other value calls no
            // setter, so a recycled row keeps the label it showed before.
            if (getItem(position).getRecommendType() == 1) {
                listHolder.setTvRecommend("必打：");
            } else if (getItem(position).getRecommendType() == 2) {
                listHolder.setTvRecommend("必打：");
            } else if (getItem(position).getRecommendType() == 3) {
                listHolder.setTvRecommend("可选：");
            }

            // Fee types 1, 2 and 3 each choose a label, with 3 joining the first two; any other
            // value leaves the previous text in place.
            if (getItem(position).getFeeType() == 1) {
                listHolder.setFreeText("免费");
            } else if (getItem(position).getFeeType() == 2) {
                listHolder.setFreeText("收费");
            } else if (getItem(position).getFeeType() == 3) {
                listHolder.setFreeText("免费/ 收费");
            }
        } else if (getItemViewType(position) == 1) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.setTitle(getItem(position).getTitle());
            // The title is greyed only when the next entry exists and is finished, so a section
            // takes its color from its first item; the bound check keeps the last row from reading
            // past the end of the list.
            if (position + 1 < mList.size() && getItem(position + 1) != null && getItem(position + 1).getIsFinish()) {
                titleHolder.setTitleColor(mContext.getResources().getColor(R.color.color_9f9f9f));
            } else {
                titleHolder.setTitleColor(mContext.getResources().getColor(R.color.color_000000));
            }
        } else if (getItemViewType(position) == 2) {
            ManagerMemberViewHolder managerMemberViewHolder = (ManagerMemberViewHolder) holder;
            // The header row reads only the member bean, not the list entry at this position.
            String date = DateUtil.millisToDate(memberbean.getBornTime());
            String sex = "";
            // Sex 1 selects the first label; every other value, 0 included, selects the second.
            if (memberbean.getSex() == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            // The name is HTML-escaped before the markup is built, so a character such as < in it
            // stays literal when Html.fromHtml parses the string, and a null name becomes the text
            // null. Sex and birth date go inside a colored font span.
            String detailTitle = TextUtils.htmlEncode(String.valueOf(memberbean.getName())) + ": <font color=\"#41B2A6\">" + sex + "," + date + "出生</font>";
            managerMemberViewHolder.setMemberDetail(detailTitle);
            // Neither header callback carries data, because the caller already holds the member.
            managerMemberViewHolder.tvSubTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vaccineListLisenter.onManagerMember();
                }
            });
            managerMemberViewHolder.tvMemberDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vaccineListLisenter.onModifyMember();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the header and the section titles.
        return mList.size();
    }


    /**
     * Receives row clicks; its methods are called on the UI thread from the click listeners set in
     * onBindViewHolder.
     */
    public interface VaccineListLisenter {
        void onVaccineClick(Memberbean memberBean, VaccineBean bean);

        void onManagerMember();

        void onModifyMember();
    }

    /**
     * Holds a section title row; its one text view shows the bean's title, colored from the
     * finished state of the following item.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void setTitle(String title) {
            // An empty title is ignored, so the holder keeps whatever text the row had last.
            if (!TextUtils.isEmpty(title)) {
                tvSubTitle.setText(title);
            }
        }

        public void setTitleColor(int color) {
            tvSubTitle.setTextColor(color);
        }

    }


    /**
     * Holds a vaccine row; ButterKnife fills all eight fields in the constructor, so they are set
     * before any setter runs.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_detail)
        ImageView ivDetail;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_des)
        TextView tvDes;
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;
        @Bind(R.id.tv_recomend)
        TextView tvRecommend;
        @Bind(R.id.tv_free)
        TextView tvFree;
        @Bind(R.id.tv_time)
        TextView tvTime;

        ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void setName(String name) {
            if (!TextUtils.isEmpty(name)) {
                // The name is parsed as HTML, unlike the description and subtitle, which are set
                // as plain text.
                tvTitle.setText(Html.fromHtml(name));
            }
        }

        public void setDes(String des) {
            if (!TextUtils.isEmpty(des)) {
                tvDes.setText(des);
            }
        }

        public void setSubtitle(String subtitle) {
            if (!TextUtils.isEmpty(subtitle)) {
                tvSubTitle.setText(subtitle);
            }
        }

        /**
         * Sets the title color and the icon in one call, so finished and pending rows always
         * switch both together.
         */
        public void setFinish(int color, int iconRes) {
            tvTitle.setTextColor(color);
            ivIcon.setImageResource(iconRes);
        }

        public void setTvRecommend(String text) {
            if (!TextUtils.isEmpty(text)) {
                tvRecommend.setText(text);
            }
        }

        public void setFreeText(String text) {
            if (!TextUtils.isEmpty(text)) {
                tvFree.setText(text);
            }
        }

        public void setTime(String text) {
            if (!TextUtils.isEmpty(text)) {
                tvTime.setText(text);
            }
        }

    }

    /**
     * Holds the member header row; onBindViewHolder attaches a click listener to each of its two
     * text views.
     */
    static class ManagerMemberViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;
        @Bind(R.id.tv_member_detail)
        TextView tvMemberDetail;

        ManagerMemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setMemberDetail(String content) {
            if (!TextUtils.isEmpty(content)) {
                // The content is HTML built in onBindViewHolder from the escaped name and a font
                // span.
                tvMemberDetail.setText(Html.fromHtml(content));
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
     */
    private VaccineBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }
}
