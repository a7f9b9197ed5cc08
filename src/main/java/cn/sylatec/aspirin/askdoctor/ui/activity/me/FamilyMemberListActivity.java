/*
 * Shows the user's family members in a two-column grid so one can be picked as the patient, then
 * either returns that choice to the caller or carries it into the drug question flow. Every
 * onResume reloads page 1 through FamilyMemberPresenter. The result arrives in onBooleanResult,
 * which builds the list as prompt item, members, then a count/add item, and works out which member
 * is selected from the id stored in AppPreferences. That stored id is shared state: member clicks,
 * a successful add and each load write it, and refreshItemSelection repaints visible cells from
 * it. The right title button and a successful add both end in handleSelectionResult, which decides
 * where the choice goes.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter2.FamilyMemberPresenter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.ChoicePromptItem;
import cn.sylatec.aspirin.askdoctor.ui.adapter.ChoosePatientPromptAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.FamilyMemberActionAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.MemberCountItem;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SelectableFamilyMemberAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SelfLabelAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SelfLabelItem;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.QuestionStepView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberListActivity extends BaseSupportActivity implements
        FamilyMemberActionAdapter.ActionClickListener, SelectableFamilyMemberAdapter.OnMemberClickListener,
        ListDataView<CommonItemArray<FamilyMemberListBean>> {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Holds the flat item list that both the span lookup and the item decoration index into by
     * adapter position.
     */
    private LoadMoreAdapter adapter;

    /**
     * Kept as a field so onBooleanResult can tell the member binder which id to draw as selected
     * before the list is handed to the adapter.
     */
    private SelectableFamilyMemberAdapter memberBinder;

    /**
     * Member last tapped or resolved on load; it stays null until one of those happens, and
     * handleSelectionResult treats null as no patient chosen.
     */
    private FamilyMemberListBean selectedMember;

    /**
     * Static, so one value is shared by every instance; it is reassigned from the intent on each
     * onCreate.
     */
    public static boolean isDrugQuestion;

    /**
     * May be null when the intent carries no bean; handleSelectionResult creates one on demand.
     */
    private DrugQuestionBundle drugQuestionBundle;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_family_list);
        findViewById(R.id.recycler_view).setBackgroundColor(Color.WHITE);
        initViews();
        initToolbar(toolbar);
        // This flag picks the title and step view, whether tapping a selected member deselects it,
        // and which branch handleSelectionResult takes.
        isDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);
        drugQuestionBundle = getIntent().getParcelableExtra("bean");
        QuestionStepView questionStepView = (QuestionStepView) findViewById(R.id.question_step_view);
        if (isDrugQuestion) {
            titleBar.setLeftTitle(getString(R.string.me_family_member_choice));
            questionStepView.setCurrentStep(0);
            questionStepView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setLeftTitle(getString(R.string.me_family_member));
            questionStepView.setVisibility(View.GONE);
        }
        // The right title is set in both modes; taps on it arrive in onRightClick.
        titleBar.setRightTitle("下一步");

        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field assigned further down in onCreate; this only works
                // because span sizes are asked for during layout, after setAdapter.
                Object item = adapter.getItems().get(position);
                // Members and the count item take one column each, so they pair up: with three
                // members, position 0 (prompt) fills a row, positions 1 and 2 share a row, and the
                // third member at 3 sits beside the count item at 4.
                if (item instanceof FamilyMemberListBean || item instanceof MemberCountItem) {
                    return 1;
                }
//                other types should take whole line
                return 2;
            }
        });
        // 15dp is converted to pixels once and used for every side the decoration sets.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 15.0F)));
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new LoadMoreAdapter();

        adapter.register(ChoicePromptItem.class, new ChoosePatientPromptAdapter());
        adapter.register(SelfLabelItem.class, new SelfLabelAdapter());
//注册一个可选择的成员列表
        memberBinder = new SelectableFamilyMemberAdapter(this);
        adapter.register(FamilyMemberListBean.class, memberBinder);
