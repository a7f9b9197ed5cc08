/*
 * Shows a bottom-anchored dialog where the user picks a family member from a grid, toggles a
 * default "me" entry, or types another name, and then opens FamilyMemberAddActivity with that
 * choice and the question id. The question id travels in the arguments set by newInstance and is
 * read back in onActivityCreated, which also asks FamilyMemberPresenter for the member list with
 * this fragment as the callback. showSuccessData and showFail switch between the grid and the
 * default entry. The selection state in mIsSelectedOneMember and mBean is written by the grid
 * listener and the "me" toggle and read by the confirm button. The external listener runs after
 * the dialog is dismissed on confirm or close.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.presenter.v6.FamilyMemberPresenter;
import cn.sylatec.android.aspirin.ui.v6.activity.me.FamilyMemberAddActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.FamilyMemberGridListAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.List;

/**
 * 成员选择
 */

public class PatientInfoDialogFragment extends DialogFragment implements CommonView<FamilyMemberListBean> {
    /**
     * Argument key for the question id, written by newInstance and read in onActivityCreated.
     */
    static String KEY_QUESTIONID = "key_question_id";
    private LinearLayout myDefaultRootView;
    private LinearLayout myDefaultView;
    private TextView myDefaultNameView;
    private RecyclerView listView;
    private EditText otherNameView;
    private FamilyMemberGridListAdapter mAdapter;
    /**
     * Set by a grid tap or by toggling the "me" entry on; confirm only proceeds when this is true
     * or a name has been typed.
     */
    private boolean mIsSelectedOneMember = false;
    private FamilyMemberPresenter mPresenter;
    private String mQuestionId;
    /**
     * Optional caller listener, given the clicked view after dismiss() on a successful confirm or
     * on close.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Last grid member tapped; when non-null, confirm passes it ahead of any typed name.
     */
    private FamilyMemberListBean.DataBean.ItemsBean mBean;

    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Use this factory, because onActivityCreated reads the arguments without a null check.
     */
    public static PatientInfoDialogFragment newInstance(final String questionId) {
        Bundle args = new Bundle();
        args.putString(PatientInfoDialogFragment.KEY_QUESTIONID, questionId);
        PatientInfoDialogFragment fragment = new PatientInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_info, container, false);
        myDefaultRootView = (LinearLayout)view.findViewById(R.id.ll_default_me_root);
        myDefaultView = (LinearLayout)view.findViewById(R.id.ll_default_me);
        myDefaultNameView = (TextView)view.findViewById(R.id.tv_default_me_name);
        listView = (RecyclerView) view.findViewById(R.id.rv_member);
        otherNameView = (EditText)view.findViewById(R.id.et_input_other_name);
        Button confirmView = (Button)view.findViewById(R.id.btn_dialog_confirm);
        LinearLayout closeView = (LinearLayout)view.findViewById(R.id.ll_close);

        // Two-column grid that scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.setLayoutManager(gridLayoutManager);

        mAdapter = new FamilyMemberGridListAdapter(getActivity());
        // Grid taps only record the member; nothing happens until confirm.
        mAdapter.setItemOnClickListener(onItemClickListener);
        listView.setAdapter(mAdapter);
        // All three views share one listener that dispatches on the view id.
        myDefaultView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mQuestionId = getArguments().getString(KEY_QUESTIONID);

        mPresenter =new FamilyMemberPresenter(getActivity());
        // The fragment itself is the CommonView callback, so the result arrives in showSuccessData
        // or showFail.
        mPresenter.getFamilyMemberList(this, 1, 100);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, so it is called here, before
        // any view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;
        // Anchors the dialog at the bottom, centered horizontally, with the DialogAnimation enter
        // and exit style.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        return dialog;
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // safety check
        if (d != null) {
            // Stretches the dialog window to full width and content height; this is done in
            // onStart, once the dialog window exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            d.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The given tag is ignored and a fixed one is used; commitAllowingStateLoss keeps the
        // commit from throwing if the host state was already saved.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "PatientInfoDialogFragment");
        ft.commitAllowingStateLoss();
    }

