/*
 * Shows one vaccine's details in tabbed pages and lets the user record or cancel its vaccination
 * for the drug box passed in the intent. onCreate builds the views, then reads the vaccine and
 * drug box from the extras, looks up the existing record and the already recorded single-dose ids
 * in RecordDao, fills the pager, and finally queues a network request. The options menu offers
 * recording only when a drug box exists and no record does, and cancelling only when a record
 * exists whose status is not 1. Recording opens a VaccineStatusDialog whose mode depends on
 * whether any first-dose ids are still unrecorded. saveRecords writes the dose-one and dose-two
 * record lists, hides both menu items and refreshes the first fragment.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.sylatec.network.HttpHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.vaccine.RecordDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.entity.vaccine.VaccineRecord;
import cn.sylatec.android.aspirin.ui.adapter.VaccinePagerAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.StatusChangeListener;
import cn.sylatec.android.aspirin.ui.fragment.VaccineFragment;
import cn.sylatec.android.aspirin.ui.fragment.VaccineStatusDialog;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含疫苗的详细页面
 */
public class VaccineDetailActivity extends BaseActivity {

	private Toolbar toolbar;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private Vaccine vaccine;
	DrugBox drugBox;

	private VaccineRecord vaccineRecord;

	int vaccineId;
	/**
	 * doseOneIds and doseTwoIds are comma-separated id strings copied from the vaccine; they are
	 * parsed with split(",") and Integer.valueOf, so each part must be a bare integer with no
	 * spaces.
	 */
	String doseOneIds;
	String doseTwoIds;

	// 提前记录的单苗列表
	private List<Integer> recordedDoses;

	/**
	 * firstStatusItem holds the vaccine_cancel item and secondStatusItem the vaccine_first item;
	 * they are kept after the menu is built so saveRecords can hide them.
	 */
	MenuItem firstStatusItem;
	MenuItem secondStatusItem;

	/**
	 * 记录接种的对话框监听
	 */
	private StatusChangeListener doseStatusListener = new DoseStatusListener(
			this);

