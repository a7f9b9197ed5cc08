/*
 * Navigation drawer built on the same fragment_navigation layout, with selection driven by
 * position number instead of by view. selectItem clears every item, then highlights 1 home, 2 scan
 * or 3 reservation, and home for any other value. The host must implement NewNavigationCallback,
 * which onAttach casts to; onActivityCreated selects 1 and calls switchTo(1). There is no event
 * bus here, so the profile is refreshed in onStart, and updateUserInfo is public so the host can
 * refresh it after a login or logout.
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
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.network.RequestManager;
import cn.sylatec.sso.v2.SsoAccount;

public class NewNavigationFragment extends BaseFragment {

	private View rootView;
	private RelativeLayout profileLayout;
	private LinearLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	ImageView avatar;
	private TextView nameText;
	private LinearLayout homeItem;
	private LinearLayout scanItem;
	private LinearLayout reservationItem;
	private TextView levelText;
	private TextView infoText;
	private TextView hintText;
	private LinearLayout feedbackItem;
	private LinearLayout settingsItem;
	/**
	 * Set in onAttach; it is the activity told to switch pages.
	 */
	NewNavigationCallback callback;
	
	/**
	 * Leaves levelText untouched, matching the items selectItem can highlight.
	 */
	private void clearSelection(){
		homeItem.setSelected(false);
		scanItem.setSelected(false);
		reservationItem.setSelected(false);
		infoText.setSelected(false);
		hintText.setSelected(false);
		feedbackItem.setSelected(false);
		settingsItem.setSelected(false);
	}

	/**
	 * Same flow as the other drawer's profile update, except the avatar response goes to
	 * NewAvatarListener. Before onCreateView has run, the view fields are still null.
	 */
	public void updateUserInfo() {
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

			NewAvatarListener response = new NewAvatarListener(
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
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Combining both flags equals Gravity.CENTER.
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			avatar.setImageResource(R.drawable.ic_default_avatar);
			avatar.setLayoutParams(params);

			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Example: selectItem(5) falls to default and highlights home, so no call ever leaves nothing
	 * selected.
	 */
	public void selectItem(int position){
		clearSelection();
		
		switch (position){
		case 1: homeItem.setSelected(true);break;
		case 2: scanItem.setSelected(true);break;
		case 3: reservationItem.setSelected(true);break;
		default: homeItem.setSelected(true);break;
		}	
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Highlighting and switching both use position 1, so the drawer and the shown page start
		// out in agreement.
		selectItem(1);
		// 默认选中首页
		callback.switchTo(1);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (NewNavigationCallback) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

	/**
	 * Built at construction, so it is ready before onCreateView attaches it to each item.
	 */
	private View.OnClickListener clickListener = new NewNavigationClickListener(
			this);

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Runs on every start, so a login or logout made elsewhere shows when the drawer's
		// activity returns.
		updateUserInfo();
	}
}
