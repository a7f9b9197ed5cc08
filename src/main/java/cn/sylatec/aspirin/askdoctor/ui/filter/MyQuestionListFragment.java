/*
 * Lists the user's questions page by page, with pull-to-refresh and load-more. One of two row
 * adapters is chosen by the formNotice argument. formNotice and type go with every request. A full
 * refresh also saves read states and posts a ModeConfig on the EventBus. A tap records the row
 * position, then opens a payment or detail route chosen by question type and display status. While
 * the fragment is started, a QuestionListRefreshEvent reloads only the page that holds the last
 * tapped row. That page is spliced into the current items and applied with a DiffUtil diff rather
 * than a full reset.
 */
package cn.sylatec.aspirin.askdoctor.ui.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorQuestionPresenter;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.UserQuestionListAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.UserTimeTextAdapter;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDisplayStatus;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.event.QuestionListRefreshEvent;
import cn.sylatec.aspirin.feature.common.glide.QuestionReadState;
import cn.sylatec.aspirin.feature.common.glide.QuestionStatusUtils;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.adapter.PageListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionListFragment extends BaseToolbarFragment
        implements UserQuestionListAdapter.OnQuestionClickListener,
        LoadMoreAdapter.LoadMoreCallback {

  /**
   * formNotice picks the row adapter and the analytics event on tap, and it is passed to every
   * request.
   */
  private boolean formNotice = false;
  private String type;
  private PageListAdapter adapter;
  private DoctorQuestionPresenter repository;
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;

  public static MyQuestionListFragment newInstance(boolean formNotice, String type) {
    Bundle args = new Bundle();
    args.putBoolean("formNotice", formNotice);
    args.putString("type", type);
    MyQuestionListFragment fragment = new MyQuestionListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_question_list, container, false);
    recyclerView = view.findViewById(R.id.recycler_view);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      formNotice = bundle.getBoolean("formNotice");
      type = bundle.getString("type");
    }

    repository = new DoctorQuestionPresenter(getContext());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new PageListAdapter();
    // Notice mode uses the time-and-text row. Otherwise each question uses the full question row.
    if (formNotice) {
      adapter.register(UserAskQuestionListBean.class, new UserTimeTextAdapter(this));
    } else {
      adapter.register(UserAskQuestionListBean.class, new UserQuestionListAdapter(this));
    }
    adapter.setEmptyView("暂无相关问诊", R.drawable.ic_inquiry_empty);
    recyclerView.setAdapter(adapter);

    refreshLayout.setOnRefreshListener(() -> {
      refreshData();
    });

    adapter.setOnLoadMoreListener(recyclerView, this);
    // The first load runs only after the adapter and both listeners are in place.
    refreshData();
  }

  private void refreshData() {
    // A refresh resets paging to 1 before asking for that page.
    adapter.setPage(1);
    requestQuestions(false, adapter.getPage());
  }

  @Override
  public void onLoadMore() {
    // Load-more is ignored once the adapter reports no further pages.
    if (adapter.hasMore()) {
      requestQuestions(true, adapter.nextPage());
    }
  }

  private void requestQuestions(boolean requestMore, int page) {
    repository.getUserAskQuestions(formNotice, type, page, new DataCallback<CommonItemArray<UserAskQuestionListBean>>() {

      @Override public void showToastMessage(String msg) {
      }

      @Override public void onDataLoaded(CommonItemArray<UserAskQuestionListBean> data) {
        // Only a refresh drives the spinner. Load-more responses leave it alone.
        if (!requestMore) {
          refreshLayout.setRefreshing(false);
        }

        // This callback reads items from data without a null check.
        ArrayList<UserAskQuestionListBean> list = data.getItems();

        //更新已读未读
        if (!requestMore) {
          // Read states are saved only on a full refresh. If saving reports false, the posted
          // ModeConfig (status -1, mode 2) is marked disabled. Otherwise enabled keeps its
          // default.
          boolean saveStates = QuestionReadState.saveStates(context, list);
          ModeConfig modeConfig = new ModeConfig();
          modeConfig.status = -1;
          modeConfig.mode = 2;
          if (!saveStates) {
            modeConfig.enabled = false;
          }
          EventBus.getDefault().post(modeConfig);
        }

        // The total is set before the data, so hasMore can compare the loaded items against the
        // latest total.
        adapter.setTotal(data.getTotalRecords());
        adapter.setData(requestMore, data.getItems());
      }

      @Override public void onError(String msg) {
        // A failed refresh stops the spinner and clears the list through setData(false, null). A
        // failed load-more changes nothing.
        if (!requestMore) {
          refreshLayout.setRefreshing(false);
          adapter.setData(false, null);
        }
      }
    });
  }

  @Override public void onStart() {
    super.onStart();
    // The fragment is registered only between onStart and onStop. Refresh events posted while it
    // is stopped are not received.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(QuestionListRefreshEvent event) {
    // The page is worked out from the last tapped row. For example, position 45 with a page size
    // of 20 gives 45 / 20 + 1 = page 3.
    int page = position / adapter.getPageSize() + 1;
    Log.d("DiffListActivity", "selectedPage:" + page);
    loadPage(page);
  }

  private void loadPage(int page) {
    repository.getUserAskQuestions(formNotice, type, page, new DataCallback<CommonItemArray<UserAskQuestionListBean>>() {
      @Override public void showToastMessage(String msg) {

      }

      @Override public void onDataLoaded(CommonItemArray<UserAskQuestionListBean> data) {
        // The old snapshot is taken before setItems, so the diff describes what the adapter is
        // showing now.
        List<Object> oldItems = currentItems();
        // mergePage takes a zero-based page index, hence page - 1.
        List<Object> newItems = mergePage(page - 1, data.getItems());

        // The diff is worked out with move detection. It is then dispatched after setItems, so the
        // adapter already holds the new list when the change notifications arrive.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems), true);
        adapter.setItems(newItems);
        result.dispatchUpdatesTo(adapter);
      }

      @Override public void onError(String msg) {

      }
    });
  }

  public List<Object> currentItems() {
    // This returns the adapter's list through an unchecked cast and does not copy it.
    return (List<Object>) adapter.getItems();
  }

  /**
   * Swaps one page of items into a copy of the adapter's list, using a fixed 20 items per page.
   * For example, page 2 with 20 new items and 50 current items gives start 40 and end min(60, 50)
   * = 50. Items 40 to 49 are removed and the 20 new ones are inserted at 40, giving 60 items. When
   * start is past the end, the copy comes back unchanged.
   */
  public List<Object> mergePage(int page, List item) {
    List<Object> merged = new ArrayList<>(adapter.getItems());

    int start = 0 + page * 20; // 20 是每页的 item 数量
    if (start > merged.size()) {
      return merged;
    }
    int end = Math.min(start + item.size(), merged.size());

    try {
      // The old range is clipped to the end of the list before it is removed. The new items are
      // then inserted at start.
      merged.subList(start, end).clear();
    } catch (Exception e) {
      // If the removal throws, the trace is printed and the insert below still runs.
      e.printStackTrace();
    }

    // The insert is valid because start is at most merged.size() at this point.
    merged.addAll(start, item);

    return merged;
  }

  /**
   * Compares list entries for the diff. Entries that are not questions always count as the same.
   * Questions match by id, and their contents match by status_str.
   */
  private static class DiffCallback extends DiffUtil.Callback {

    private List<Object> oldItems;
    private List<Object> newItems;

    DiffCallback(List<Object> oldItems, List<Object> newItems) {
      this.oldItems = oldItems;
      this.newItems = newItems;
    }

    @Override public int getOldListSize() {
      return oldItems != null ? oldItems.size() : 0;
    }

    @Override public int getNewListSize() {
      return newItems != null ? newItems.size() : 0;
    }

    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      // Out-of-range positions are reported as different items rather than read.
      if (oldItemPosition > getOldListSize() - 1 || newItemPosition > getNewListSize() - 1) {
        return false;
      }
      Object oldItem = oldItems.get(oldItemPosition);
      Object newItem = newItems.get(newItemPosition);
      return !(oldItem instanceof UserAskQuestionListBean) || !(newItem instanceof UserAskQuestionListBean)
              || ((UserAskQuestionListBean) oldItem).id == ((UserAskQuestionListBean) newItem).id;
    }

    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      Object oldItem = oldItems.get(oldItemPosition);
      Object newItem = newItems.get(newItemPosition);
      // Only status_str is compared, so a change in any other field of a question does not trigger
      // a rebind.
      return !(oldItem instanceof UserAskQuestionListBean) || !(newItem instanceof UserAskQuestionListBean) ||
              ((UserAskQuestionListBean) oldItem).status_str.equals(((UserAskQuestionListBean) newItem).status_str);
    }
  }

  /**
   * This holds the adapter position of the last tapped row. onEvent uses it to pick which page to
   * reload.
   */
  private int position = 0;

  @Override public void onQuestionClick(int position, UserAskQuestionListBean bean) {
    this.position = position;

    int id = bean.id;
    boolean viewable = bean.viewable == 1;
    QuestionDisplayStatus status = QuestionStatusUtils.getDisplayStatus(bean.status, bean.order_status);
    // Type 3 questions go to the store drug routes. All other types go to the askdoctor routes.
    if (bean.type == 3) {
      if (status == QuestionDisplayStatus.waitingForPay) {
        // The pay screen receives a parcelable bundle built from the question and its doctor's
        // section.
        DrugQuestionBundle bundle = new DrugQuestionBundle();
        bundle.questionId = id;
        bundle.content = bean.content;
        bundle.imageIds = bean.center_file_ids;
        bundle.price = bean.price;
        bundle.unified_order_id = bean.unified_order_id;
        //待付款的药方，传doctor.doctor.section_id
        bundle.sectionGroupId = bean.doctor.doctor.section_id;
        bundle.sectionGroupName = bean.doctor.doctor.section_name;
        ARouter.getInstance().build("/store/drug/question/pay")
                .withParcelable("bean", bundle)
                .withBoolean("NEED_LOGIN", true)
                .navigation();
      } else {
        ARouter.getInstance().build("/store/drug/question/detail")
                .withInt("question_id", id)
                .navigation();
      }
    } else {
      if (status == QuestionDisplayStatus.waitingForPay) {
        // An unpaid question opens the order screen with its order, doctor and viewable flag.
        ARouter.getInstance().build("/askdoctor/question/order")
                .withInt("type", 1)
                .withInt("questionType", bean.type)
                .withInt("id", id)
                .withInt("order_id", bean.unified_order_id)
                .withInt("doctor_id", bean.doctor_user_id)
                .withBoolean("show_del_btn", false)
        .withBoolean("question_viewable", viewable)
                .withBoolean("NEED_LOGIN", true)
                .navigation();
      } else {
        ARouter.getInstance().build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(id))
                .withBoolean("NEED_LOGIN", true)
                .withInt("questionType", bean.type)
                .navigation();
      }
    }
    // The analytics event depends on whether the list was opened from a notice.
    if (formNotice) {
      AskDoctorEvents.onEvent(context, "event_message_answer_list_click");
    } else {
      AskDoctorEvents.onEvent(context, "event_mine_clinic_list_click");
    }
    // For a question flagged with status_notify 1, the server is asked to update it, and it is
    // also marked viewed locally.
    if (bean.status_notify == 1) {
      repository.requestUpdateCommon(id);
      //设置已读
      QuestionReadState.setViewed(context, String.valueOf(id), true);
    }
  }

}
