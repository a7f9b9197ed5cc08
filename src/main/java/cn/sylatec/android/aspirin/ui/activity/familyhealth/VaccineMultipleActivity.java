/*
 * Shows a vaccine that is given in several doses, with optional details of a family member's
 * vaccination box, and lets the user record the vaccination. onCreate reads the vaccine and box
 * from the intent and looks up the local record and the box's vaccine ids through DrugNameDao. It
 * then fills the header, status and dose hint, and starts network requests for the vaccine detail
 * and the FAQs. Related drugs and articles are requested only when bindVaccine finds their ids.
 * The menu offers add or edit depending on the stored record, and saveRecords writes primary and
 * secondary records before refreshing the status text.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.vaccine.DrugNameDao;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.entity.vaccine.VaccineRecord;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.cache.ArticleCache;
import cn.sylatec.android.aspirin.ui.activity.article.cache.ArticleDao;
import cn.sylatec.android.aspirin.ui.adapter.ArticleListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.FaqListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.OnArticleActionListener;
import cn.sylatec.android.aspirin.ui.adapter.OnDrugClickListener;
import cn.sylatec.android.aspirin.ui.adapter.OnFaqClickListener;
import cn.sylatec.android.aspirin.util.CommonUtil;
import cn.sylatec.android.aspirin.util.DateUtil;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.ApiGetRequest;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 疫苗详情（多次剂量）页面
 */
public class VaccineMultipleActivity extends BaseActivity {

	/**
	 * Request code for the login screen; onActivityResult reacts only to this code and only when
	 * the result code is 20000.
	 */
	private static final int REQUEST_LOGIN = 102;
	/**
	 * Set from the intent in readIntent; onCreate and loadFaqs dereference it, so the screen
	 * expects the intent to carry a vaccine.
	 */
	Vaccine vaccine;
	/**
	 * Copied from vaccine in readIntent together with primaryIds and secondaryIds; the record
	 * builders and hasMissingDoses read these copies, not the vaccine object.
	 */
	int vaccineId;
	String primaryIds;
	String secondaryIds;
	/**
	 * Stored record for this vaccine in the current box, or null if none exists;
	 * updateVaccineStatus reloads it and onCreateOptionsMenu uses it to choose the visible action.
	 */
	VaccineRecord vaccineRecord;
	DrugBox drugBox;
	private List<Integer> boxDrugIds; // 接种盒包含的疫苗Id
	/**
	 * Created only by fetchVaccine when the network is available, so it can still be null when
	 * dismissLoading runs.
	 */
	private MaterialDialog loadingDialog;

	private Toolbar toolbar;
	/**
	 * Both menu items stay null until onCreateOptionsMenu runs; saveRecords checks them before
	 * hiding.
	 */
	MenuItem editMenuItem;
	MenuItem addMenuItem;
	
	private LinearLayout boxInfoLayout;
	private RelativeLayout doseHeaderLayout;
	private ImageView sexIcon;
	private TextView infoText;
	private TextView statusText;
	private TextView nameText;
	private TextView symptomText;
	private TextView noticeText;
	private TextView effectText;
	private TextView sideEffectText;
	private TextView contraindicationText;
	private RelativeLayout doseLayout;
	private TextView doseText;
	private TextView intervalText;
	private TextView handlingText;
	private RelativeLayout historyLayout;
	private RelativeLayout reminderLayout;
	private LinearLayout nameLayout;
	private LinearLayout symptomLayout;
	private LinearLayout noticeLayout;
	private LinearLayout effectLayout;
	private LinearLayout sideEffectLayout;
	LinearLayout drugsLayout;
	LinearLayout articlesLayout;
	private RecyclerView drugsRecycler;
	private RecyclerView articlesRecycler;
	TextView recordText;

	private LinearLayout faqLayout; // 常见问题模块
	private RecyclerView faqRecycler; // 常见问题列表
	private Button moreFaqButton; // 查看更多按钮
	List<Faq> faqs; // 常见问题列表
	JSONObject faqJson;
	JSONObject extraJson;

