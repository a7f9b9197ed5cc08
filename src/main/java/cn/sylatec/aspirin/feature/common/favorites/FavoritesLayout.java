/*
 * A favorite toggle view that keeps an object id and type and shows whether the object is
 * favorited through the selected flag of its icon. The work is handed to a presenter supplied
 * through setPresenter. A click that is not throttled goes through the login helper. On success it
 * asks the presenter to remove the favorite when the icon is selected, and to add it otherwise.
 * setFavoritesState and showToastMessage are how results reach the view. The presenter is stopped
 * when the view leaves the window and restarted whenever setData is called.
 */
package cn.sylatec.aspirin.feature.common.favorites;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;

/**
 * 收藏的View
 */
public class FavoritesLayout extends FrameLayout implements FavoritesContract.FavoritesView {

    /**
     * The object id and type, read back through getObjId and getType; both stay 0 until setData is
     * called.
     */
    private int objId;
    private int type;

    /**
     * Stays null until setPresenter is called; the click path calls it without a null check.
     */
    FavoritesContract.FavoritesPresenter presenter;
    ImageView favoriteIcon;

    @Override
    public int getObjId() {
        return objId;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * If setData runs before setPresenter, the values are only stored and the presenter is not
     * restarted.
     */
    public void setData(int objId, int type) {
        this.objId = objId;
        this.type = type;
        resetPresenter();
    }

    public void setVisibilityOnUiThread(int visibility) {
        // Posted through MainHandler, so it is safe to call from any thread, but the change is
        // applied later rather than at once.
        MainHandler.post(getContext(), () -> setVisibility(visibility));
    }

    private void resetPresenter() {
        // Does nothing while no presenter is set; otherwise stop always runs before start.
        if (presenter != null) {
            presenter.stop();
            presenter.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with resetPresenter. Reattaching the view does not start the presenter again; only
        // a later setData does.
        if (presenter != null) {
            presenter.stop();
        }
    }

    public FavoritesLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the icon must carry the id looked up next.
        LayoutInflater.from(context).inflate(R.layout.fea_favorites_view_layout,this, true);
        favoriteIcon = findViewById(R.id.imageView);
        setOnClickListener(v -> {
            if (ClickThrottle.isClickThrottled()) {
                return;
            }
            Context viewContext = getContext();
            // Login, and so the toggle, only happens when the view's context is an Activity; any
            // other context makes the click do nothing.
            if (viewContext != null && viewContext instanceof Activity) {
                LoginHelper.showLogin((Activity) viewContext, "", new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // The icon's selected state decides the action: selected means the object
                        // is favorited now, so the click removes it.
                        if (favoriteIcon.isSelected()) {
                            presenter.removeFavorite();
                        } else {
                            presenter.addFavorite();
                        }
                    }

                    @Override
                    public void onResult(boolean isLoginSuccess) {

                    }
                });
            }
        });
    }

    @Override
    public void setPresenter(FavoritesContract.FavoritesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showToastMessage(String message) {
        // Null or empty messages are dropped, so a presenter can pass either without showing a
        // blank toast.
        if (!TextUtils.isEmpty(message)) {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setFavoritesState(boolean state) {
        // The only place the icon's state changes; a click itself never flips it.
        favoriteIcon.setSelected(state);
    }
}
