/*
 * Shows live search suggestions under a search box and sends a tapped suggestion either to a drug
 * detail screen or to a keyword search. initSearchTip links a list and its container to a text
 * watcher that throttles requests. requestTip fills mList from the tips API and shows or hides the
 * panel. A tapped tip is split on a space into a key and an optional label, and a label routes
 * through requestCategoty before navigating. lastTime and the requestLastTip runnable hold the
 * throttle state that the watcher and the delayed request share. initSearchTip must run before the
 * user types, because it creates the watcher and the list that gets filled.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchKeyCategoryBean;
import cn.sylatec.android.aspirin.bean.SearchTipBean;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DrugDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.ScanCodeActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SearchBaseActivity extends BaseActivity {
    /**
     * The adapter is built on mList itself, so mList is cleared and refilled in place rather than
     * replaced.
     */
    protected SearchTipAdapter adapter;
    protected ArrayList<SearchTipBean.DataEntity.ItemsEntity> mList;
    /**
     * requestTip and requestCategoty use it without a null check, so it must hold an instance
     * before the first text change or tip tap.
     */
    protected BaseApi mBaseApi;
    protected LinearLayout mTipLayout;
    private RecyclerView mTipList;

    /**
     * Both views are kept in fields because the API callbacks and the delayed runnable change
     * their visibility later; mToolbarView must already exist, since the watcher is attached to
     * its search view.
     */
    protected void initSearchTip(RecyclerView mTipList, LinearLayout mTipLayout) {
        this.mTipLayout = mTipLayout;
        this.mTipList = mTipList;
        mTipList.setLayoutManager(new LinearLayoutManager(mContext));
        mList = new ArrayList<>();
        adapter = new SearchTipAdapter(mContext, mList, R.layout.common_disease_two_item);
        mTipList.setAdapter(adapter);
        // Only the first change after a gap of more than 500 ms sends a request at once. A later
        // change inside that window sends the text in the box once the window ends. lastTime
        // starts at 0, so the first non-empty change always passes. Clearing the box hides the
        // tips without waiting.
        mToolbarView.getSearchView().addEditTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long currentTime = System.currentTimeMillis();
                // Any pending delayed request is cancelled first, so at most one is queued, and
                // clearing the box also drops a request that was still waiting.
                mTipList.removeCallbacks(requestLastTip);
                if (TextUtils.isEmpty(s)) {
                    Logger.e("no data");
                    hideTipLayout();
                } else {
                    if (currentTime - lastTime > 500) {
                        Logger.e("data:" + s.toString());
                        // The text is trimmed before sending, while the empty check above uses the
                        // untrimmed text.
                        requestTip(s.toString().trim());
                        lastTime = currentTime;
                    } else {
                        // Example: with lastTime at 1000 and a change at 1300, the request is
                        // queued for 200 ms later, at 1500; the runnable reads the box at that
                        // moment, so only the latest text is sent.
                        mTipList.postDelayed(requestLastTip, 500 - (currentTime - lastTime));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideTipLayout() {
        mTipLayout.setVisibility(View.GONE);
    }

    private void requestTip(String tip) {
        mBaseApi.selectSearchTips(new ResponseListener<SearchTipBean>() {
            @Override
            public void success(SearchTipBean response) {
                // Tips that arrive after the box was cleared stay hidden.
                if (TextUtils.isEmpty(mToolbarView.getSearchView().getEditText().getText())) {
                    return;
                }
                // The adapter is notified right after clearing and again after the loop, once the
                // new items and head view are in place.
                mList.clear();
                adapter.notifyDataSetChanged();
                // Set when any item has keyword_from 2; after the loop it decides whether the scan
                // head view is added or removed.
                boolean isScan = false;
                for (int i = 0; i < response.getData().getItems().size(); i++) {
                    SearchTipBean.DataEntity.ItemsEntity itemsEntity = response.getData().getItems().get(i);
                    if (itemsEntity.getKeyword_from() == 2) {//扫一扫
                        isScan = true;
                    }
                    // Items at indices 2 to 5 with keyword_from 2 get a space and a fixed label
                    // appended; the click handler later splits on that space and passes the label
                    // as pos to requestCategoty. Items at indices 0 and 1, and any past 5, keep
                    // their content.
                    if (i == 2 && itemsEntity.getKeyword_from() == 2) {
                        itemsEntity.setContent(itemsEntity.getContent() + " 用法用量");
                    }
                    if (i == 3 && itemsEntity.getKeyword_from() == 2) {
                        itemsEntity.setContent(itemsEntity.getContent() + " 不良反应");
                    }
                    if (i == 4 && itemsEntity.getKeyword_from() == 2) {
                        itemsEntity.setContent(itemsEntity.getContent() + " 注意事项");
                    }
                    if (i == 5 && itemsEntity.getKeyword_from() == 2) {
                        itemsEntity.setContent(itemsEntity.getContent() + " 适应症");
                    }
                    mList.add(itemsEntity);
                }
                if (isScan) {
                    // A new head view is inflated for each response that has a scan item; tapping
                    // it opens the scan screen.
                    View headView = LayoutInflater.from(mContext).inflate(R.layout.view_scan_drug, null);
                    headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchActivity(ScanCodeActivity.getCallingIntent(mContext));
                        }
                    });
                    adapter.addHeadView(headView);
                } else {
                    adapter.removeHeadView();
                }
                adapter.notifyDataSetChanged();
                // Both the list and its container are shown, which undoes the INVISIBLE that fail
                // may have set on the list.
                mTipList.setVisibility(View.VISIBLE);
                mTipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(String message) {
                // On failure an empty box hides the whole panel; otherwise the panel stays up with
                // the list invisible, so its space is kept while nothing shows.
                if (TextUtils.isEmpty(mToolbarView.getSearchView().getEditText().getText())) {
                    mTipLayout.setVisibility(View.GONE);
                } else {
                    mTipLayout.setVisibility(View.VISIBLE);
                    mTipList.setVisibility(View.INVISIBLE);
                }
            }
        }, tip);
    }

    /**
     * Only a result that is a drug and not a disease opens the drug detail screen, with pos added
     * when it is non-empty; any other result falls back to onSuggestItemListener, and a failure
     * does nothing, so the tap has no effect.
     */
    private void requestCategoty(final String text, final String pos) {
        mBaseApi.selectCategory(new ResponseListener<SearchKeyCategoryBean>() {
            @Override
            public void success(SearchKeyCategoryBean response) {
                if (response.isIs_drug() && !response.isIs_disease()) {
                    if (TextUtils.isEmpty(pos)) {
                        launchActivity(DrugDetailActivity.getCallingIntent(mContext, response.getDrug_id()));
                    } else {
                        launchActivity(DrugDetailActivity.getCallingIntent(mContext, response.getDrug_id(), pos));
                    }
                } else {
                    onSuggestItemListener(text);
                }
            }

            @Override
            public void fail(String message) {

            }
        }, text);
    }

    /**
     * Time in ms of the last request sent, whether by the watcher directly or by requestLastTip;
     * it is 0 until the first request.
     */
    private long lastTime;

    private final Runnable requestLastTip = new Runnable() {
        @Override
        public void run() {
            // Refreshing lastTime here starts a new 500 ms window, so a change just after the
            // delayed request is deferred again rather than sent at once.
            lastTime = System.currentTimeMillis();
            requestTip(mToolbarView.getSearchView().getEditText().getText().toString().trim());
        }
    };

    /**
     * Default action for a tip with no label, or whose category is not a pure drug: opens
     * SearchActivity with the key. Subclasses may override it.
     */
    protected void onSuggestItemListener(String key) {
        launchActivity(SearchActivity.getCallingIntent(mContext, key));
    }

    class SearchTipAdapter extends RecyclerViewCommonAdapter<SearchTipBean.DataEntity.ItemsEntity> {

        public SearchTipAdapter(Context mContext, ArrayList<SearchTipBean.DataEntity.ItemsEntity> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            holder.setText(R.id.tv_list_item_title, getItem(position).getContent());
            // The position is stored on the view as a tag and read back in onClick.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Example: content "abc def" gives key "abc" and pos "def", which goes through
                    // requestCategoty; "abc" alone gives one part and goes straight to
                    // onSuggestItemListener. Parts after the second are ignored.
                    String[] searchKey = getItem(position).getContent().split(" ");
                    String key = getItem(position).getContent();
                    // Content made only of spaces splits into an empty array, so key keeps the
                    // full content.
                    if (searchKey.length > 0) {
                        key = searchKey[0];
                    }
                    if (searchKey.length > 1) {
                        String pos = searchKey[1];
                        requestCategoty(key, pos);
                    } else {
                        onSuggestItemListener(key);
                    }
                }
            });
        }
    }
}