	/**
	 * 视图点击监听接口
	 */
	private View.OnClickListener clickListener = new VaccineMultipleClickListener(this);

	/**
	 * Listener objects receive this activity, so the separate handler classes can reach its
	 * package-visible fields and final methods.
	 */
	private OnArticleActionListener articleActionListener = new VaccineArticleActionListener(this);

	private OnDrugClickListener drugItemListener = new VaccineDrugClickListener(this);
	private OnFaqClickListener faqClickListener = new VaccineFaqClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_LOGIN:
			switch (resultCode) {
			case 20000:
				// Even with the expected result code, the advisory screen opens only if the
				// session now reports a logged-in user.
				if (session.isLoggedIn()) {
					AVAnalytics.onEvent(context, "event_advisoryVaccine_home");
					MobclickAgent.onEvent(context, "event_advisoryVaccine_home");
					// The cached article list is cleared before the advisory screen opens; both
					// the vaccine and the box are passed on as extras.
					ArticleDao.getInstance(context).setCache((ArticleCache) null);
					Intent intent = new Intent(context, VaccineAdvisoryActivity.class);
					intent.putExtra("vaccine", vaccine);
					intent.putExtra("drugBox", drugBox);
					openActivity(intent);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定疫苗数据
	 */
	private void bindVaccine(Vaccine vaccine) {
		// With a null vaccine no section changes, but the loading dialog is still dismissed at the
		// end, so a failed detail load does not leave the spinner showing.
		if (vaccine != null) {
			// 药品
			if (TextUtils.isEmpty(vaccine.relatedDrugs)) {
				drugsLayout.setVisibility(View.GONE);
			} else {
				loadDrugs(vaccine);
			}
			// 文章
			if (TextUtils.isEmpty(vaccine.articleIds)) {
				articlesLayout.setVisibility(View.GONE);
			} else {
				loadArticles(vaccine);
			}
			// Each description follows the same rule: if the text is non-empty it is rendered as
			// HTML and its layout is shown, otherwise the whole layout is hidden.
			if (!TextUtils.isEmpty(vaccine.nameDescription)) {
				effectText.setText(Html.fromHtml(vaccine.nameDescription));
				nameLayout.setVisibility(View.VISIBLE);
			} else {
				nameLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(vaccine.symptomDescription)) {
				sideEffectText.setText(Html.fromHtml(vaccine.symptomDescription));
				symptomLayout.setVisibility(View.VISIBLE);
			} else {
				symptomLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(vaccine.noticeDescription)) {
				contraindicationText.setText(Html.fromHtml(vaccine.noticeDescription));
				noticeLayout.setVisibility(View.VISIBLE);
			} else {
				noticeLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(vaccine.effectDescription)) {
				intervalText.setText(Html.fromHtml(vaccine.effectDescription));
				effectLayout.setVisibility(View.VISIBLE);
			} else {
				effectLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(vaccine.sideEffectDescription)) {
				handlingText.setText(Html.fromHtml(vaccine.sideEffectDescription));
				sideEffectLayout.setVisibility(View.VISIBLE);
			} else {
				sideEffectLayout.setVisibility(View.GONE);
			}
		}
		dismissLoading();
	}

	/**
	 * 绑定药品列表
	 */
	private void showDrugs(List<Drug> drugs) {
		// Gives the list a fixed height of 72dp per row, converted to pixels; for example, 3 drugs
		// give 216dp. A longer row would be clipped.
		drugsRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, drugs.size() * 72)));
		RecyclerView.Adapter adapter = new DrugListAdapter(context, drugs, false, drugItemListener);
		drugsRecycler.setAdapter(adapter);
		drugsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取药品列表
	 */
	private void loadDrugs(Vaccine vaccine) {
		VaccineDrugsRequest request = new VaccineDrugsRequest(this, 1, getAdvisoryUrl(), new VaccineDrugsResponseListener(this), new VaccineDrugsErrorListener(this), vaccine);
		RequestManager.addRequest(request);
	}

