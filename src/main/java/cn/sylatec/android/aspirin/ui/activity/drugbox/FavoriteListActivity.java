/*
 * Shows the favorite drugs saved for one family member, whose DrugBox arrives as the "drugbox"
 * extra. onCreate builds the title from the member's name and fills a sex and age line. Each
 * onResume reloads the favorites from DrugFavoriteDao by the box's createTime and switches between
 * the list and an empty page. With two or more favorites a FavoriteSyncTask is sent their vs
 * names; on success the list reloads again after a delay, this time without syncing. The title's
 * edit button opens AddFamilyActivity for this member.
 */
package cn.sylatec.android.aspirin.ui.activity.drugbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.data.dao.DrugFavoriteDao;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.aspirin.task.FavoriteSyncTask;
import cn.sylatec.android.aspirin.ui.adapter.FavoriteAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;

import java.util.Iterator;
import java.util.List;

public class FavoriteListActivity extends BaseActivity {
    boolean requesting;

    DrugBox drugBox;
    ListView favoriteListView;
    List favorites;
    FavoriteAdapter favoriteAdapter;
    private TextView sexAgeText;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_box_favorites);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // drugBox is dereferenced just below, so the intent must carry a non-null "drugbox" extra.
        drugBox = (DrugBox) getIntent().getSerializableExtra("drugbox");
        View titleBarView = findViewById(R.id.title);
        titleBar = new TitleBar(context, titleBarView, false, true, true,
                false, drugBox.name + "的药箱", null, null,
                R.drawable.btn_header_edit, R.drawable.title_btn_btn_edit, titleClickListener);
        emptyView = findViewById(R.id.empty_view);
        favoriteListView = (ListView) findViewById(R.id.list);
        sexAgeText = (TextView) findViewById(R.id.desc_text);
        favoriteListView.setOnItemClickListener(itemClickListener);
        StringBuilder builder = new StringBuilder();
        // Sex 1 shows 男 and any other value shows 女; for example, sex 2 with age 30 gives "女、30岁".
        builder.append(drugBox.sex == 1 ? "男" : "女").append("、")
                .append(drugBox.age).append("岁");
        sexAgeText.setText(builder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadFavorites(true);
    }

    /**
     * Appends each non-empty vsName followed by "|", so the result keeps a trailing separator:
     * names A, empty and B give "A|B|", and no usable names give "".
     */
    private String buildVsNames() {
        StringBuilder names = new StringBuilder();

        for (Iterator iterator = favorites.iterator(); iterator.hasNext(); ) {
            DrugFavorite favorite = (DrugFavorite) iterator.next();
            if (AppUtil.isNotEmptyString(favorite.vsName)) {
                names.append(favorite.vsName).append("|");
            }
        }

        return names.toString();
    }

    private void loadFavorites(boolean sync) {
        // The favorites are read from the DAO on every call, so changes made on other screens
        // appear on resume.
        favorites = DrugFavoriteDao.getInstance(context).getFavorites(drugBox.createTime);
        // The adapter is built once; later loads turn editing off and swap in the new data.
        if (favoriteAdapter == null) {
            favoriteAdapter = new FavoriteAdapter(context, favorites, drugBox);
            favoriteListView.setAdapter(favoriteAdapter);
        } else {
            favoriteAdapter.setEditing(false);
            favoriteAdapter.setData(favorites);
        }

        if (favorites.size() > 0) {
            showOriginalPage(favoriteListView);
            titleBar.showRightButton(R.drawable.title_btn_btn_edit);

            // A sync runs only with at least two favorites. The delayed reload passes false, so a
            // successful sync does not start another one.
            if (sync && favorites.size() >= 2) {
                FavoriteSyncTask task = new FavoriteSyncTask(syncCallback,
                        new ApiClient(context));
                // The first argument is an empty string and the second is the pipe-joined vs
                // names.
                task.execute("", buildVsNames());
            }
        } else {
            // With no favorites there is nothing to edit, so the right button is hidden and the
            // empty page takes the list's place.
            titleBar.hideRightButton();
            showEmptyPage(favoriteListView, getString(R.string.drug_box_empty_message), getString(R.string.drug_box_empty_action), R.drawable.ic_collection_empty, null);
        }

        requesting = false;
    }

    private ProgressCallback syncCallback = new ProgressCallback() {
        @Override
        public void onAfter(boolean isSuccess, Object result, String info) {
            if (isSuccess) {
                // After a successful sync, the list is re-read from the DAO 1010 ms later with
                // syncing off, which picks up whatever the task stored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFavorites(false);
                    }
                }, 1010);
            }

            requesting = false;
        }
    };

    private OnClickListener titleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftImageButton:
                    finishWithAnim();
                    break;
                // Opens the member form for this box using the same "drugbox" key; that form saves
                // the box and opens DrugBoxActivity itself.
                case R.id.leftImageBtn: // 编辑成员信息
                    Intent intent = new Intent(context, AddFamilyActivity.class);
                    intent.putExtra("drugbox", drugBox);
                    startActivityForResult(intent, 0);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        }
    };
}
