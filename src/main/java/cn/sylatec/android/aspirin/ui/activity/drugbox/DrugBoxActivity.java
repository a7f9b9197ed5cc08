/*
 * Lists the family members' drug boxes with their favorite drugs and can switch the list into an
 * editing mode. On each onResume it reloads every box from DrugBoxDao, creating and saving a
 * default box when the store is empty. It attaches each box's favorites from DrugFavoriteDao by
 * createTime, pushes the list into DrugBoxAdapter with editing off, and appends a footer that
 * opens the member form. clickListener toggles editing from the count text or the title buttons.
 * itemClickListener opens the member form for the add row, or a member's favorites for a name row.
 */
package cn.sylatec.android.aspirin.ui.activity.drugbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.data.dao.DrugBoxDao;
import cn.sylatec.android.data.dao.DrugFavoriteDao;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;

import java.util.List;

public class DrugBoxActivity extends BaseActivity {
    /**
     * Reset to false on every onResume, so returning to this screen always leaves edit mode.
     */
    boolean editing;// 编辑

    /**
     * A raw List whose elements are cast to DrugBox wherever they are read.
     */
    private List drugBoxes;
    DrugBoxAdapter drugBoxAdapter;

    TextView countText;
    private LinearLayout listContainer;
    private View footerView;

    private ImageButton titleImageButton;

    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.count:
                case R.id.title_image_btn1:
                case R.id.title_image_btn2:
                    // All three view ids share the same toggle, and each click inverts the mode.
                    editing = !editing;

                    titleImageButton.setSelected(editing); // 此行代码必须在下面两行之前！

                    titleImageButton.setImageResource(titleImageButton.isSelected() ? R.drawable.title_btn_text_finish
                            : R.drawable.title_btn_btn_edit);

                    // The label is the finish or count string with getDrugCount() appended
                    // directly, with no separator.
                    countText.setText(getResources()
                            .getString(
                                    editing ? R.string.drug_box_finish_button
                                            : R.string.drug_box_count_button)
                            + drugBoxAdapter.getDrugCount());
                    countText.setTextColor(getResources()
                            .getColor(
                                    editing ? R.color.title_text_finish
                                            : R.color.main_text_color));

                    // itemClickListener is passed again so the rows keep the same handler in
                    // either mode.
                    drugBoxAdapter.setEditing(editing, itemClickListener);

                    break;
            }
        }
    };
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:// 新增
                    Intent intent = new Intent().setClass(context, AddFamilyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.name:
                    // The adapter must store each name view's DrugBox as its tag for this cast to
                    // work.
                    DrugBox drugBox = (DrugBox) ((TextView) v).getTag();
                    intent = new Intent(context, FavoriteListActivity.class);
                    // The "from" extra carries BaseActivity's simple name.
                    intent.putExtra("from", BaseActivity.class.getSimpleName());
                    // FavoriteListActivity reads this "drugbox" key with getSerializableExtra and
                    // dereferences it at once, so the extra must be present.
                    intent.putExtra("drugbox", drugBox);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_box_members);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        initViews();
    }

    private void initViews() {
        initTitleBar();
        titleImageButton = (ImageButton) findViewById(R.id.title_image_btn2);
        listContainer = (LinearLayout) findViewById(R.id.container);
        countText = (TextView) findViewById(R.id.count);
        // The view under title_image_btn1 is cast to TextView here and wired to the same toggle as
        // the count text.
        TextView counttext = (TextView) findViewById(R.id.title_image_btn1);
        countText.setOnClickListener(clickListener);
        counttext.setOnClickListener(clickListener);
    }

    private void initTitleBar() {
        View titleBarView = findViewById(R.id.title);
        titleBar = new TitleBar(context, titleBarView, false, true, false,
                true, getString(R.string.msg_my_drugbox), null, null, -1, null);
    }

    final void addFooterView() {
        footerView = layoutInflater.inflate(R.layout.drug_box_add_footer,
                null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClass(context, AddFamilyActivity.class);
                startActivity(intent);
            }
        });
        // Using getChildCount() as the index places the footer after every current child of the
        // container.
        listContainer.addView(footerView, listContainer.getChildCount());
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        editing = false;
        drugBoxes = loadDrugBoxes();
        // The adapter is built once with the container; later resumes reuse it through setData.
        if (drugBoxAdapter == null) {
            drugBoxAdapter = new DrugBoxAdapter(context, listContainer,
                    drugBoxes);
            drugBoxAdapter.setOnItemClickListener(itemClickListener);
        } else {
            drugBoxAdapter.setData(drugBoxes, itemClickListener);
        }
        drugBoxAdapter.setEditing(editing, itemClickListener);
        titleImageButton.setSelected(editing);
        titleImageButton.setImageResource(R.drawable.title_btn_btn_edit);
        countText.setTextColor(getResources().getColor(R.color.main_text_color));
        // The label goes back to the plain count string, without the drug count that clickListener
        // appends.
        countText.setText(getResources().getString(R.string.drug_box_count_button));
        addFooterView();
    }

    private List loadDrugBoxes() {
        List tmpDrugBoxes = DrugBoxDao.getInstance(context).getAll();
        // When the store is empty, a default box is saved under its name and the store is read
        // again, so the list holds the stored records.
        if (tmpDrugBoxes.size() <= 0) {
            DrugBox drugBox = DrugBox.createDefaultBox();
            DrugBoxDao.getInstance(context).save(drugBox.name, drugBox);
            tmpDrugBoxes = DrugBoxDao.getInstance(context).getAll();
        }
        for (int i = 0; i < tmpDrugBoxes.size(); i++) {
            DrugBox drugBox = (DrugBox) tmpDrugBoxes.get(i);
            // Favorites are found by the box's createTime, which is the value linking a box to its
            // favorite drugs.
            drugBox.drugList = DrugFavoriteDao.getInstance(context)
                    .getFavorites(drugBox.createTime);
        }
        return tmpDrugBoxes;
    }
}