//注册一个成员计数 和 添加成员按钮
        adapter.register(MemberCountItem.class, new FamilyMemberActionAdapter(this));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Also runs after onActivityResult when coming back from the add screen, so the reload
        // shows a newly added member.
        super.onResume();
//        每次重现界面都需要实时更新
        loadFamilyList();
    }

    private int getSelectedFamilyId() {
        return AppPreferences.getSelectedFamilyMemberId(context);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Uses the stored id rather than selectedMember, so in the plain mode a deselected state
        // is returned as -1.
        int selectedFamilyId = getSelectedFamilyId();
//        不管是否有选择问诊人都可以点击进入下一步,但是需要给用户提示
        handleSelectionResult(false, selectedFamilyId);
        PatientInfoEvents.onEvent(context, PatientInfoEvents.nextClickEvent);
    }

    private void loadFamilyList() {
        // A fresh presenter is made for each load, and only page 1 is requested; onBooleanResult
        // replaces the whole list each time.
        FamilyMemberPresenter familyMemberPresenter = new FamilyMemberPresenter(context);
        familyMemberPresenter.loadFamilyMembersPaged(this, 1);
    }

    private void refreshItemSelection(int selectedId) {
        // A non-positive id falls back to the stored one; after a deselect, onMemberClick has just
        // saved -1, so reading it back still gives -1 and every cell whose id differs is cleared.
        if (selectedId <= 0) {
            selectedId = AppPreferences.getSelectedFamilyMemberId(context);
        }
        // Only child views currently attached are walked; rows scrolled off screen are not touched
        // here.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getId() == R.id.gridItemView) {
                // The cast assumes member cells, found by their gridItemView id, carry their bean
                // as the view tag.
                FamilyMemberListBean model = (FamilyMemberListBean) child.getTag();
                applySelectionState(selectedId, child, model);
            }
        }
    }

    private void applySelectionState(int selectedId, View child, FamilyMemberListBean model) {
        // A null tag falls into the deselect branch.
        if (model != null && model.id == selectedId) {
            // The root, name and info views all get the same selected state so the whole cell
            // changes together.
            child.setSelected(true);
            child.findViewById(R.id.name).setSelected(true);
            child.findViewById(R.id.info).setSelected(true);
        } else {
            child.setSelected(false);
            child.findViewById(R.id.name).setSelected(false);
            child.findViewById(R.id.info).setSelected(false);
        }
    }

    @Override
    public void onMemberClick(View v, FamilyMemberListBean data) {
        // Updated even when the tap deselects, so selectedMember can name a member the stored id
        // no longer points at.
        this.selectedMember = data;
        int selectedId = data.id;
//        首次选中设置id为当前的,再次点击取消选中将id设置为-1
        if (!isDrugQuestion && v.isSelected()) {
            selectedId = -1;
        }
        AppPreferences.saveSelectedFamilyMemberId(context, selectedId);
        refreshItemSelection(selectedId);
        PatientInfoEvents.onEvent(context, "event_member_list_click");
    }

    /**
     * isAutoFilled is true only when called from onActivityResult after a member was added, where
     * nothing but the new id is known.
     */
    private void handleSelectionResult(boolean isAutoFilled, int selectedId) {
        if (isDrugQuestion) {
            if (drugQuestionBundle == null) {
                drugQuestionBundle = new DrugQuestionBundle();
            }
            if (isAutoFilled) {
                // Only the id is available here, so a bean holding just that id is sent to
                // FamilyMemberInfoActivity.
                FamilyMemberListBean familyMemberListBean = new FamilyMemberListBean();
                familyMemberListBean.id = selectedId;
                drugQuestionBundle.healthRecord = familyMemberListBean;
                FamilyMemberInfoActivity.start(context, drugQuestionBundle);
            } else {
//                跳转到提好问题界面
                if (selectedMember != null) {
                    drugQuestionBundle.healthRecord = selectedMember;
                    // hasInfo decides between going on to the question-writing route and first
                    // opening the member info screen.
                    if (selectedMember.hasInfo()) {
                        ARouter.getInstance()
                                .build("/store/drug/question/write")
                                .withParcelable("bean", drugQuestionBundle)
                                .navigation();
                    } else {
                        FamilyMemberInfoActivity.start(context, drugQuestionBundle);
                    }
                } else {
                    ToastUtils.showToast("请添加问诊人!!!");
                }
            }
        } else {
            // In the plain mode the id is returned whatever its value, including -1, and the
            // screen closes.
            Intent intent = new Intent();
            intent.putExtra("family_id", selectedId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by onAddMemberClick.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing extra reads as 0; any non-positive id sets a cancelled result but leaves
            // this screen open.
            int familyId = data.getIntExtra("family_id", 0);
            if (familyId <= 0) {
                setResult(RESULT_CANCELED);
            } else {
                // Saved before continuing so the next load marks the new member as selected.
                AppPreferences.saveSelectedFamilyMemberId(context, familyId);
                handleSelectionResult(true, familyId);
            }
        }
    }

    @Override
    public void onBooleanResult(boolean isRefresh, CommonItemArray<FamilyMemberListBean> data) {
        // The total comes from the server's record count, not from the size of the returned page;
        // it is 0 when data is null.
        int total = data == null ? 0 : data.getTotalRecords();
        List<Object> items = new ArrayList<>();
        // The prompt is always first and the count item always last, so even with null data the
        // list has two items.
        items.add(new ChoicePromptItem());
        if (data != null) {
            items.addAll(data.getItems());
        }
//      最后一个显示总共的成员个数
        items.add(new MemberCountItem(total));
//如果不为空,显示默认第一个成员
        if (data != null && data.hasData()) {
            ArrayList<FamilyMemberListBean> memberItems = data.getItems();
            int selectedId = AppPreferences.getSelectedFamilyMemberId(context);
            boolean isSelection = false;
            // The first member whose id matches the stored id wins, and the loop stops there.
            for (FamilyMemberListBean bean : memberItems) {
                if (bean.id == selectedId) {
                    selectedMember = bean;
                    isSelection = true;
                    break;
                }
            }
//            如果当前选择的id不存在,那么默认选中第一个并且保存
            if (!isSelection) {
                // Fallback example: stored id 7 with members 3 and 5 selects 3, saves 3 and tells
                // the binder 3.
                selectedMember = data.getFirstItem();
                int firstItemId = data.getFirstItem().id;
                AppPreferences.saveSelectedFamilyMemberId(context, firstItemId);
                // The binder gets the id before setData so cells draw their selected state when
                // bound.
                memberBinder.setSelectedId(firstItemId);
            } else {
                memberBinder.setSelectedId(selectedId);
            }
        } else {
            // With no members, -1 tells the binder to draw nothing as selected.
            memberBinder.setSelectedId(-1);
        }
        // false makes the adapter replace its items rather than append.
        this.adapter.setData(false, items);
    }

    @Override
    public void onAddMemberClick() {
        // Request code 100 routes the add screen's result to onActivityResult.
        FamilyMemberAddActivity.start(this, 100, true, false);
        PatientInfoEvents.onEvent(this, PatientInfoEvents.addClickEvent);
    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        // number of full-width items placed before the grid
        private int headerCount = 1;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only member cells and the count/add cell get spacing; the full-width prompt keeps
            // the default offsets.
            if (view.getId() == R.id.gridItemView || view.getId() == R.id.ll_family_action) {
                // Subtracting the header makes the first grid cell index 0. Position 1 gives 0, an
                // even index, so that left-column cell gets spacing on both sides, while position
                // 2 gives 1 and gets only right spacing, leaving one spacing between columns.
                int layoutPosition = parent.getChildLayoutPosition(view) - headerCount;
                if (layoutPosition % 2 == 0) {
                    outRect.left = spacing;
                }
                outRect.right = spacing;
                outRect.top = spacing;
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
