/*
 * Profile editing screen. onCreate looks up the views, loads the avatar image and asks the info
 * presenter for the profile, which arrives in onInfoLoaded. Each row opens a date picker, the
 * picture chooser or an edit dialog, and results come back through the InfoView callbacks, which
 * update labels and locally stored values. An avatar change takes two steps: the picked image is
 * uploaded, then the returned image id is saved through infoPresenter. Only onAvatarSaved stores
 * the new path and reloads the image. Logout runs through a confirmation dialog.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.personinfo.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.personinfo.PersonInfo;
import cn.sylatec.android.aspirin.common.utils.AppInfoHelper;
import cn.sylatec.android.aspirin.common.utils.LogUtils;
import cn.sylatec.android.aspirin.common.utils.NetUtil;
import cn.sylatec.android.aspirin.config.UserSettings;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.dao.history.ReadHistoryDao;
import cn.sylatec.android.aspirin.dao.message.MessageDao;
import cn.sylatec.android.aspirin.dao.notice.NoticeDao;
import cn.sylatec.android.aspirin.dao.search.SearchHistoryDao;
import cn.sylatec.android.aspirin.presenter.AvatarPresenter;
import cn.sylatec.android.aspirin.presenter.PersonInfoPresenter;
import cn.sylatec.android.aspirin.presenter.impl.AvatarPresenterImpl;
import cn.sylatec.android.aspirin.presenter.impl.PersonInfoPresenterImpl;
import cn.sylatec.android.aspirin.ui.bus.event.UserChangedEvent;
import cn.sylatec.android.aspirin.ui.bus.event.UserLogoutEvent;
import cn.sylatec.android.aspirin.ui.fragment.EditDialogListener;
import cn.sylatec.android.aspirin.ui.fragment.InfoEditDialogFragment;
import cn.sylatec.android.aspirin.ui.view.InfoView;
import cn.sylatec.android.aspirin.ui.view.ProgressView;
import cn.sylatec.library.picturetool.activity.PictureSelectActivity;
import cn.sylatec.network.RequestManager;
import cn.sylatec.sso.doctor.DoctorSsoManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 个人信息界面
 */
