/*
 * First-run screen that asks for sex and baby status before entering the main screen. The
 * arguments carry the bundle and data URI meant for the main activity; these are packed into
 * mainIntent, and the screen is marked as shown in preferences. With no arguments the app jumps
 * straight home. The presenter loads person info, showInterests pre-selects what is already known,
 * and the enter button turns on once both answers exist. A successful submit also saves the
 * choices locally before moving on.
 */
package cn.sylatec.android.aspirin.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.widget.FlowLayout;
import cn.sylatec.aspirin.bean.common.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.UserInfoCollectionBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.favorites.fragment.BaseFavoritesFragment;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;

@AConfig(statusBarColor = "#ffffff", statusBarTextIsDark = true)
public class UserInfoCollectionFragment extends BaseFavoritesFragment<UserInfoContract.UserInfoPresenter> implements View.OnClickListener,
        UserInfoContract.UserInfoView {

    FlowLayout interestLayout;
    View enterButton;
    RadioGroup sexGroup;
    InterestButtonManager interestManager;
    RadioButton boyRadio;
    RadioButton girlRadio;
    /**
     * Built in parseArguments; it stays null without arguments, and proceedToMain then goes home
     * instead.
     */
    Intent mainIntent;
    Bundle mainBundle;
    String mainDataUri;

    /**
     * Both flags only ever change from false to true, so once the enter button is enabled it stays
     * enabled.
     */
    private boolean sexSelected = false;
    private boolean interestSelected = false;
    private ArrayList<RadioButton> interestButtons = new ArrayList<>();
    /**
     * Stay -1 until submitSelection sets them; onSubmitSuccess writes them into the local user
     * info.
     */
    private int selectedSex = -1;
    private int selectedChildrenType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so mainIntent exists before any view callback can move on to the main
        // screen.
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // With nothing to forward, the fragment closes and opens the main route with
            // CLEAR_TOP.
            openHome();
        } else {
            mainBundle = bundle.getBundle("startMainBundle");
            mainDataUri = bundle.getString("startMainDataUriStr");
            mainIntent = new Intent(context, MainActivity.class);
            if (mainBundle != null) {
                mainIntent.putExtras(mainBundle);
            }
            if (!TextUtils.isEmpty(mainDataUri)) {
                Uri uri = Uri.parse(mainDataUri);
                mainIntent.setData(uri);
            }
            // Marks the screen as shown as soon as valid arguments arrive, before the user answers
            // or skips.
            AppPreferences.saveUserInfoCollectionShown(context, true);
        }
    }

    private void openHome() {
        finishActivity();
        ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.userinfo_collection_main, container, false);
        // Views are bound before the manager is built, because the manager needs interestLayout.
        bindViews(rootView);

        interestManager = new InterestButtonManager(context, interestLayout);
        // Any interest click counts as a choice and may enable the enter button.
        interestManager.setExtraClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                interestSelected = true;
                updateEnterButton();
            }
        });

        setListeners();
        return rootView;
    }

    private void setListeners() {
        enterButton.setOnClickListener(this);
        // Any change of the checked sex button marks sex as chosen.
        sexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            sexSelected = true;
            updateEnterButton();
        });
    }

    // The enter button becomes usable once both sex and interest are chosen
    private void updateEnterButton() {
        if (interestSelected && sexSelected) {
            enterButton.setEnabled(true);
        }
    }

    private void bindViews(View rootView) {
        interestLayout = rootView.findViewById(R.id.flow_layout);
        enterButton = rootView.findViewById(R.id.btnEnterHome);
        sexGroup = rootView.findViewById(R.id.rg_sex_select);
        boyRadio = rootView.findViewById(R.id.rb_sex_select_boy);
        girlRadio = rootView.findViewById(R.id.rb_sex_select_girl);
        // Skip records a stat event and moves on without submitting anything.
        rootView.findViewById(R.id.button_skip).setOnClickListener(v -> {
            StatEvents.onEvent(context, "event_userInfoCollection_skip");
            proceedToMain();
        });
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has bound the views and built the manager that
        // showInterests uses.
        startPresenter();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        stopPresenter();
    }

    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void showInterests(UserInfoCollectionBean userInfoCollectionData) {
        interestLayout.setShowLine(3);
        ArrayList<UserInfoCollectionBean.UserInfoInterestBean> children = userInfoCollectionData.userInfoInterestBeans;
        for (int i = 0; i < children.size(); i++) {
            UserInfoCollectionBean.UserInfoInterestBean bean = children.get(i);
            RadioButton button = interestManager.addButton(bean.name, bean);
            interestButtons.add(button);

            // A stored children_type that matches a choice pre-checks it and counts as already
            // chosen. For example, a stored 1 checks the second button.
            if (bean.id == userInfoCollectionData.personInfoBean.children_type) {
                button.setChecked(true);
                interestSelected = true;
            } else {
                button.setChecked(false);
            }
        }

        // Sex is applied after the buttons, so a single updateEnterButton call sees both flags.
        selectSex(userInfoCollectionData);
        updateEnterButton();
    }

    @Override public void onSubmitSuccess(TinyBean bean) {
        // The server copy is already updated; the submitted values are mirrored into the locally
        // cached user info before leaving.
        LocalUserInfoBean localUserInfoBean = AppPreferences.getLocalUserInfo(context);
        localUserInfoBean.setChildrenType(selectedChildrenType);
        localUserInfoBean.setSex(selectedSex);
        AppPreferences.saveLocalUserInfo(context, localUserInfoBean);
        proceedToMain();
    }

    private void selectSex(UserInfoCollectionBean userInfoCollectionData) {
        // A stored sex of 2 checks girl and 1 checks boy; any other value leaves both unchecked
        // and sexSelected unchanged.
        girlRadio.setChecked(userInfoCollectionData.personInfoBean.sex == 2);
        boyRadio.setChecked(userInfoCollectionData.personInfoBean.sex == 1);
        if (girlRadio.isChecked() || boyRadio.isChecked()) {
            sexSelected = true;
        }
    }

    private void proceedToMain() {
        // mainIntent is null when the fragment started without arguments.
        if (mainIntent == null) {
            openHome();
            return;
        }
        startActivity(mainIntent);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnterHome:
                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        HashMap<String, String> params = new HashMap<>();
        boolean valid = false;
        // Sex is checked first; without it the method returns before reading interests, so
        // selectedChildrenType keeps its earlier value.
        if (boyRadio.isChecked()) {
            selectedSex = 1;
            params.put("sex", "" + selectedSex);
        } else if (girlRadio.isChecked()) {
            selectedSex = 2;
            params.put("sex", "" + selectedSex);
        } else {
            ToastUtils.showToast("您还未选择性别，请选择性别后重试.");
            return;
        }
        // If several buttons were checked the last one wins; its tag is the bean passed to
        // addButton.
        for (RadioButton button : interestButtons) {
            if (button.isChecked()) {
                valid = true;
                UserInfoCollectionBean.UserInfoInterestBean interest =
                        (UserInfoCollectionBean.UserInfoInterestBean) button.getTag();
                selectedChildrenType = interest.id;
                params.put("children_type", "" + interest.id);
            }
        }
        if (!valid) {
            ToastUtils.showToast("您还未选择有无宝宝，请选择后重试.");
        } else {
            presenter.submitUserInfo(params);
        }
    }
}
