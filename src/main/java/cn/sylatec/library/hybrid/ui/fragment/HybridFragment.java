/*
 * Shows a bottom-anchored dialog that lists test resource entries passed in as a parcelable list.
 * Tapping an entry asks DXYHybridSDK to fetch that test package and then closes the dialog.
 * onCreateDialog inflates the layout, keeps the view references and sizes the window.
 * onActivityCreated, which runs later, reads the arguments, shows or hides the rds info line and
 * attaches the adapter, and it relies on those references already being set.
 */
package cn.sylatec.library.hybrid.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.library.hybrid.DXYHybridSDK;
import cn.sylatec.library.hybrid.R;
import cn.sylatec.library.hybrid.model.bean.ResTestBean;
import cn.sylatec.library.hybrid.ui.adapter.HybridListAdapter;

import java.util.ArrayList;

public class HybridFragment extends DialogFragment {

    private ArrayList<ResTestBean.ResultBean> mList;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The list is stored under the key "ResTestBean", the same key that onActivityCreated reads.
     * Keeping it in the arguments Bundle lets it survive fragment recreation.
     */
    public static HybridFragment newInstance(ArrayList<ResTestBean.ResultBean> list) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ResTestBean", list);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView rdsInfoView;
    private RecyclerView listView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the Dialog hosts the view through setContentView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hybrid, null);
        rdsInfoView = (TextView) view.findViewById(R.id.tv_rds_info);
        listView = (RecyclerView) view.findViewById(R.id.rv_hybrid_test);
        LinearLayout cancelView = (LinearLayout) view.findViewById(R.id.ll_hybrid_dialog_cancel);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);

        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Aspirin_Dialog);
        // Window features must be requested before setContentView; Android throws if content was
        // already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window window = dialog.getWindow();

        // The window is pinned to the bottom and given the full display width in pixels; for
        // example, a 1080-pixel-wide display sets params.width to 1080.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        params.width = size.x;
        window.setAttributes(params);

        cancelView.setOnClickListener(clickListener);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Used only by the cancel row. It closes the dialog without fetching anything.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments, mList stays null, and the list section below is skipped.
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList("ResTestBean");
        }


        String info = DXYHybridSDK.getInstance().getRdsInfo(getActivity());
        // The info line is hidden entirely when the SDK returns an empty or null string.
        if (!TextUtils.isEmpty(info)) {
            rdsInfoView.setText(getString(R.string.rds_info, info));
            rdsInfoView.setVisibility(View.VISIBLE);
        } else {
            rdsInfoView.setVisibility(View.GONE);
        }

        // A null or empty list leaves the RecyclerView with no adapter, so only the info line and
        // the cancel row show.
        if (mList != null && mList.size() > 0) {
            HybridListAdapter adapter = new HybridListAdapter(getActivity());
            listView.setAdapter(adapter);

            adapter.setOnItemClickListener(new HybridListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String testId) {
                    // The testId comes from the tapped item, and the dialog closes right after the
                    // fetch request is issued.
                    DXYHybridSDK.getInstance().getTestPackage(getActivity(), testId);
                    dismiss();
                }
            });

            adapter.setList(mList);

        }
    }
}
