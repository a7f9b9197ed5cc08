/*
 * Screen for changing the saved baby status, with the toolbar's right title acting as save. The
 * toolbar callback starts with save disabled. Once the presenter delivers the person info,
 * showInterests adds one button per choice with the stored one checked, and enables save if a
 * valid status is stored or a choice is clicked. On save, onShare puts the checked button's tag id
 * into a children_type parameter, logs a stat event and asks the presenter to submit. On success
 * it toasts and closes the activity.
 */
package cn.sylatec.android.aspirin.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.aspirinsearch.ui.widget.FlowLayout;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.UserInfoCollectionBean;
import cn.sylatec.aspirin.feature.common.favorites.fragment.BaseFavoritesFragment;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

@AConfig(title = "我的身份", rightText = "保存")
public class InterestChangeFragment extends BaseFavoritesFragment<UserInfoContract.UserInfoPresenter> implements UserInfoContract.UserInfoView,
        SingleSupportFragmentWithShareActivity.ShareListener, SingleSupportFragmentWithShareActivity.ToolbarCallback  {

    FlowLayout interestLayout;
    InterestButtonManager interestManager;
    ToolbarView titleBar;

    /**
     * Holds the same buttons as the manager, so onShare can find the checked one.
     */
    private ArrayList<RadioButton> interestButtons = new ArrayList<>();

    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.userinfo_collection_interest_change, container, false);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // context comes from the base fragment, and the manager needs interestLayout, so bindViews
        // must run first.
        interestManager = new InterestButtonManager(context, interestLayout);
        // showInterests swaps in another listener before adding any button, so this one only lasts
        // until data arrives.
        interestManager.setExtraClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Logger.logTestAndToast("点击了");
            }
        });

        // Starts loading; the presenter answers by calling showInterests on this view.
        startPresenter();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Stops the presenter started in onViewCreated.
        stopPresenter();
    }

    private void bindViews(View rootView) {
        interestLayout = rootView.findViewById(R.id.flow_layout);
    }

    @Override public void showInterests(UserInfoCollectionBean userInfoCollectionData) {
        // Any click on an interest means a choice exists, so save becomes usable.
        interestManager.setExtraClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                titleBar.setRightTitleClickAble(true);
            }
        });

        interestLayout.setShowLine(3);
        ArrayList<UserInfoCollectionBean.UserInfoInterestBean> children = userInfoCollectionData.userInfoInterestBeans;
        for (int i = 0; i < children.size(); i++) {
            UserInfoCollectionBean.UserInfoInterestBean bean = children.get(i);
            RadioButton button = interestManager.addButton(bean.name, bean);
            interestButtons.add(button);

            // Checks the button whose id equals the stored children_type. For example, a stored 2
            // checks the first button, and a value matching no choice leaves all of them
            // unchecked.
            if (bean.id == userInfoCollectionData.personInfoBean.children_type) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
        // Save starts enabled only when the stored status is already one of the two offered
        // choices.
        if (userInfoCollectionData.personInfoBean.children_type == 2 || userInfoCollectionData.personInfoBean.children_type == 1) {
            titleBar.setRightTitleClickAble(true);
        } else {
            titleBar.setRightTitleClickAble(false);
        }
    }

    @Override public void onSubmitSuccess(TinyBean bean) {
        ToastUtils.showToast("更新成功");
        // Closes the hosting activity once the server has accepted the change.
        finishActivity();
    }

    @Override public void onShare() {
        // A disabled right title or a throttled repeat click does nothing.
        if (!titleBar.rightTitle.isEnabled() || ClickThrottle.isClickThrottled()) {
            return;
        }
        boolean valid = false;
        HashMap<String, String> params = new HashMap<>();
        UserInfoCollectionBean.UserInfoInterestBean selectedInterest = null;
        // If more than one button were checked, the last one wins both params and
        // selectedInterest.
        for (RadioButton button : interestButtons) {
            if (button.isChecked()) {
                valid = true;
                selectedInterest =
                        (UserInfoCollectionBean.UserInfoInterestBean)button.getTag();
                params.put("children_type", "" + selectedInterest.id);
            }
        }
        if (!valid) {
            ToastUtils.showToast("您还未选择有无宝宝，请选择后再保存.");
        } else {
            if (selectedInterest != null) {
                // Logs a stat event labelled by the choice id; any other id is submitted without
                // an event.
                switch (selectedInterest.id) {
                    case 1:
                        StatEvents.onEvent(context, "event_mine_setting_userinfo", "favorite", "没有宝宝");
                        break;
                    case 2:
                        StatEvents.onEvent(context, "event_mine_setting_userinfo", "favorite", "我有宝宝");
                        break;
                }
            }
            presenter.submitUserInfo(params);
        }
    }

    @Override
    public void onToolbarCreated(ToolbarView toolbar) {
        this.titleBar = toolbar;
        // Save stays disabled until loaded data or a click enables it.
        titleBar.setRightTitleClickAble(false);
    }
}
