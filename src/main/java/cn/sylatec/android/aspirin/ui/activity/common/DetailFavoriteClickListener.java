/*
 * Dispatches the drug detail's top buttons by view id. The favourite toggle writes the activity's
 * drugCache and flips isFavorite along with its icon. The stock and share buttons read drugId,
 * drugName, actionBarType and summary from the activity.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.data.cache.CacheStore;
import cn.sylatec.sso.util.AppUtil;
import cn.sylatec.sso.util.SerializeUtil;

/**
 * The drug detail's top buttons. The favourite button keeps or drops the drug in the drug chest
 * (CacheStore key "drug" + id). The stock button (btn_detail_org2) opens the prices of the drug;
 * the share button (btn_detail_org1) shares its name and summary.
 */
class DetailFavoriteClickListener implements View.OnClickListener {

    private final DrugDetailActivity activity;

    DetailFavoriteClickListener(DrugDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail_org0:
                // Until a drug has loaded there is nothing to store, so the favourite button does
                // nothing.
                if (activity.drug == null) {
                    return;
                }
                // This is the same key the chest removes, e.g. id 42 gives "drug42".
                String key = "drug" + activity.drugId;
                if (activity.isFavorite) {
                    activity.drugCache.remove(key);
                    activity.favoriteButton.setImageResource(R.drawable.btn_org_sub_big_unuseful);
                    AppUtil.showToast(activity, "已取消收藏");
                } else {
                    // The whole drug is serialized, so the chest entry holds the drug itself and
                    // not only its id.
                    activity.drugCache.put(key, SerializeUtil.serialize(activity.drug));
                    activity.favoriteButton.setImageResource(R.drawable.btn_org_sub_big_active);
                    AppUtil.showToast(activity, "已收藏到药箱");
                }
                // The flag flips only after the cache and icon have changed, so it names the state
                // just written.
                activity.isFavorite = !activity.isFavorite;
                break;
            case R.id.btn_detail_org2:
                Intent prices = new Intent(activity, DrugPriceListActivity.class);
                prices.putExtra("priceId", activity.drugId);
                prices.putExtra("showName", activity.drugName);
                prices.putExtra("actionbar_type", activity.actionBarType);
                activity.startActivity(prices);
                break;
            case R.id.btn_detail_org1:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // With no summary the text is the name alone; otherwise the name and summary are
                // joined by a full-width colon, e.g. "A" and "B" give "A：B".
                share.putExtra(Intent.EXTRA_TEXT, activity.drugName + (activity.summary == null ? "" : "：" + activity.summary));
                activity.startActivity(Intent.createChooser(share, "分享"));
                break;
        }
    }
}
