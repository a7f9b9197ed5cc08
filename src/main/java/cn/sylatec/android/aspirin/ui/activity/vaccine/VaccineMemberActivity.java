/*
 * Edits one family member's name, sex and time value for the vaccine feature, either adding a new
 * member or changing an existing one. The intent picks the mode: a "member" extra preloads the
 * fields, and a "TYPE" extra of true selects add mode. Each tap on a field opens a dialog whose
 * result updates both the TextView and the in-memory Memberbean, and that bean is what gets sent.
 * The right toolbar button hands the bean to VaccineMemberPresenter, and showSuccess closes the
 * screen once the presenter reports back.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.presenter.VaccineMemberPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.view.VaccineMemberView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

public class VaccineMemberActivity extends BaseActivity implements VaccineMemberView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_brontime)
    TextView tvBrontime;
    @Bind(R.id.tv_age)
    TextView tvAge;

    /**
     * True only when started through getCallingIntent(context, true); the member-based factory
     * sets no TYPE extra, so that path edits.
     */
    private boolean isAdd;

    /**
     * Never null after initView: it is either the member passed in or a fresh bean.
     */
    private Memberbean memberbean;

    private VaccineMemberPresenter vaccineMemberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_member);
        ButterKnife.bind(this);

        initView();

        // Created after initView; only onRightClick uses it, and that runs later on a user tap.
        vaccineMemberPresenter = new VaccineMemberPresenter(mContext, this);
    }

    private void initView() {
        initToolBar(toolbar);

        memberbean = getIntent().getParcelableExtra("member");

        isAdd = getIntent().getBooleanExtra("TYPE", false);

        mToolbarView.setLeftTitle("返回");

        if (isAdd) {
            mToolbarView.setRightTitle("添加");
        } else {
            mToolbarView.setRightTitle("修改");
        }

        if (memberbean != null) {
            tvName.setText(memberbean.getName());
            // Sex 1 is shown as 男 and every other value as 女; the sex picker below stores 2 for 女.
            tvSex.setText(memberbean.getSex() == 1 ? "男" : "女");
            tvAge.setText(String.valueOf(memberbean.getAge()));
            // getBornTime is in milliseconds, the same unit that the date picker stores through
            // setBornTime.
            tvBrontime.setText(DateUtil.getDate(memberbean.getBornTime()));
        } else {
            memberbean = new Memberbean();
        }

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(VaccineMemberActivity.this)
                        .title("输入名称")
                        .input("输入名称", tvName.getText(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                tvName.setText(input);
                                memberbean.setName(input.toString());
                            }
                        })
                        .positiveText("确定")
                        .show()

                ;
            }
        });

        tvBrontime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar calendar = Calendar.getInstance();

                // With no stored time (zero or negative), the picker opens on today; otherwise it
                // opens on the stored date.
                if (memberbean.getBornTime() <= 0) {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                } else {
                    calendar.setTimeInMillis(memberbean.getBornTime());
                }

                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The fresh Calendar keeps the current clock time, and only its year,
                        // month and day are replaced, so the stored value carries the time of day
                        // of the pick.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is
                        // passed through unchanged.
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        long newTime = calendar.getTimeInMillis();
                        // Age and time are computed together and written to both views and the
                        // bean, so they stay consistent.
                        int age = DateUtil.getAge(calendar.getTime());

                        String date = DateUtil.getDate(newTime);

                        tvAge.setText(String.valueOf(age));
                        tvBrontime.setText(date);

                        memberbean.setBornTime(newTime);
                        memberbean.setAge(age);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                );

                dialog.show();
            }
        });

        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Preselects index 1 when the shown text is 男 and index 0 otherwise.
                int i = tvSex.getText().equals("男") ? 1 : 0;

                new MaterialDialog.Builder(VaccineMemberActivity.this)
                        .title("选择性别")
                        .items(R.array.sex_array)
                        .itemsCallbackSingleChoice(i, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                tvSex.setText(text);

                                // Reads back the text just set, storing 1 for 男 and 2 for anything
                                // else.
                                VaccineMemberActivity.this.memberbean.setSex(tvSex.getText().equals("男") ? 1 : 2);

                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
            }
        });
    }

    /**
     * Edit-mode intent: without TYPE, isAdd defaults to false and the fields preload from this
     * member.
     */
    public static Intent getCallingIntent(Context context, Memberbean memberbean) {
        Intent intent = new Intent(context, VaccineMemberActivity.class);
        intent.putExtra("member", memberbean);
        return intent;
    }

    /**
     * Add-mode intent when isAdd is true; no member is passed, so initView starts from a new bean.
     */
    public static Intent getCallingIntent(Context context, boolean isAdd) {
        Intent intent = new Intent(context, VaccineMemberActivity.class);
        intent.putExtra("TYPE", isAdd);
        return intent;
    }

    @Override
    public void onRightClick(View v) {

        if (isAdd) {
            // Add mode enforces the same 5-member cap as VaccineListActivity.addMember; at 5, only
            // a notice is shown.
            if (vaccineMemberPresenter.getMemberCount() >= 5) {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("成员最多添加5个")
                        .show();
            } else {
                vaccineMemberPresenter.addMember(memberbean);
            }
        } else {
            // Edit mode sends the bean with no count check.
            vaccineMemberPresenter.updateMember(memberbean);
        }
    }

    @Override
    public void showSuccess() {
        // Called by the presenter after a successful save. Closing the screen returns to
        // VaccineListActivity when it was the caller, and its onStart reloads the list.
        finish();
    }
}
