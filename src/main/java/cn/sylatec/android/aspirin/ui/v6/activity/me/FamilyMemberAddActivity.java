/*
 * Lets the user add, edit or delete a family member, and, when the page is opened from the
 * question flow, link that member to a question. The start methods pass source, page_type and
 * questionId extras. initIntentExtra reads them to choose create mode (page_type 1) or edit mode
 * (page_type 2, prefilled from a parcelled list item), and shows the delete button only for source
 * 2. Confirm validates the form and calls FamilyMemberPresenter, which answers through
 * showSuccessData or showFail. mRequestType tells the reply handler which request is outstanding,
 * and isRequestHttp refuses new submissions until a reply arrives. For source 1, closing or
 * backing out posts a sticky QuestionPatientEvent.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.aspirin.feature.common.glide.DecimalInputFilter;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.presenter.v6.FamilyMemberPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.event.QuestionPatientEvent;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberAddActivity extends BaseActivity implements CommonView<FamilyMemberBean> {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.et_name) EditText nameView;
    @Bind(R.id.ll_delete) LinearLayout deleteView;
    @Bind(R.id.tv_birthday_tips) EditText birthdayView;
    @Bind(R.id.et_weight) EditText weightView;
    @Bind(R.id.et_height) EditText heightView;
    @Bind(R.id.et_disease) EditText diseaseView;
    @Bind(R.id.ll_male) LinearLayout maleView;
    @Bind(R.id.ll_female) LinearLayout femaleView;

    private FamilyMemberPresenter presenter;
    /**
     * 1 for a new member, 2 for editing an existing one; confirm sends a request only for these
     * two values.
     */
    private int mPageType;
    private String mBirthday;
    /**
     * Server id of the member, taken from the edited item or from a create or update reply, and
     * used by delete and link.
     */
    private int mFamilyMemberId;
    private float mWeight;
    private int mHeight;
    private String mDiseaseInfo;
    /**
     * Where the page was opened from: 1 enables the link step and the QuestionPatientEvent posts,
     * 2 shows the delete button, and 3 is the default when the extra is absent.
     */
    private int mPageSource;
    /**
     * Request in flight, read by showSuccessData to interpret the reply: 1 create, 2 update, 3
     * delete, 4 link to a question.
     */
    private int mRequestType = 1;
    /**
     * 1 means male and 0 means female, as set by the two toggles; a new member starts as male.
     */
    private int mSex = 1;
    private String mName;
    private Calendar calendar;
    private DateFormat dateFormat;
    /**
     * Set when a request is sent and cleared by showSuccessData or showFail; while it is true,
     * confirm and delete only show a duplicate-submission toast.
     */
    private boolean isRequestHttp = false;
    /**
     * Question the member is linked to after a create or update; 0 skips linking.
     */
    private int mQuestionId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_add);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.family_add_title));
        mToolbarView.setDisplayLeft(true);
        mToolbarView.setRightTitle(getString(R.string.str_confirm));
        // Weight input passes through DecimalInputFilter; height has no filter here and is
        // range-checked on confirm.
        weightView.setFilters(new android.text.InputFilter[] { new DecimalInputFilter() });
        initIntentExtra();
    }

    private void initIntentExtra() {
        // The start methods always put extras; without any, nothing below runs and the form keeps
        // its layout state.
        if (getIntent().getExtras() != null) {
            mPageSource = getIntent().getIntExtra("source", 3);
            mQuestionId = getIntent().getIntExtra("questionId", 0);
            if (mPageSource == 2) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            // page_type 2 comes only from the start overload that parcels an ItemsBean, and every
            // form field is prefilled from that item.
            mPageType = getIntent().getIntExtra("page_type", 1);
            if (mPageType == 2) {
                FamilyMemberListBean.DataBean.ItemsBean bean =
                    (FamilyMemberListBean.DataBean.ItemsBean) getIntent().getParcelableExtra("bean");
                mFamilyMemberId = bean.getId(); //家庭成员id
                if (!TextUtils.isEmpty(bean.getName())) {
                    mName = bean.getName();
                    nameView.setText(mName);
                    // Puts the cursor after the prefilled name.
                    nameView.setSelection(mName.length());
                }
                if (!TextUtils.isEmpty(bean.getBirthday())) {
                    mBirthday = bean.getBirthday();
                    birthdayView.setText(mBirthday);
                }
                mSex = bean.getSex();
                // Sex 0 highlights the female toggle in yellow and sex 1 the male one; any other
                // value leaves both backgrounds as laid out.
                if (mSex == 0) {
                    maleView.setBackgroundResource(R.drawable.shape_rectangle_corner_grey);
                    femaleView.setBackgroundResource(R.drawable.shape_rectangle_corner_yellow);
                } else if (mSex == 1) {
                    maleView.setBackgroundResource(R.drawable.shape_rectangle_corner_yellow);
                    femaleView.setBackgroundResource(R.drawable.shape_rectangle_corner_grey);
                }
                mWeight = bean.getWeight();
                String weight = StringUtil.subZeroAndDot(String.valueOf(bean.getWeight()));
                weightView.setText(weight);

                // Height is shown as a whole number, so 170.6 becomes 171, in line with the
                // integer parse on confirm.
                mHeight = Math.round(bean.getHeight());
                heightView.setText(String.valueOf(mHeight));

                if (!TextUtils.isEmpty(bean.getDisease_info())) {
                    mDiseaseInfo = bean.getDisease_info();
                    diseaseView.setText(mDiseaseInfo);
                }
            } else {
                deleteView.setVisibility(View.GONE);
                mName = getIntent().getStringExtra("name");
                if (!TextUtils.isEmpty(mName)) {
                    nameView.setText(mName);
                    nameView.setSelection(mName.length());
                }
            }
        }
    }

    @Override public void onBackClick(View view) {
        super.onBackClick(view);
        // Only source 1 tells the question flow to show its patient-info step again. Sticky
        // posting keeps the event for a subscriber that registers later.
        if (mPageSource == 1) {
            QuestionPatientEvent event = new QuestionPatientEvent();
            event.showPatientInfo = true;
            event.showPatientEnd = false;
            EventBus.getDefault().postSticky(event);
        }
    }

    @Override public void onRightClick(View v) {
        super.onRightClick(v);
        // The checks run in form order and stop at the first failure, each with a toast. Name,
        // weight and height also take focus; birthday does not, because it is chosen through a
        // dialog.
        if (isRequestHttp) {
            Toast.makeText(mContext, "请勿重复提交!", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(nameView.getText())) {
                Toast.makeText(mContext, "请输入称呼", Toast.LENGTH_SHORT).show();
                nameView.requestFocus();
            } else {
                mName = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(birthdayView.getText())) {
                    Toast.makeText(mContext, "请选择生日", Toast.LENGTH_SHORT).show();
                } else {
                    mBirthday = birthdayView.getText().toString();
                    if (TextUtils.isEmpty(weightView.getText())) {
                        Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
                        weightView.requestFocus();
                    } else {
                        mWeight = Float.valueOf(weightView.getText().toString());
                        if (TextUtils.isEmpty(heightView.getText())) {
                            Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
                            heightView.requestFocus();
                        } else {
                            // Accepts 1 to 300: for example 175 passes, while 0 or 320 shows a
                            // toast and clears the field.
                            int height = Integer.valueOf(heightView.getText().toString().trim());
                            if (height > 300) {
                                Toast.makeText(mContext, "请输入正常的身高", Toast.LENGTH_SHORT).show();
                                heightView.setText("");
                                heightView.requestFocus();
                            } else if (height < 1) {
                                Toast.makeText(mContext, "请输入正常的身高", Toast.LENGTH_SHORT).show();
                                heightView.setText("");
                                heightView.requestFocus();
                            } else {
                                mHeight = height;
                                // An empty disease box keeps any earlier mDiseaseInfo, such as the
                                // value prefilled in edit mode.
                                if (!TextUtils.isEmpty(diseaseView.getText())) {
                                    mDiseaseInfo = diseaseView.getText().toString().trim();
                                }
                                // A new presenter is made for every request. isRequestHttp is set
                                // alongside the call so that a quick second tap is refused.
                                presenter = new FamilyMemberPresenter(mContext);
                                if (mPageType == 1) {
                                    isRequestHttp = true;
                                    mRequestType = 1;
                                    presenter.createFamilyMember(this, mName, mSex, mBirthday, mHeight, mWeight, mDiseaseInfo);
                                    showProgressDialog("正在添加成员...");
                                } else if (mPageType == 2) {
                                    isRequestHttp = true;
                                    mRequestType = 2;
                                    presenter.updateFamilyMember(this, mFamilyMemberId, mName, mSex, mBirthday, mHeight, mWeight, mDiseaseInfo);
                                    showProgressDialog("正在修改成员信息...");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared handler for the two sex toggles, the birthday field and the delete button.
     */
    @OnClick({
            R.id.ll_male, R.id.ll_female, R.id.tv_birthday_tips, R.id.ll_delete
    }) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_male: {
                mSex = 1;
                maleView.setBackgroundResource(R.drawable.shape_rectangle_corner_yellow);
                femaleView.setBackgroundResource(R.drawable.shape_rectangle_corner_grey);
                break;
            }
            case R.id.ll_female: {
                mSex = 0;
                maleView.setBackgroundResource(R.drawable.shape_rectangle_corner_grey);
                femaleView.setBackgroundResource(R.drawable.shape_rectangle_corner_yellow);
                break;
            }
            case R.id.tv_birthday_tips: {
                calendar = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The picker opens on the birthday stored in the local user info, not on the
                // birthday currently in the form.
                calendar.setTimeInMillis(AppConfig.getLocalUserInfo(mContext).getBirthday());
                DatePickerDialog dialog = new DatePickerDialog(mContext, dateSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            }
            case R.id.ll_delete: {
                if (isRequestHttp) {
                    Toast.makeText(mContext, "请勿重复提交!", Toast.LENGTH_SHORT).show();
                } else {
                    // Delete sends mFamilyMemberId, which is set in edit mode or by a create or
                    // update reply.
                    mRequestType = 3;
                    isRequestHttp = true;
                    showProgressDialog("正在删除该成员...");
                    presenter = new FamilyMemberPresenter(mContext);
                    presenter.deleteFamilyMember(this, mFamilyMemberId);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置年月日
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is also saved as the local user info birthday, so the next picker
            // opens on it; the form takes it only if it passes the check below.
            calendar.set(year, monthOfYear, dayOfMonth);
            LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
            localUserInfoBean.setBirthday(calendar.getTimeInMillis());
            AppConfig.setLocalUserInfo(mContext, localUserInfoBean);
            String birthday = dateFormat.format(calendar.getTime());

            // A diffDate2 result of exactly 1 between the picked date and now rejects the date
            // with a toast; any other result fills the birthday field with the yyyy-MM-dd text.
            String currentDate = DateUtil.getCurrentDateTime();
            int diff1 = DateUtil.diffDate2(birthday, currentDate);
            if (diff1 == (1)) {
                showToastMessage("不允许设置未来日期");
            } else {
                mBirthday = birthday;
                birthdayView.setText(mBirthday);
            }
        }
    };

    @Override public void showSuccessData(FamilyMemberBean familyMemberBean) {
        // Saved before the branches because requestLink may change mRequestType to 4 during this
        // call.
        int requestType = mRequestType;
        // A null reply or an empty item list shows no toast and keeps the page open; only the
        // dialog and the busy flag are reset below.
        if (familyMemberBean != null
            && familyMemberBean.getData() != null
            && familyMemberBean.getData().getItems() != null) {
            List<FamilyMemberBean.DataBean.ItemsBean> list = familyMemberBean.getData().getItems();
            if (list.size() > 0) {
                // A create succeeds when the first item carries a positive id. From source 1 the
                // page then moves on to the link step instead of closing.
                if (mRequestType == 1) {
                    mFamilyMemberId = list.get(0).getId();
                    if (mFamilyMemberId > 0) {
                        if (mPageSource == 1) {
                            requestLink();
                        } else {
                            Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                            finishPage();
                        }
                    } else {
                        Toast.makeText(mContext, "添加成员失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (mRequestType == 2) {
                    mFamilyMemberId = list.get(0).getId();
                    long updated = list.get(0).getUpdated(); //修改成功会返回，修改时间
                    // From source 1, a successful update also moves on to the link step.
                    if (updated > 0) {
                        if (mPageSource == 1) {
                            requestLink();
                        } else {
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            finishPage();
                        }
                    } else {
                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (mRequestType == 3) {
                    mFamilyMemberId = list.get(0).getId();
                    boolean isDeleted = list.get(0).isDelected(); //删除成功会返回删除标志
                    // A deletion closes the page through finishPage, which posts an event only for
                    // source 1.
                    if (isDeleted) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        finishPage();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (mRequestType == 4) {
                    // Link reply that ends the chain started by requestLink, for example create
                    // (1) followed by link (4); on success the page closes.
                    mFamilyMemberId = list.get(0).getId();
                    long updated = list.get(0).getUpdated(); //关联成功会返回，关联时间
                    if (updated > 0) {
                        Toast.makeText(mContext, "关联成功", Toast.LENGTH_SHORT).show();
                        finishPage();
                    } else {
                        Toast.makeText(mContext, "关联失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Runs for every reply, except one that has just started a link request.
        if (mRequestType == 4 && requestType != 4) {
            return;
        }
        // For example, a source-1 create with questionId 7 returns above with requestType 1 and
        // mRequestType 4. The dialog then stays up and resubmission stays blocked until the link
        // reply comes back through here.
        cancelProgressDialog();
        isRequestHttp = false;
    }

    private void requestLink() {
        // Both ids must be positive; otherwise nothing is sent and the page closes.
        if (mQuestionId > 0 && mFamilyMemberId > 0) {
            // Switching to 4 before the call tells showSuccessData to keep the dialog and the busy
            // flag for this follow-up request.
            mRequestType = 4;
            presenter = new FamilyMemberPresenter(mContext);
            presenter.bindingFamilyMemberAndQuestion(this, mFamilyMemberId, mQuestionId);
        } else {
            // mRequestType is still 1 or 2 here, which picks the add or edit success text.
            Toast.makeText(mContext, mRequestType == 1 ? "添加成功" : "修改成功", Toast.LENGTH_SHORT).show();
            finishPage();
        }
    }

    private void finishPage() {
        // Source 1 receives the member name with showPatientEnd set, the reverse of the flags that
        // onBackClick sends.
        if (mPageSource == 1) {
            QuestionPatientEvent event = new QuestionPatientEvent();
            event.showPatientEnd = true;
            event.showPatientInfo = false;
            event.content = mName;
            EventBus.getDefault().postSticky(event);
        }
        finish();
    }

    /**
     * Any failure, including one from the link step, clears the dialog and the busy flag so the
     * user can retry. The error text is shown as given, and a null error prints as the word null.
     */
    @Override public void showFail(String error) {
        cancelProgressDialog();
        isRequestHttp = false;
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public static void start(Context context, int source) {
        // Creates a member with no preset name and questionId 0, so requestLink never links and
        // simply closes the page.
        start(context, source, "", 0);
    }

    public static void start(Context context, int source, String name, int questionId) {
        Intent starter = new Intent(context, FamilyMemberAddActivity.class);
        starter.putExtra("source", source);
        starter.putExtra("page_type", 1);
        starter.putExtra("name", name);
        starter.putExtra("questionId", questionId);
        context.startActivity(starter);
    }

    /**
     * Opens edit mode for an existing list item; the item travels as a Parcelable extra under the
     * key bean.
     */
    public static void start(Context context, int source, FamilyMemberListBean.DataBean.ItemsBean itemsBean,
        int questionId) {
        Intent starter = new Intent(context, FamilyMemberAddActivity.class);
        starter.putExtra("source", source);
        starter.putExtra("page_type", 2);
        starter.putExtra("bean", itemsBean);
        starter.putExtra("questionId", questionId);
        context.startActivity(starter);
    }
}