    private FamilyMemberGridListAdapter.OnItemClickListener onItemClickListener = new FamilyMemberGridListAdapter.OnItemClickListener(){

        @Override
        public void onClick(FamilyMemberListBean.DataBean.ItemsBean item) {
            // Null items are ignored; each non-null tap replaces the previously stored member.
            if(item != null){
                mIsSelectedOneMember = true;
                mBean = item;
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ll_default_me:
                    // Flips the shared flag and restyles the "me" entry yellow when on and grey
                    // when off; if a grid member was already tapped, the first tap here takes the
                    // else branch and clears the flag.
                    if(!mIsSelectedOneMember) {
                        mIsSelectedOneMember = true;
                        myDefaultNameView.setTextColor(getActivity().getResources().getColor(R.color.color_ffb300));
                        myDefaultView.setBackground(getActivity().getResources().getDrawable( R.drawable.rectangle_corners_stroke_yellow));
                    } else {
                        mIsSelectedOneMember = false;
                        myDefaultNameView.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                        myDefaultView.setBackground(getActivity().getResources().getDrawable( R.drawable.rectangle_corners_stroke_grey));
                    }
                    break;
                case R.id.btn_dialog_confirm:
                    // Passes if a member is selected or the name field is non-empty; otherwise it
                    // shows a toast and returns without opening anything.
                    if(mIsSelectedOneMember || !TextUtils.isEmpty(otherNameView.getText())){
                        dismiss();
                        if(mOnClickListener != null){
                            mOnClickListener.onClick(v);
                        }
                    } else {
                        Toast.makeText(getActivity(), "请至少选择一个成员或者填写成员的昵称", Toast.LENGTH_SHORT).show();
                        // Leaving the switch here skips the activity launch below.
                        break;
                    }
                    // The activity is only opened when the id is non-empty and all digits, so
                    // Integer.valueOf gets digits; for example "42" becomes 42, while null or ""
                    // skips the launch.
                    if(!TextUtils.isEmpty(mQuestionId) && TextUtils.isDigitsOnly(mQuestionId)) {
                        // Order of precedence: tapped grid member, then the typed name, then the
                        // literal default for the "me" entry; for example, with no tapped member
                        // and "Tom" typed, "Tom" is passed.
                        if(mBean != null){
                            FamilyMemberAddActivity.start(getActivity(), 1, mBean, Integer.valueOf(mQuestionId));
                        } else if(!TextUtils.isEmpty(otherNameView.getText())){
                            String otherName = otherNameView.getText().toString();
                            FamilyMemberAddActivity.start(getActivity(), 1, otherName, Integer.valueOf(mQuestionId));
                        } else {
                            FamilyMemberAddActivity.start(getActivity(), 1, "我", Integer.valueOf(mQuestionId));
                        }
                    }
                    break;
                case R.id.ll_close:
                    dismiss();
                    if(mOnClickListener != null){
                        mOnClickListener.onClick(v);
                    }
                    break;
            }
        }
    };
    @Override
    public void showFail(String errorMessage) {
        // On failure the default entry is shown instead of the grid, and the error message is not
        // displayed.
        listView.setVisibility(View.GONE);
        myDefaultRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessData(FamilyMemberListBean familyMemberListBean) {
        // The grid appears only for a non-empty list; null data, null items or an empty list all
        // fall back to the default entry.
        if(familyMemberListBean.getData() != null && familyMemberListBean.getData().getItems() != null){
            List<FamilyMemberListBean.DataBean.ItemsBean> list = familyMemberListBean.getData().getItems();
            if(list.size() > 0 ){
                mAdapter.update(list);
                listView.setVisibility(View.VISIBLE);
                myDefaultRootView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                myDefaultRootView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            myDefaultRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Presenter messages are not shown.
     */
    @Override
    public void showToastMessage(String message) {

    }
}