	/**
	 * 绑定文章列表
	 */
	private void showArticles(List<Article> articles) {
		articlesRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, articles.size() * 84)));
		RecyclerView.Adapter adapter = new ArticleListAdapter(context, articles, articleActionListener);
		((ArticleListAdapter) adapter).enableFooter();
		((ArticleListAdapter) adapter).setShowFlag(true);
		((ArticleListAdapter) adapter).setFlagResource(R.drawable.ic_flag_recommended);
		articlesRecycler.setAdapter(adapter);
		articlesLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取文章列表
	 */
	private void loadArticles(Vaccine vaccine) {
		// The article ids string is appended to the query as it is; for example, "5,7" gives
		// "?ids=5,7".
		StringBuffer url = new StringBuffer(getString(R.string.articles_get_advisory_url));
		url.append("?ids=" + vaccine.articleIds);
		ApiGetRequest request = new ApiGetRequest(url.toString(), new VaccineArticlesResponseListener(this), new VaccineArticlesErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 读取上个页面数据
	 */
	private void readIntent() {
		// Reads extras only when some exist; drugBox may be absent, in which case vaccineRecord
		// and boxDrugIds stay null.
		if (getIntent().getExtras() != null) {
			vaccine = (Vaccine) getIntent().getSerializableExtra("vaccine");
			vaccineId = vaccine.id;
			primaryIds = vaccine.primaryIds;
			secondaryIds = vaccine.secondaryIds;
			drugBox = getIntent().getParcelableExtra("drugBox");
			if (drugBox != null) {
				long boxId = 0;
				try {
					// A box id that cannot be parsed as a long leaves boxId at 0, and the record
					// and id lookups then use 0.
					boxId = Long.valueOf(drugBox.id);
				} catch (Exception e) {
					// id 无法解析时保持为 0
				}
				// 疫苗接种记录
				vaccineRecord = DrugNameDao.getInstance(context).getRecord(boxId, vaccineId);
				// 接种盒 包含的疫苗
				boxDrugIds = DrugNameDao.getInstance(context).getVaccineIds(boxId);
			}
		}
	}

	private void initViews() {
		// toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// initViews must run after readIntent, because the box header and the vaccine texts below
		// read drugBox and vaccine.
		toolbar.setTitle(getString(R.string.title_activity_vaccine_multiple));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		boxInfoLayout = (LinearLayout) findViewById(R.id.drug_box_info_layout);
		doseHeaderLayout = (RelativeLayout) findViewById(R.id.dose_header_layout);
		noticeLayout = (LinearLayout) findViewById(R.id.vaccine_notice_layout);
		effectLayout = (LinearLayout) findViewById(R.id.vaccine_effect_layout);
		sideEffectLayout = (LinearLayout) findViewById(R.id.vaccine_side_effect_layout);
		nameLayout = (LinearLayout) findViewById(R.id.vaccine_name_layout);
		symptomLayout = (LinearLayout) findViewById(R.id.vaccine_symptom_layout);
		// nameLayout is looked up twice; both calls return the same view, so the second has no
		// further effect.
		nameLayout = (LinearLayout) findViewById(R.id.vaccine_name_layout);

		sexIcon = (ImageView) findViewById(R.id.drugs_icon_sex);
		infoText = (TextView) findViewById(R.id.drugs_info);
		statusText = (TextView) findViewById(R.id.dose_status_text);
		doseLayout = (RelativeLayout) findViewById(R.id.dose_layout);
		doseText = (TextView) findViewById(R.id.dose_text);
		nameText = (TextView) findViewById(R.id.name_text);
		symptomText = (TextView) findViewById(R.id.symptom_text);
		noticeText = (TextView) findViewById(R.id.notice_text);
		effectText = (TextView) findViewById(R.id.effect_text);
		sideEffectText = (TextView) findViewById(R.id.side_effect_text);
		contraindicationText = (TextView) findViewById(R.id.contraindication_text);
		intervalText = (TextView) findViewById(R.id.interval_text);
		handlingText = (TextView) findViewById(R.id.handling_text);
		historyLayout = (RelativeLayout) findViewById(R.id.vaccine_record_layout);
		reminderLayout = (RelativeLayout) findViewById(R.id.add_vaccine_reminder_layout);

		faqLayout = (LinearLayout) findViewById(R.id.faq_recommend_layout);
		faqRecycler = (RecyclerView) findViewById(R.id.faq_recommend_list);
		moreFaqButton = (Button) findViewById(R.id.more_faq_button);
		faqRecycler.setLayoutManager(new LinearLayoutManager(context));
		faqRecycler.setItemAnimator(new DefaultItemAnimator());
		moreFaqButton.setOnClickListener(clickListener);

		drugsLayout = (LinearLayout) findViewById(R.id.drugs_layout);
		articlesLayout = (LinearLayout) findViewById(R.id.vaccine_article_layout);
		drugsRecycler = (RecyclerView) findViewById(R.id.drugs_list);
		articlesRecycler = (RecyclerView) findViewById(R.id.vaccine_article_list);
		recordText = (TextView) findViewById(R.id.vaccine_record_text);
		drugsRecycler.setLayoutManager(new LinearLayoutManager(context));
		articlesRecycler.setLayoutManager(new LinearLayoutManager(context));

		historyLayout.setOnClickListener(clickListener);
		reminderLayout.setOnClickListener(clickListener);
		recordText.setOnClickListener(clickListener);
		// 接种盒信息
		if (drugBox != null) {
			// Builds a line such as "name:  男 , 2015年03月01日出生, 孕妇"; gender 1 is shown as 男 and any
			// other value as 女.
			boxInfoLayout.setVisibility(View.VISIBLE);
			StringBuffer info = new StringBuffer();
			info.append(drugBox.name + ": ");
			info.append((drugBox.gender == 1) ? " 男 " : " 女 ");
			info.append(", " + DateUtil.format(drugBox.birthday, "yyyy年MM月dd日") + "出生");
			if (drugBox.pregnant == 1) {
				info.append(", 孕妇");
			}
			// Only genders 1 and 2 set an icon; for other values the layout's default image stays.
			if (drugBox.gender == 1) {
				sexIcon.setImageResource(R.drawable.ic_boy);
			} else if (drugBox.gender == 2) {
				sexIcon.setImageResource(R.drawable.ic_girl);
			}
			infoText.setText(info.toString());
		} else {
			boxInfoLayout.setVisibility(View.GONE);
		}

		// 疫苗信息
		if (vaccine != null) {
			// updateDoseInfo also refreshes the status text through updateVaccineStatus, so the
			// status is set before the name, symptom and notice texts.
			updateDoseInfo();
			if (!TextUtils.isEmpty(vaccine.name)) {
				nameText.setText(Html.fromHtml(vaccine.name));
			} else {
				nameText.setText("尚不明确");
			}
			if (!TextUtils.isEmpty(vaccine.symptoms)) {
				symptomText.setText(Html.fromHtml(vaccine.symptoms));
			} else {
				symptomText.setText("尚不明确");
			}
			if (!TextUtils.isEmpty(vaccine.notice)) {
				noticeText.setText(Html.fromHtml(vaccine.notice));
			} else {
				noticeText.setText("尚不明确");
			}
		}
	}

	/**
	 * 更新接种剂次的数据与显示
	 */
	private void updateDoseInfo() {
		if (vaccine != null) {
			updateVaccineStatus();
			if (!TextUtils.isEmpty(vaccine.primaryIds)) {
				// 接种剂次计算
				String pids = vaccine.primaryIds;
				String[] ids;
				// If an ASCII comma is present, only ASCII commas are split on, and the full-width
				// comma is used only otherwise; for example, "12,13" gives ["12","13"] and "12"
				// gives ["12"].
				if (pids.contains(",")) {
					ids = pids.split(",");
				} else if (pids.contains("，")) {
					ids = pids.split("，");
				} else {
					ids = new String[] { pids };
				}
				// The ids are compared as strings against the box ids below, so "12" matches box
				// id 12 but " 12" does not.
				List<String> ids2 = Arrays.asList(ids);
				long boxId = 0;
				try {
					// If drugBox is null, the dereference throws inside the try and is caught, so
					// boxId stays 0 and the lookup runs for box 0.
					boxId = Long.valueOf(drugBox.id);
				} catch (Exception e) {
					// id 无法解析时保持为 0
				}
				// This reloads the box's vaccine ids instead of using boxDrugIds, so the dose hint
				// reflects the database at the time of the call.
				List<Integer> boxIds = DrugNameDao.getInstance(context).getVaccineIds(boxId);
				if (boxIds != null && boxIds.size() > 0) {
					List<String> idStrings = new ArrayList<String>();
					for (int id : boxIds) {
						// Negative ids are left out of the comparison; if the box holds only
						// negative ids, the code takes the same path as an empty box.
						if (id > -1) {
							idStrings.add(String.valueOf(id));
						}
					}
					if (idStrings.size() > 0) {
						// If any primary id is absent from the box, the dose hint is shown; if all
						// are present, the dose layout is hidden.
						boolean missing = false;
						for (String id : ids2) {
							if (!idStrings.contains(id)) {
								missing = true;
								break;
							}
						}
						if (missing) {
							if (ids != null) {
								// Numbers the doses listed in primaryIds; for example, two ids
								// produce "1、2、", the substring drops the trailing separator to
								// give "1、2", and the total passed to the string is 3.
								StringBuilder builder = new StringBuilder();
								for (int i = 0; i < ids.length; i++) {
									builder.append(i + 1);
									builder.append("、");
								}
								String dosePoints = builder.substring(0, builder.length() - 1);
								doseText.setText(getString(R.string.vaccine_dose_info, dosePoints, ids.length + 1));
							} else {
								doseText.setText(getString(R.string.vaccine_dose_info, 1, 2));
							}
							// 改变 doseLayout 布局
							if (doseHeaderLayout.getVisibility() == View.GONE) {
								// When the dose header is hidden, the dose block gets 18dp margins
								// on the left, top and right, converted to pixels, so it stands
								// alone.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								int margin = CommonUtil.dipToPx(context, 18f);
								params.setMargins(margin, margin, margin, 0);
								doseLayout.setLayoutParams(params);
							}
						} else {
							doseLayout.setVisibility(View.GONE);
						}
					} else {
						// No usable box ids: the dose hint is built exactly as in the missing
						// case, because nothing in the box can cover the doses.
						if (ids != null) {
							StringBuilder builder = new StringBuilder();
							for (int i = 0; i < ids.length; i++) {
								builder.append(i + 1);
								builder.append("、");
							}
							String dosePoints = builder.substring(0, builder.length() - 1);
							doseText.setText(getString(R.string.vaccine_dose_info, dosePoints, ids.length + 1));
						} else {
							doseText.setText(getString(R.string.vaccine_dose_info, 1, 2));
						}
						// 改变 doseLayout 布局
						if (doseHeaderLayout.getVisibility() == View.GONE) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							int margin = CommonUtil.dipToPx(context, 18f);
							params.setMargins(margin, margin, margin, 0);
							doseLayout.setLayoutParams(params);
						}
					}
				} else {
					// Null or empty box id list: same dose hint and margin handling as above.
					if (ids != null) {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < ids.length; i++) {
							builder.append(i + 1);
							builder.append("、");
						}
						String dosePoints = builder.substring(0, builder.length() - 1);
						doseText.setText(getString(R.string.vaccine_dose_info, dosePoints, ids.length + 1));
					} else {
						doseText.setText(getString(R.string.vaccine_dose_info, 1, 2));
					}
					// 改变 doseLayout 布局
					if (doseHeaderLayout.getVisibility() == View.GONE) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						int margin = CommonUtil.dipToPx(context, 18f);
						params.setMargins(margin, margin, margin, 0);
						doseLayout.setLayoutParams(params);
					}
				}
			} else {
				// Without primary ids there is only one dose to track, so the dose block is
				// hidden.
				doseLayout.setVisibility(View.GONE);
			}
		} else {
			statusText.setText("未完成");
		}
	}

	/**
	 * 获取疫苗列表
	 */
	private void fetchVaccine() {
		// When offline, only a toast is shown; no dialog is created and no request is queued.
		if (CommonUtil.isNetworkAvailable(context)) {
			// An indeterminate progress dialog that stays until dismissLoading is called, for
			// example at the end of bindVaccine.
			loadingDialog = new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
			loadingDialog.show();
			VaccineDetailRequest request = new VaccineDetailRequest(this, 1, getVaccineListUrl(), new VaccineDetailResponseListener(this), new VaccineDetailErrorListener(this));
			RequestManager.addRequest(request);
		} else {
			showToast("请检查网络");
		}
	}

	/**
	 * Dismisses only when the dialog exists and is still showing, so repeated calls or calls made
	 * while offline are harmless.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private String getVaccineListUrl() {
		return getString(R.string.vcs_vaccine_list_url);
	}

	private String getAdvisoryUrl() {
		return getString(R.string.vcs_treatment_advisory_url);
	}

	/**
	 * Reads the record from the database again on every call, so after saveRecords the status
	 * reflects what was just written.
	 */
	final void updateVaccineStatus() {
		if (drugBox != null) {
			long boxId = 0;
			try {
				// Same parse rule as elsewhere: an unparseable id leaves boxId at 0.
				boxId = Long.valueOf(drugBox.id);
			} catch (Exception e) {
				// id 无法解析时保持为 0
			}
			vaccineRecord = DrugNameDao.getInstance(context).getRecord(boxId, vaccineId);
		}
		// With no box, vaccineRecord keeps whatever readIntent set, which is null, so the status
		// reads 未完成.
		if (vaccineRecord != null) {
			// 已完成接种
			if (vaccineRecord.status == 1) {
				// Status 1 with a positive time shows the completion date; a time of 0 (as in the
				// secondary records built here) shows only 已完成.
				if (vaccineRecord.time > 0) {
					statusText.setText("已完成, " + DateUtil.formatDate(vaccineRecord.time));
				} else {
					statusText.setText("已完成");
				}
			} else if (vaccineRecord.status == 2) {
				// Status 2 is split by record type: type 2 reports that a mutually exclusive
				// vaccine has already been given, and types 1 and others show 已完成.
				if (vaccineRecord.type == 1) {
					// 已完成接种
					statusText.setText("已完成");
				} else if (vaccineRecord.type == 2) {
					// 已完成同类疫苗
					statusText.setText("已有互斥疫苗完成接种，不需要接种");
				} else {
					statusText.setText("已完成");
				}
			}
		} else {
			statusText.setText("未完成");
		}
	}

	/**
	 * 保存疫苗接种记录
	 */
	final void saveRecords() {
		// Primary records (this vaccine plus its primary ids) are saved with flag 1, and secondary
		// ids with flag 2, for the current box.
		DrugNameDao.getInstance(context).saveRecords(buildPrimaryRecords(), drugBox, 1);
		DrugNameDao.getInstance(context).saveRecords(buildSecondaryRecords(), drugBox, 2);
		// Once recorded, neither add nor edit is offered; the check covers the case where the menu
		// has not been created yet.
		if (addMenuItem != null && editMenuItem != null) {
			editMenuItem.setVisible(false);
			addMenuItem.setVisible(false);
		}
		// Refreshes the status text from the records just saved.
		updateVaccineStatus();
	}

	private List<VaccineRecord> buildPrimaryRecords() {
		List<VaccineRecord> primaryRecords = new ArrayList<VaccineRecord>();
		// The first record is this vaccine itself, stamped with the current time; the extra
		// primary ids get time 0. For example, "12,13" yields three records.
		VaccineRecord trueVaccine = new VaccineRecord();
		trueVaccine.vaccineId = vaccineId;
		trueVaccine.type = 1;
		trueVaccine.time = System.currentTimeMillis();
		primaryRecords.add(trueVaccine);
		if (!TextUtils.isEmpty(primaryIds)) {
			// Ids are split on ',' or '，', as in updateDoseInfo. A non-numeric id makes
			// Integer.valueOf throw NumberFormatException, which escapes saveRecords before
			// anything is saved.
			if (primaryIds.contains(",") || primaryIds.contains("，")) {
				String[] ids = primaryIds.split("[,，]");
				for (String id : ids) {
					VaccineRecord record = new VaccineRecord();
					record.vaccineId = Integer.valueOf(id);
					record.time = 0;
					record.type = 1;
					primaryRecords.add(record);
				}
			} else {
				VaccineRecord record = new VaccineRecord();
				record.vaccineId = Integer.valueOf(primaryIds);
				record.type = 1;
				record.time = 0;
				primaryRecords.add(record);
			}
		}
		return primaryRecords;
	}

	private List<VaccineRecord> buildSecondaryRecords() {
		List<VaccineRecord> secondaryRecords = new ArrayList<VaccineRecord>();
		if (!TextUtils.isEmpty(secondaryIds)) {
			// Secondary ids become type 2 records with time 0; empty or null secondaryIds yields
			// an empty list, which is still passed to saveRecords.
			if (secondaryIds.contains(",") || secondaryIds.contains("，")) {
				String[] ids = secondaryIds.split("[,，]");
				for (String id : ids) {
					VaccineRecord record = new VaccineRecord();
					record.vaccineId = Integer.valueOf(id);
					record.type = 2;
					record.time = 0;
					secondaryRecords.add(record);
				}
			} else {
				VaccineRecord record = new VaccineRecord();
				record.vaccineId = Integer.valueOf(secondaryIds);
				record.type = 2;
				record.time = 0;
				secondaryRecords.add(record);
			}
		}
		return secondaryRecords;
	}

	/**
	 * 接种盒的疫苗，是否缺少需要接种的剂次
	 */
	private boolean hasMissingDoses() {
		// Precondition: boxDrugIds must be non-null here. readIntent sets it only when a box was
		// passed, and the add action is shown only in that case.
		if (!TextUtils.isEmpty(primaryIds)) {
			// An empty box cannot contain any required dose, so it always counts as missing.
			if (boxDrugIds.size() <= 0)
				return true;
			// Ids are separated by ',' or '，', as in updateDoseInfo.
			if (primaryIds.contains(",") || primaryIds.contains("，")) {
				// Checks every id instead of stopping at the first gap; the result is true if at
				// least one primary id is not in the box.
				boolean has = false;
				String[] ids = primaryIds.split("[,，]");
				for (String id : ids) {
					if (!containsId(boxDrugIds, id)) {
						has = true;
					}
				}
				return has;
			} else {
				if (!containsId(boxDrugIds, primaryIds)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 按字符串比较数字 id 列表中是否含有该 id
	 */
	private static boolean containsId(List<Integer> ids, String id) {
		// Null entries are skipped; the match is exact string equality of the decimal form, so
		// "07" does not match 7.
		for (Integer value : ids) {
			if (value != null && String.valueOf(value).equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取常见问题解答
	 */
	private void loadFaqs() {
		Map<String, String> queryParams = new HashMap<String, String>();
		// The FAQ search uses the vaccine name as the query and asks for up to 1000 items;
		// showFaqs later keeps only the first five.
		queryParams.put("q", vaccine.name);
		queryParams.put("items_per_page", "1000");
		String query = CommonUtil.buildUrl(getString(R.string.faq_get_url), queryParams);
		ApiGetRequest request = new ApiGetRequest(query, new VaccineFaqResponseListener(this), new VaccineFaqErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 绑定常见问题列表
	 */
	final void showFaqs() {
		// Reads the shared faqs field; a null or empty list hides the whole FAQ section.
		if (faqs != null && faqs.size() > 0) {
			// Keeps the first five entries and shows the "more" button; with five or fewer, the
			// button is hidden.
			if (faqs.size() > 5) {
				faqs = faqs.subList(0, 5);
				moreFaqButton.setVisibility(View.VISIBLE);
			} else {
				moreFaqButton.setVisibility(View.GONE);
			}
			// Fixed height of 48dp per FAQ row; five entries give 240dp.
			faqRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, faqs.size() * 48)));
			RecyclerView.Adapter adapter = new FaqListAdapter(context, faqs, false, faqClickListener);
			faqRecycler.setAdapter(adapter);
			faqLayout.setVisibility(View.VISIBLE);
		} else {
			faqLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vaccine_multiple);
		// The order matters: readIntent fills vaccine and drugBox, initViews reads them, and the
		// two loaders then start requests that update the views.
		readIntent();
		initViews();
		fetchVaccine();
		loadFaqs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_vaccine, menu);
		// Chooses the visible action: no box hides both; a box with no record shows add; a record
		// with status 1 hides both; any other status shows edit.
		editMenuItem = menu.findItem(R.id.action_edit_vaccine);
		addMenuItem = menu.findItem(R.id.action_add_vaccine);
		if (drugBox != null) {
			if (vaccineRecord != null) {
				if (vaccineRecord.status == 1) {
					editMenuItem.setVisible(false);
					addMenuItem.setVisible(false);
				} else {
					editMenuItem.setVisible(true);
					addMenuItem.setVisible(false);
				}
			} else {
				editMenuItem.setVisible(false);
				addMenuItem.setVisible(true);
			}
		} else {
			editMenuItem.setVisible(false);
			addMenuItem.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_edit_vaccine:
			// The edit action asks for confirmation before removing the record;
			// EditVaccineDialogCallback handles the answer.
			MaterialDialog.Builder unvaccineDialog = new MaterialDialog.Builder(this).title(R.string.dialog_remove_vaccine_title).content(R.string.dialog_remove_vaccine_message)
					.positiveText(R.string.dialog_remove_vaccine_button_ok).negativeText(R.string.dialog_button_button_cancel).positiveColorRes(R.color.text_blue)
					.negativeColorRes(R.color.text_blue).callback(new EditVaccineDialogCallback(this));
			unvaccineDialog.show();
			break;
		case R.id.action_add_vaccine:
			MaterialDialog.Builder vaccineDialog = new MaterialDialog.Builder(this);
			vaccineDialog.title(R.string.dialog_add_vaccine_title);
			vaccineDialog.negativeText(R.string.dialog_button_button_cancel);
			// The add dialog changes its message and positive button depending on whether the box
			// already holds every primary dose; AddVaccineDialogCallback handles the choice.
			if (!hasMissingDoses()) {
				// 疫苗盒里包含了所需接种的剂次，直接添加
				vaccineDialog.content(R.string.dialog_add_vaccine_message);
				vaccineDialog.positiveText(R.string.dialog_remove_vaccine_button_ok);
			} else {
				// 疫苗盒里未包含所需接种的剂次，询问是否需要加入疫苗盒
				vaccineDialog.content(R.string.dialog_add_vaccine_no_in_box_message);
				vaccineDialog.positiveText(R.string.dialog_add_vaccine_no_in_box_add_more);
			}
			vaccineDialog.positiveColorRes(R.color.text_blue).negativeColorRes(R.color.text_blue).callback(new AddVaccineDialogCallback(this));
			vaccineDialog.show();
			break;
		default:
		}
		// Every selection, handled or not, is also passed to the base class.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing for analytics starts in onResume and ends in onPause under the same page
		// name.
		MobclickAgent.onPageEnd("Page_vaccine_detail");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Page_vaccine_detail");
	}
}