	/**
	 * 取消记录的对话框监听
	 */
	private StatusChangeListener cancelStatusListener = new CancelStatusListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vaccine_detail);

		// initViews must run before loadExtras, because loadExtras calls setupViewPager, which
		// uses viewPager and tabStrip.
		initViews();
		loadExtras();
		loadRecords();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.vaccine_status, menu);

		firstStatusItem = menu.findItem(R.id.vaccine_cancel);
		secondStatusItem = menu.findItem(R.id.vaccine_first);

		// No drug box hides both items; a drug box without a record shows only vaccine_first; a
		// record with status 1 hides both; any other status shows only vaccine_cancel.
		if (drugBox != null) {
			if (vaccineRecord != null) {
				if (vaccineRecord.status == 1) {
					firstStatusItem.setVisible(false);
					secondStatusItem.setVisible(false);
				} else {
					firstStatusItem.setVisible(true);
					secondStatusItem.setVisible(false);
				}
			} else {
				firstStatusItem.setVisible(false);
				secondStatusItem.setVisible(true);
			}
		} else {
			firstStatusItem.setVisible(false);
			secondStatusItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.vaccine_first:
			hasPendingDoses();
			VaccineStatusDialog df1;
			// Mode 1 is used when every first-dose id is already recorded or there are none, mode
			// 2 otherwise; e.g. doseOneIds "3,5" with recordedDoses [3] leaves 5 pending, so
			// newInstance(2).
			if (!hasPendingDoses()) {
				df1 = VaccineStatusDialog
						.newInstance(1);
			} else {
				df1 = VaccineStatusDialog
						.newInstance(2);
			}

			df1.setOnStatusChangeListener(doseStatusListener);

			df1.show(getFragmentManager(), "DialogVaccineChangeStatusFragment1");

			break;

		case R.id.vaccine_cancel:
			VaccineStatusDialog df2 = VaccineStatusDialog
					.newInstance(3);

			df2.setOnStatusChangeListener(cancelStatusListener);

			df2.show(getFragmentManager(), "DialogVaccineChangeStatusFragment2");

			break;
		default:
			break;
		}

		// Falls through to the superclass for every item, so items not handled here, such as home,
		// keep their default handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置 toolbar 以及 tablayout
	 */
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("疫苗详情");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.ic_back_home_toolbar);
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_title_strip);

		viewPager = (ViewPager) findViewById(R.id.pager);

	}

	/**
	 * 设置ViewPager及 TabStrip 标签
	 */
	private void setupViewPager(Vaccine vaccine) {
		// drugBox and vaccineRecord can be null here when no drug box was passed.
		VaccinePagerAdapter adapter = new VaccinePagerAdapter(
				getSupportFragmentManager(), vaccine, drugBox, vaccineRecord);

		viewPager.setAdapter(adapter);

		tabStrip.setViewPager(viewPager);

	}

	/**
	 * 获取各种数据
	 */
	private void loadExtras() {

		// Without extras nothing is loaded and the pager never gets an adapter.
		if (getIntent().getExtras() != null) {

			// 获取 vaccine 详情
			this.vaccine = (Vaccine) getIntent().getSerializableExtra("vaccine");

			// 获取 一针和二针的 包含疫苗
			this.vaccineId = this.vaccine.id;
			this.doseOneIds = this.vaccine.firstDoseIds;
			this.doseTwoIds = this.vaccine.secondDoseIds;

			// 获取 drugBox
			this.drugBox = getIntent().getParcelableExtra("drugBox");

			// The record lookups depend on the drug box id; without a drug box, vaccineRecord and
			// recordedDoses stay null.
			if (drugBox != null) {
				// 获取 vaccinerecord 的接种记录
				vaccineRecord = RecordDao.getInstance(context).getRecord(
						Long.valueOf(drugBox.id), vaccineId);
				// 获取 单苗记录
				recordedDoses = RecordDao.getInstance(context).getRecordedVaccineIds(
						Long.valueOf(drugBox.id));
			}

			setupViewPager(vaccine);

		}
	}

	private String getTitleText() {
		return getString(R.string.vaccine_detail);
	}

	/**
	 * 请求当前页面的数据
	 */
	private void loadRecords() {
		HttpHelper.addRequest(new LoadRecordsRequest(this,
				1, getTitleText(),
				new RecordSuccessListener(this),
				new RecordErrorListener(this)));
	}

	/**
	 * 查询第一针包含的单苗是否都已被记录
	 * 
	 * @return 是否还有未记录的单苗
	 */
	private boolean hasPendingDoses() {

		// An empty doseOneIds gives false, an empty recorded list gives true, and otherwise the
		// result is true if any listed id is missing from recordedDoses.
		if (!TextUtils.isEmpty(doseOneIds)) {

			if (recordedDoses.size() > 0) {

				if (doseOneIds.contains(",")) {

					String[] doseIds = doseOneIds.split(",");
					boolean needs = false;
					// The loop does not stop at the first miss; it still checks every id.
					for (String id : doseIds) {
						if (!isRecorded(id)) {
							needs = true;
						}
					}
					return needs;
				} else {

					if (!isRecorded(doseOneIds)) {
						return true;
					} else {
						return false;
					}
				}

			} else
				return true;
		} else
			return false;

	}

	// 单苗 id 是否在已记录的列表中
	private boolean isRecorded(String id) {
		for (Integer recordedId : recordedDoses) {
			// Matches by comparing the recorded id's decimal string with the token, so a token
			// such as " 5" would not match 5.
			if (String.valueOf(recordedId).equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新第一个 Fragment
	 */
	final void updateFragment() {
		// Only index 0 of the fragment list is updated, and it is cast to VaccineFragment, so that
		// position must hold one.
		if (getSupportFragmentManager() != null
				&& getSupportFragmentManager().getFragments().size() > 0) {
			((VaccineFragment) getSupportFragmentManager().getFragments().get(0))
					.update(drugBox, vaccineId);
		}
	}

	/**
	 * 保存 vaccine 相关的数据
	 */
	final void saveRecords() {
		// 更新vaccine
		// 直接保存
		RecordDao.getInstance(context).saveRecords(buildDoseOneRecords(),
				drugBox, 1);

		// 保存 该 vaccine 的 第二剂次
		RecordDao.getInstance(context).saveRecords(buildDoseTwoRecords(),
				drugBox, 2);

		// 隐藏menuitem
		if (secondStatusItem != null && firstStatusItem != null) {
			// Once the records are saved, neither recording nor cancelling is offered until the
			// menu is rebuilt.
			firstStatusItem.setVisible(false);
			secondStatusItem.setVisible(false);
		}

		updateFragment();

	}

	// 构造 需要被记录的 单苗记录及 第一针 的单苗列表
	private List<VaccineRecord> buildDoseOneRecords() {

		// The list starts with the vaccine itself, stamped with the current time, followed by its
		// component ids stamped 0; e.g. vaccineId 10 and doseOneIds "3,5" give (10,1,now),
		// (3,1,0), (5,1,0).
		List<VaccineRecord> doses = new ArrayList<VaccineRecord>();

		// 创建 第一针 的 组合苗
		VaccineRecord vaccineRecord = new VaccineRecord();
		vaccineRecord.vaccineId = vaccineId;
		vaccineRecord.doseNumber = 1; // 第一针
		vaccineRecord.vaccinationTime = System.currentTimeMillis();
		doses.add(vaccineRecord);

		// 判断当前 组合苗 是否包含 其它的 单苗
		// 默认接种时间为0
		if (!TextUtils.isEmpty(doseOneIds)) {

			if (doseOneIds.contains(",")) {
				String[] doseIds = doseOneIds.split(",");

				for (String id : doseIds) {

					VaccineRecord vaccineRecordOther = new VaccineRecord();
					vaccineRecordOther.vaccineId = Integer.valueOf(id);
					vaccineRecordOther.vaccinationTime = 0;// 默认为0L
					vaccineRecordOther.doseNumber = 1;
					doses.add(vaccineRecordOther);
				}

			} else {

				VaccineRecord vaccineRecordOther = new VaccineRecord();
				vaccineRecordOther.vaccineId = Integer.valueOf(doseOneIds);
				vaccineRecordOther.doseNumber = 1;
				vaccineRecordOther.vaccinationTime = 0;// 默认为0L
				doses.add(vaccineRecordOther);
			}
		}

		return doses;
	}

	// 构造 需要被记录的 单苗记录及 第二针 的单苗列表
	private List<VaccineRecord> buildDoseTwoRecords() {

		// Unlike dose one, there is no entry for the vaccine itself, so an empty doseTwoIds yields
		// an empty list.
		List<VaccineRecord> doses = new ArrayList<VaccineRecord>();

		// 判断当前 组合苗 是否包含 其它的 单苗
		if (!TextUtils.isEmpty(doseTwoIds)) {

			if (doseTwoIds.contains(",")) {

				String[] doseIds = doseTwoIds.split(",");

				for (String id : doseIds) {
					VaccineRecord vaccineRecordOther = new VaccineRecord();
					vaccineRecordOther.vaccineId = Integer.valueOf(id);
					vaccineRecordOther.doseNumber = 2;
					vaccineRecordOther.vaccinationTime = 0;// 默认为0L
					doses.add(vaccineRecordOther);
				}

			} else {

				VaccineRecord vaccineRecordOther = new VaccineRecord();
				vaccineRecordOther.vaccineId = Integer.valueOf(doseTwoIds);
				vaccineRecordOther.doseNumber = 2;
				vaccineRecordOther.vaccinationTime = 0;// 默认为0L
				doses.add(vaccineRecordOther);
			}

		}

		return doses;

	}

}
