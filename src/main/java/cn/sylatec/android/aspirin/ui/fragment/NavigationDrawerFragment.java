/*
 * Drawer fragment with a profile header and navigation items, all routed to one
 * NavigationClickListener. The hosting activity must implement NavigationCallback, because
 * onAttach casts to it. onActivityCreated highlights home and calls navigateTo(1, null, true). The
 * fragment registers on the default greenrobot EventBus in onCreate and unregisters in onDestroy.
 * Its onEvent methods highlight the scan item on ScanEvent and refresh the profile on login or
 * logout. onResume also refreshes the profile.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.event.LoginEvent;
import cn.sylatec.android.aspirin.ui.event.LogoutEvent;
import cn.sylatec.android.aspirin.ui.bus.event.ScanEvent;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.network.RequestManager;
import cn.sylatec.sso.v2.SsoAccount;

/**
 * 侧边导航条
 * 
 */
public class NavigationDrawerFragment extends BaseFragment {

	private View rootView;
	private RelativeLayout profileLayout;
	private LinearLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	/**
	 * Left package-private, unlike most view fields, so helper classes in this package can reach
	 * it.
	 */
	ImageView avatar;
	private TextView nameText;
	LinearLayout homeItem;
	LinearLayout scanItem;
	LinearLayout reservationItem;
	private TextView levelText;
	private TextView infoText;
	private TextView hintText;
	private LinearLayout feedbackItem;
	private LinearLayout settingsItem;
	/**
	 * Set in onAttach from the hosting activity; onActivityCreated uses it.
	 */
	NavigationCallback callback;

	/**
	 * Branches on login state. A logged-in user gets a nickname by login type and a 64dp avatar
	 * sized before the avatar request is loaded with AvatarListener. Login types other than 1024
	 * and 1028 leave the name null. A logged-out user gets the default avatar, wrap-content size
	 * and centred.
	 */
	private void updateUserInfo() {
		SsoAccount account = SsoAccount.getInstance(mContext);
		if (account.isLogin()) {
			String name = null;

			int loginType = account.getLoginType();
			if (loginType == 1024) {
				// 普通账号
				name = account.getAccountInfo().getNickname();
			} else if (loginType == 1028) {
				name = account.getThirdPartyInfo().getNickname();
			}

			nameText.setText(name);

			AvatarListener response = new AvatarListener(
					this);
			RequestManager.load(AvatarRequestFactory.getInstance().create(),
					response);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					AppUtils.dipToPx(mContext, 64.0F),
					AppUtils.dipToPx(mContext, 64.0F));
			avatar.setLayoutParams(params);

			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			avatar.setImageResource(R.drawable.ic_default_avatar);
			avatar.setLayoutParams(params);

			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears every selectable item, including infoText and hintText but not levelText, then marks
	 * the given view. Exactly one item stays selected, provided item is one of them.
	 */
	private void selectItem(View item) {
		homeItem.setSelected(false);
		scanItem.setSelected(false);
		reservationItem.setSelected(false);
		infoText.setSelected(false);
		hintText.setSelected(false);
		feedbackItem.setSelected(false);
		settingsItem.setSelected(false);

		item.setSelected(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views exist here because onCreateView runs before onActivityCreated.
		selectItem(homeItem);
		// 默认选中首页
		callback.navigateTo(1, null, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (NavigationCallback) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册事件总线, 接收onEvent回调
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_navigation, container,
				false);

		profileLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_profile);

		loggedInLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_logged_in);
		loggedOutLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_logged_out);
		avatar = (ImageView) rootView.findViewById(R.id.profile_avatar);
		nameText = (TextView) rootView.findViewById(R.id.profile_name);

		homeItem = (LinearLayout) rootView.findViewById(R.id.navigation_home);
		scanItem = (LinearLayout) rootView.findViewById(R.id.navigation_scan);
		reservationItem = (LinearLayout) rootView
				.findViewById(R.id.navigation_reservation);
		levelText = (TextView) rootView.findViewById(R.id.navigation_level);
		infoText = (TextView) rootView
				.findViewById(R.id.navigation_information);
		hintText = (TextView) rootView.findViewById(R.id.navigation_hint);
		feedbackItem = (LinearLayout) rootView
				.findViewById(R.id.navigation_feedback);
		settingsItem = (LinearLayout) rootView
				.findViewById(R.id.navigation_settings);

		profileLayout.setOnClickListener(clickListener);
		homeItem.setOnClickListener(clickListener);
		scanItem.setOnClickListener(clickListener);
		reservationItem.setOnClickListener(clickListener);
		levelText.setOnClickListener(clickListener);
		infoText.setOnClickListener(clickListener);
		hintText.setOnClickListener(clickListener);
		feedbackItem.setOnClickListener(clickListener);
		settingsItem.setOnClickListener(clickListener);

		return rootView;
	}

	private View.OnClickListener clickListener = new NavigationClickListener(
			this);

	// 扫一扫之后选中当前
	public void onEvent(ScanEvent event) {
		selectItem(scanItem);
	}

	// 登录之后导航条更新数据
	public void onEvent(LoginEvent event) {
		updateUserInfo();
	}

	// 退出之后导航条更新数据
	public void onEvent(LogoutEvent event) {
		updateUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUserInfo();
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
		// fragment.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
