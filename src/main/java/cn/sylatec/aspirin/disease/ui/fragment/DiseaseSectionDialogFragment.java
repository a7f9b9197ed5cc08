/*
 * A bottom sheet for choosing a disease section from a two-column grid. The list starts with an
 * "all diseases" entry with id 0, followed by a label row and then the sections passed in. The
 * entry whose id matches the passed selected section is marked. A section click dismisses the
 * sheet and forwards the choice to the listener given through setListener.
 */
package cn.sylatec.aspirin.disease.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.ui.adapter.DiseaseSectionAdapter;
import cn.sylatec.aspirin.disease.ui.adapter.SectionLabelAdapter;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiseaseSectionDialogFragment extends BottomSheetDialogFragment implements DiseaseSectionAdapter.OnSectionClickListener {

    private RecyclerView recyclerView;
    /**
     * Shared by the span lookup and the adapter; the lookup reads positions from this list, so
     * both must see the same contents.
     */
    private Items items = new Items();

    /**
     * Set from outside through setListener and not stored in the arguments; while it is null,
     * clicks only dismiss the sheet.
     */
    private DiseaseSectionAdapter.OnSectionClickListener listener;

    public static DiseaseSectionDialogFragment newInstance(
            ArrayList<DiseaseSectionBean> list, DiseaseSectionBean selectedBean) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putParcelable("selected_bean", selectedBean);
        DiseaseSectionDialogFragment fragment = new DiseaseSectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.disease_fragment_disease_section, container, false);
        view.findViewById(R.id.close_view).setOnClickListener(
                v -> dismiss());
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With 2 columns and the lookup below, position 0 (the all-diseases bean) takes 1 column,
        // position 1 (the label String) takes 2 and so fills its row, and each section after it
        // takes 1, giving two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // sections take one column, labels span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof DiseaseSectionBean ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The label row is a plain String, so it is matched by its class to SectionLabelAdapter.
        adapter.register(String.class, new SectionLabelAdapter());
        adapter.register(DiseaseSectionBean.class, new DiseaseSectionAdapter(this));
        recyclerView.setAdapter(adapter);

        // Without arguments, no items are added and the adapter is left empty.
        if (getArguments() != null) {
            ArrayList<DiseaseSectionBean> list = getArguments().getParcelableArrayList("list");
            DiseaseSectionBean selectedBean = getArguments().getParcelable("selected_bean");

            {
                // The extra entry has id 0 and starts selected, so it stays the choice when no
                // selected section is passed.
                DiseaseSectionBean bean = new DiseaseSectionBean();
                bean.id = 0;
                bean.pinyin = null;
                bean.name = "全部疾病";
                bean.isSelected = true;
                items.add(bean);
            }

            items.add("按科室");
            if (list != null) {
                items.addAll(list);
            }

            // Selection is cleared on every section first, then set on the first bean whose id
            // matches. For example, a selected id of 0 picks the all-diseases entry, and an id
            // that matches nothing leaves no entry selected.
            if (selectedBean != null) {
                for (Object obj : items) {
                    if (obj instanceof DiseaseSectionBean) {
                        DiseaseSectionBean bean = (DiseaseSectionBean) obj;
                        bean.isSelected = false;
                    }
                }
                for (Object obj : items) {
                    if (obj instanceof DiseaseSectionBean) {
                        DiseaseSectionBean bean = (DiseaseSectionBean) obj;
                        if (bean.id == selectedBean.id) {
                            bean.isSelected = true;
                            break;
                        }
                    }
                }
            }

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSectionClick(DiseaseSectionBean section) {
        // dismissAllowingStateLoss lets the sheet close even if its state has already been saved;
        // the listener is called after the dismiss call.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onSectionClick(section);
        }
    }

    public void setListener(DiseaseSectionAdapter.OnSectionClickListener listener) {
        this.listener = listener;
    }
}
