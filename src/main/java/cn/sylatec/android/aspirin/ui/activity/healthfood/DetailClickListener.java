/*
 * Dispatches top bar taps by view id. The collect path reads the detail and ids held by
 * HealthFoodDetailActivity, looks up the target box through DrugBoxDao and writes the favourite
 * through DrugFavoriteDao.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.db.dao.DrugBoxDao;
import cn.sylatec.android.db.dao.DrugFavoriteDao;
import cn.sylatec.sso.util.AppUtil;

import java.util.List;

/**
 * The health-food detail's top bar: back closes the screen; the favourite button keeps the
 * loaded health food in the first drug box (the default box when there is none), once.
 */
class DetailClickListener implements View.OnClickListener {

    private final HealthFoodDetailActivity activity;

    DetailClickListener(HealthFoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_collect:
                // Until the detail has loaded there is no product name, so the tap does nothing.
                if (activity.detail == null) {
                    return;
                }
                List<DrugBox> boxes = DrugBoxDao.getInstance(activity).getAll();
                DrugBox box = boxes.isEmpty() ? DrugBox.createDefaultBox() : boxes.get(0);
                // Favourites are looked up per box by the box's createTime, so a health food
                // already there is not saved twice.
                if (DrugFavoriteDao.getInstance(activity).forBox(box.createTime).contains(activity.healthFoodId)) {
                    AppUtil.showToast(activity, "已收藏");
                    return;
                }
                DrugFavorite favorite = new DrugFavorite();
                favorite.drugId = activity.healthFoodId;
                // type 2 marks the favourite as a health food.
                favorite.type = 2;
                favorite.showName = activity.detail.getProductName();
                // company is the value the screen holds, not a value taken from the loaded detail.
                favorite.company = activity.company;
                DrugFavoriteDao.getInstance(activity).save(box.createTime, favorite);
                // The button switches to the filled icon only after the save.
                activity.favoriteButton.setImageResource(R.drawable.icon_favorite);
                AppUtil.showToast(activity, "已收藏到药箱");
                break;
        }
    }
}