public class PersonInfoActivity extends PictureSelectActivity implements View.OnClickListener, InfoView,
		ProgressView {

	private LinearLayout avatarLayout;
	private LinearLayout nickLayout;
	private LinearLayout sexLayout;

	private LinearLayout birthdayLayout;
	private TextView nickText;
	private TextView ageText;
	private TextView sexText;
	private Button logoutButton;
	ImageView avatarView;
	/**
	 * Created in onCreate; the avatar flow depends on it to save the uploaded image id.
	 */
	PersonInfoPresenter infoPresenter;
	/**
	 * Created only when the avatar row is tapped, so onPictureSelected can use it only after that
	 * tap.
	 */
	private AvatarPresenter avatarPresenter;

	/**
	 * Set to this in onCreate before any helper that reads it runs.
	 */
	Context context;
	DateFormat format;
	Calendar c;
	/**
	 * onAgeSaved displays this value, so it must hold the submitted age before that callback
	 * fires.
	 */
	int age;
	/**
	 * Holds at most one edit dialog at a time; dismissEditDialog resets it so the next edit makes
	 * a fresh fragment.
	 */
	private InfoEditDialogFragment infoEditDialog;
	/**
	 * Replaced on every showProgress call, so dismissProgress only reaches the most recent dialog.
	 */
	private MaterialDialog progressDialog;
	/**
	 * onNickSaved and onSexSaved show this value, so it must already hold what was submitted to
	 * the presenter.
	 */
	String editValue = "";
	/**
	 * Holds the uploaded image path between onAvatarUploaded and onAvatarSaved.
	 */
	private String avatarUrl = "";

	/**
	 * 出生日期修改监听
	 */
	private com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener dateListener = new BirthdaySetListener(this);

	/**
	 * 个人信息修改监听
	 */
	private EditDialogListener editDialogListenner = new InfoEditListener(this);

	/**
	 * 展示编辑对话框
	 * 
	 * @param key
	 *            编辑项
	 * @param value
	 *            输入框预设置内容
	 */
	private void showEditDialog(String key, String value) {
		// A new dialog is made when none exists or the held fragment has no live dialog; while one
		// is still showing, a further tap does nothing.
		if (infoEditDialog == null) {
			infoEditDialog = InfoEditDialogFragment.newInstance(key, value);
			infoEditDialog.setListener(editDialogListenner);
			infoEditDialog.show(getSupportFragmentManager(),
					"DialogPersonInfoEditFragment");
		} else if (infoEditDialog.getDialog() == null) {
			infoEditDialog = null;
			infoEditDialog = InfoEditDialogFragment.newInstance(key,value);
			infoEditDialog.setListener(editDialogListenner);
			infoEditDialog.show(getSupportFragmentManager(),
					"DialogPersonInfoEditFragment");
		}
	}
	
	/**
	 * 初始化头部
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_person_info);
		setSupportActionBar(toolbar);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);// 返回显示
			bar.setTitle("修改资料");

		}
	}

	/**
	 * 获取图片
	 */
	private void loadAvatar() {
		// Loads whatever address is currently stored, so calling it again after a save shows the
		// new image.
		AvatarCallback actionCallback = new AvatarCallback(this);
		LogUtils.log("pictureupload", "getAvator="+NetUtil.getAvatar(context));
		RequestManager.loadImage(NetUtil.getAvatar(context), actionCallback);

		// 设置imageView的大小
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
		params.width = AppInfoHelper.dip2px(context, 40.0f);
		params.height = AppInfoHelper.dip2px(context, 40.0f);
		params.gravity = Gravity.CENTER;
		avatarView.setLayoutParams(params);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);

		context = this;
		// 初始化头部
		initToolbar();
		avatarLayout = (LinearLayout) findViewById(R.id.ll_info_avatar);
		nickLayout = (LinearLayout) findViewById(R.id.ll_info_nick);
		sexLayout = (LinearLayout) findViewById(R.id.ll_info_sex);
		birthdayLayout = (LinearLayout) findViewById(R.id.ll_info_age);

		nickText = (TextView) findViewById(R.id.tv_info_nick);
		ageText = (TextView) findViewById(R.id.tv_info_age);
		sexText = (TextView) findViewById(R.id.tv_info_sex);
		// loadAvatar runs only after this lookup, because it resizes avatarView.
		avatarView = (ImageView) findViewById(R.id.iv_info_head);
		logoutButton = (Button) findViewById(R.id.btn_logout);

		// Every row and the logout button go to onClick, which switches on the view id.
		birthdayLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		// 加载头像
		loadAvatar();

		// 初始化presenter
		infoPresenter = new PersonInfoPresenterImpl(context, this,
				PersonInfoActivity.class.getSimpleName());
		// 加载信息
		infoPresenter.getPersonInfo();

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改年龄
			case R.id.ll_info_age :
				// The picker opens at today's date, and its year range ends at the current year so
				// future years cannot be picked.
				c = Calendar.getInstance();
				format = new SimpleDateFormat("yyyy-MM-dd");
				com.fourmob.datetimepicker.date.DatePickerDialog cdp = com.fourmob.datetimepicker.date.DatePickerDialog.newInstance(dateListener,
						c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				cdp.setYearRange(cdp.getMinYear(), currentYear());
				cdp.show(getSupportFragmentManager(),
						"AddMemberActivity");
				break;

			// A new avatar presenter is made on each tap, before the chooser opens, so it exists
			// when the picture comes back.
			case R.id.ll_info_avatar :
				// 修改图片
				avatarPresenter = new AvatarPresenterImpl(context, this,
						PersonInfoActivity.class.getSimpleName());
				choosePicture();
				break;
			// The dialog is preset with the current nickname, trimmed.
			case R.id.ll_info_nick :
				// 修改昵称
				showEditDialog("nick_name",
						nickText.getText().toString().trim());
				break;
			case R.id.ll_info_sex :
				// 修改性别
				String sex = null;
				// The label is turned back into a code: "男" gives "1", and anything else,
				// including an empty label, gives "0".
				if (sexText.getText().toString().equals("男")) {
					sex = "1";
				} else {
					sex = "0";
				}
				showEditDialog("sex", sex);
				break;
			// Nothing is cleared here; the dialog's buttons are handled by LogoutCallback.
			case R.id.btn_logout :
				// 退出登录
				new MaterialDialog.Builder(this).content(R.string.are_you_sure_logout_now)
						.positiveText(R.string.logout_now)
						.negativeText(R.string.think_again)
						.positiveColorRes(R.color.btn_color_white)
						.negativeColorRes(R.color.btn_color_white)
						.callback(new LogoutCallback(this))
						.show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onInfoLoaded(PersonInfo personInfo) {
		// A null profile leaves the labels as they are. Sex 1 shows "男"; any other value, 0
		// included, shows "女".
		if (personInfo != null) {
			nickText.setText(personInfo.getNick_name());
			ageText.setText(personInfo.getAge() + "");
			sexText.setText(String.valueOf(personInfo.getSex()).equals("1") ? "男"
					: "女");
		}
	}

	private int currentYear() {
		Calendar c = Calendar.getInstance();
		int i = c.get(Calendar.YEAR);
		return i;
	}

	@Override
	public void showToast(String value) {
		Toast.makeText(context, value, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAgeSaved() {
		showToast(getString(R.string.modify_succeed));
		// Shows the age field rather than the date picked, so age must be updated before this
		// runs.
		ageText.setText(String.valueOf(age));
	}

	@Override
	public void onNickSaved() {
		showToast(getString(R.string.modify_succeed));
		// The new nickname is also written to local storage, then the edit dialog is closed.
		nickText.setText(editValue);
		NetUtil.saveNickName(context, editValue);
		dismissEditDialog();
	}

	@Override
	public void onNickError(String value) {
		// The edit dialog stays open after an error so the user can try again.
		showToast(value);
	}

	@Override
	public void onSexSaved() {
		showToast(getString(R.string.modify_succeed));
		// A code of "1" shows the male label; any other code shows the female label.
		sexText.setText(editValue.equals("1")
				?getString(R.string.sex_man)
				: getString(R.string.sex_female));
		// dismissEditDialog dereferences infoEditDialog, so this callback assumes the dialog is
		// still held.
		dismissEditDialog();

	}

	@Override
	public void onSexError(String value) {
		showToast(value);
	}

	@Override
	public void onAvatarUploaded(PersonHeadImage headImage) {

		// A null result is ignored; otherwise the image id goes to infoPresenter and the path
		// waits in avatarUrl until the save succeeds.
		if (headImage != null) {
			infoPresenter.editAvatar(headImage.id);
			avatarUrl = headImage.path;
			LogUtils.log("pictureupload", "setAvatar="+avatarUrl);
		}

	}

	@Override
	public void onAvatarSaved() {
		showToast(getString(R.string.modify_succeed));
		// The path is stored before loadAvatar because loadAvatar reads the stored address; in the
		// other order the old image would load again.
		NetUtil.saveAvatar(context, avatarUrl);
		loadAvatar();// 加载头像
	}

	@Override
	public void onAvatarError(String value) {
		showToast(value);
	}

	/**
	 * Deletes the five local tables, resets login state, user id, token and notify count, and logs
	 * out of the SSO session. It then posts the logout event followed by the user-changed event.
	 */
	protected void clearLocalData() {
		SearchHistoryDao.getInstance(context).deleteAll();// 删除搜索记录
		FavoriteDao.getInstance(context).deleteAll();// 删除收藏
		ReadHistoryDao.getInstance(context).deleteAll();// 删除浏览记录
		MessageDao.getInstance(context).deleteAll();// 删除聊天记录
		NoticeDao.getInstance(context).deleteAll(); // 删除消息列表
		UserSettings.getInstance(context).setLoggedIn(false);
		UserSettings.getInstance(context).setUserId(0);
		UserSettings.getInstance(context).setUserToken(null);
		UserSettings.getInstance(context).setNotifyCount(0);
		DoctorSsoManager.getInstance(context).logout();// 退出DoctorSSo登录
		// 发送退出登录事件
		de.greenrobot.event.EventBus.getDefault().post(new UserLogoutEvent());
		// 发送用户状态改变事件
		de.greenrobot.event.EventBus.getDefault().post(new UserChangedEvent());
		
		
	}

	@Override
	public void onPictureSelected(Uri uri) {
		// The superclass handles the result first; a null uri means nothing was picked and no
		// upload starts.
		super.onPictureSelected(uri);
		if (uri != null) {
			LogUtils.log("pictureupload", "uri="+uri.getPath());
			avatarPresenter.uploadAvatar(uri);

		}
	}

	@Override
	public void showProgress() {
		// Shows an indeterminate progress dialog.
		progressDialog = new MaterialDialog.Builder(this).progress(true, 0).show();

	}

	@Override
	public void dismissProgress() {
		// Guarded so it is harmless when no dialog was ever shown or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the screen; the superclass is still called for every item.
			case android.R.id.home :
				this.finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void dismissEditDialog() {
		// dismissAllowingStateLoss lets this run from a callback that arrives after the activity
		// state was saved.
		infoEditDialog.dismissAllowingStateLoss();
		infoEditDialog = null;

	}
}
