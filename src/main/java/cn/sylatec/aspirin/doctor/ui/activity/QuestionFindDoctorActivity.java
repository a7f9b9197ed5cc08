/*
 * Lists doctors that the user can pick to answer a question draft, and switches between two ways
 * of loading that list. While neither reselected nor sectionDivert is set, it searches by the
 * draft's text and takes the section name from the server's query_section. Otherwise it loads the
 * doctor list of groupId. The section picker (request code 1023) replaces groupId and sectionName,
 * sets reselected and reloads from page 1. A click routes by doctor status and sectionDivert, and
 * both every page load and every click emit analytics keyed by a session id that is refreshed in
 * onCreate. Paging state lives in LoadMoreAdapter, and any FinishPageEvent closes the page.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.analytics.AnalyticsEvent;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.common.CmnItmArrWthObj;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.SelfBean;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.doctor.presenter2.DoctorListPresenter;
import cn.sylatec.aspirin.doctor.ui.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.event.FinishPageEvent;
import cn.sylatec.aspirin.feature.common.glide.QuestionReadState;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.DoctorListCallback;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class QuestionFindDoctorActivity extends BaseSupportActivity
		implements DoctorListAdapter.OnDoctorClickListener, LoadMoreAdapter.LoadMoreCallback  {

	private TextView tipTitle, reSelectSection;
	private View sectionLayout ;
	private RecyclerView recyclerView;
	private LoadMoreAdapter adapter;
	private Toolbar toolbar;
	private DoctorFullBean selectedDoctor;
	private LocalDraftBean draft;
	private int type;
	private boolean sectionDivert;
	/**
	 * Fixed from the intent, whereas groupId starts with the same value and changes on
	 * reselection; onDoctorClick compares the two.
	 */
	private int sectionId;
	/**
	 * Once true it never goes back to false, and it keeps loading in section mode.
	 */
	private boolean reselected = false;
	private int groupId = 0;
	/**
	 * Search results may overwrite it, and the logging paths store "0" in it when it is empty.
	 */
	private String sectionName = "";

	private DoctorListPresenter doctorRepo;

	/**
	 * Only binds views; it must run after setContentView and before setupToolbar uses the toolbar.
	 */
	private void hideProgress() {
		this.toolbar = findViewById(R.id.toolbar);
		this.recyclerView = findViewById(R.id.question_find_doctor_list);
		this.sectionLayout = findViewById(R.id.rl_select_section);
		this.tipTitle = findViewById(R.id.tv_tip_item_title);
		this.reSelectSection = findViewById(R.id.tv_re_select_section);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1023 is the request code passed when the section picker is opened in
		// onCountdownFinished.
		if (requestCode == 1023 && resultCode == RESULT_OK && data != null) {
			// Captures the old name before it is overwritten, with "0" standing for none.
			String prev = TextUtils.isEmpty(sectionName) ? "0" : sectionName;
			this.groupId = data.getIntExtra("group_id", 0);
			this.sectionName = data.getStringExtra("key");
			reselected = true;
			// Because reselected is now true, this reload goes through loadDoctorSection with the
			// new groupId.
			refreshDoctors();

			Map<String, Object> map = new HashMap<>();
			map.put("qsid", DoctorProfileEvent.sessionId);
			map.put("prev_section", prev);
			if (TextUtils.isEmpty(sectionName)) {
				sectionName = "0";
			}
			String content = this.draft == null ? "" : this.draft.content;
			EventTracker.logEvent(this.context, "quickask_list-rechoose_1", "", "", null, content, (Map) map);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_act_question_find_doctor);
		// Location is started with a null callback, so the result is not read here.
		LocationHelper.getInstance().startLocation(this, null);
		hideProgress();
		setupToolbar(this.toolbar);
		this.titleBar.setLeftTitle(getString(R.string.title_recommend_section));
		// Without extras, type is 0, sectionDivert is false and draft stays null, which selects
		// search mode.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.draft = extras.getParcelable("draft");
			this.type = extras.getInt("type");
			this.sectionDivert = extras.getBoolean("section_divert", false);
			this.sectionId = extras.getInt("section_id");
			// Both IDs are seeded from section_id, so they stay equal until a reselection.
			this.groupId =  extras.getInt("section_id");
			this.sectionName = extras.getString("section_name");
		}
		// The new session id is the qsid attached to every EventTracker log from this page.
		DoctorProfileEvent.refreshSessionId();
		this.doctorRepo = new DoctorListPresenter(context);
		this.adapter = new LoadMoreAdapter();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// DoctorFullBean rows are drawn by DoctorListAdapter, which reports clicks back to
		// onDoctorClick.
		adapter.register(DoctorFullBean.class, new DoctorListAdapter(this));
		adapter.setEmptyTitle(getString(R.string.empty_view_title_doctor),
				R.drawable.ic_doctor_empty);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(recyclerView, this);
		this.reSelectSection.setOnClickListener(v -> onCountdownFinished());
		this.refreshDoctors();
	}

	/**
	 * Opens the section-group picker with type 1 for a result, then logs the click in both
	 * analytics systems.
	 */
	private void onCountdownFinished() {
		ARouter.getInstance().build("/askdoctor/doctor/section/group")
				.withInt("type", 1)
				.navigation(this, 1023);
		Map<String, String> map = new HashMap<>();
		map.put("source", DoctorProfileEvent.getSourceName(type));
		DoctorProfileEvent.onEvent(context, "event_fast_doctorlist_departagain_click", map);
		String object_name = this.draft.content;

		new AnalyticsEvent.Builder(this.context)
				.pageName("app_p_daas_search_list")
				.eventId("app_e_other_section")
				.objectName(object_name)
				.build().onEvent();
	}

	/**
	 * NORMAL and DOWNGRADE navigate, BLOCKED and REST show a toast, and any other status does
	 * neither; the analytics below run for every status.
	 */
	@Override public void onDoctorClick(int position, DoctorFullBean item) {
		if (item.status == DoctorStatus.NORMAL || item.status == DoctorStatus.DOWNGRADE) {
			this.selectedDoctor = item;
			if (sectionDivert) {
				// Example: an intent section_id of 5 that is still the current groupId gives 21,
				// while after picking group 8 the value is 0.
				int fromType = (this.sectionId == this.groupId) ? 21 : 0;
				ARouter.getInstance().build("/doctor/detail")
						.withInt("doctor_id", this.selectedDoctor.user_id)
						.withParcelable("question_draft", this.draft)
						.withInt("from_type", fromType)
						.navigation();
			} else {
				// Without diversion, it skips the detail page and goes straight to ordering,
				// converting the bean with QuestionReadState.
				ARouter.getInstance().build("/askdoctor/question/order")
						.withInt("type", 0)
						.withParcelable("questionDraft", this.draft)
						.withParcelable("doctor_obj", QuestionReadState.toDoctorListBean(this.selectedDoctor))
						.navigation();
			}
		} else if (item.status == DoctorStatus.BLOCKED || item.status == DoctorStatus.REST) {
			// The message variant depends only on whether the doctor has a nickname.
			if (!TextUtils.isEmpty(item.nickname)) {
				Toast.makeText(context, getString(R.string.doctor_paused_ask), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, getString(R.string.doctor_paused_ask_unName), Toast.LENGTH_SHORT)
						.show();
			}
		}

		Map map = new HashMap();
		map.put("same_city", item.same_city);

		String object_type = this.reselected ? "rechoose" : "default";
		String object_id = String.valueOf(item.user_id);
		String object_name = this.draft.content;
		new AnalyticsEvent.Builder(this.context)
				.pageName("app_p_daas_search_list")
				.eventId("app_e_daas_orther_click")
				.objectId(object_id)
				.objectType(object_type)
				.objectName(object_name)
				.withExtras(map)
				.build().onEvent();
		Map<String, Object> events = new HashMap<>();
		events.put("qsid", DoctorProfileEvent.sessionId);
		// Example: a click at position 3 gives "quickask_list_3" until a reselection, after which
		// every click uses the fixed rechoose name.
		String page_name = this.reselected ? "quickask_list-reshoose" : "quickask_list_" + position;
		if (TextUtils.isEmpty(sectionName)) {
			sectionName = "0";
		}
		String content = this.draft == null ? "" : this.draft.content;
		EventTracker.logEvent(this.context, "quickask_showdoctor", page_name,
				String.valueOf(item.user_id), null, content, (Map) events);
		Map<String, String> onEvents = new HashMap<>();
		onEvents.put("source", DoctorProfileEvent.getSourceName(type));
		DoctorProfileEvent.onEvent(context, "event_fast_doctorlist_click", onEvents);
	}

	private void refreshDoctors() {
		// Here the refresh flag is false for page 1, while onLoadMore passes true, and both
		// loaders branch on that flag.
		this.adapter.setPage(1);
		loadDoctors(false, this.adapter.getPage());
	}

	@Override
	public void onLoadMore() {
		// Nothing loads once the adapter reports no more pages.
		if (this.adapter.hasMore()) {
			loadDoctors(true, this.adapter.nextPage());
		}
	}

	private void loadDoctors(final boolean refresh, final int page) {
		if (this.reselected || this.sectionDivert) {
			this.doctorRepo.loadDoctorSection(refresh, this.groupId, page,
					new DoctorListCallback<List<DoctorListBean>>() {
						@Override
						public void onPagedResult(boolean hasMore, int total,
								List<DoctorListBean> results) {
							// In section mode the tip appears only with the last page, so a result
							// that fits on one page shows it at once.
							if (!hasMore && results != null) {
								showSectionTip(QuestionFindDoctorActivity.this.sectionName, total);
							}
							if (results != null) {
								List<DoctorFullBean> doctorFullBeans = toDoctorFullList(results);
								adapter.setTotal(total);
								adapter.setData(refresh, doctorFullBeans);
								trackListShown(page, groupId, reselected, draft.content,
										doctorFullBeans);
							} else {
								adapter.setData(refresh, null);
							}
						}

						// Messages from the section loader are dropped.
						@Override
						public void showToastMessage(String message) {

						}
					});
		} else {
			this.doctorRepo.searchDoctors(this.draft.content, page, 2,
					new ResultCallback<CmnItmArrWthObj<DoctorFullBean, SelfBean>>() {
				@Override
				public void onError(String msg) {
					// The flag is true only on load-more, so a failed load-more sets the page back
					// by one; for example, a failure on page 3 sets it to 2.
					if (refresh) {
						adapter.setPage(page - 1);
					}
					adapter.setData(refresh, null);
					if (!TextUtils.isEmpty(msg)) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onSuccess(CmnItmArrWthObj<DoctorFullBean, SelfBean> result) {
					SelfBean self;
					// Only the first page (refresh false) with a non-null self updates the section
					// name and the tip, falling back to a default string when both the server
					// value and the current name are empty.
					if (!refresh && (self = result.data.self) != null) {
						if (!TextUtils.isEmpty(self.query_section)) {
							QuestionFindDoctorActivity.this.sectionName = self.query_section;
						}
						if (TextUtils.isEmpty(QuestionFindDoctorActivity.this.sectionName)) {
							QuestionFindDoctorActivity.this.sectionName = getString(R.string.tip_section_name_def);
						}

						int total = result.getTotalRecords();
						showSectionTip(QuestionFindDoctorActivity.this.sectionName, total);
					}
					List<DoctorFullBean> items = result.getItems();
					adapter.setTotal(result.getTotalRecords());
					adapter.setData(refresh, items);
					trackListShown(page, groupId, reselected, draft.content, items);
				}
			});
		}
	}

	/**
	 * A null list yields an empty list; order is kept and each doctor is taken as is, without a
	 * null check.
	 */
	private List<DoctorFullBean> toDoctorFullList(List<DoctorListBean> results) {
		List<DoctorFullBean> doctorFullBeans = new ArrayList<>();
		if (results != null) {
			for (DoctorListBean doctorListBean : results) {
				doctorFullBeans.add(doctorListBean.doctor);
			}
		}
		return doctorFullBeans;
	}

	private void showSectionTip(String sectionName, int total) {
		this.sectionLayout.setVisibility(View.VISIBLE);
		// The string resource is turned into a Spanned through HtmlUtil, with the section name and
		// the total as its arguments.
		this.tipTitle.setText(HtmlUtil.toSpanned(getString(R.string.tip_format_doctor_count,
				sectionName, total)));
	}

	private void trackListShown(int page, int groupId, boolean reselected, String content,
								List<DoctorFullBean> items) {
		Map<String, List<String>> map = SearchParams.buildDoctorMap(items);
		String doctor_ids = SearchParams.joinDoctorIds(items);
		// Page 1 and later pages are logged under different event ids.
		String evevtsId = page == 1 ? "app_e_daas_track_list" : "app_e_daas_track_list_more";
		new AnalyticsEvent.Builder(this.context)
				.pageName("app_p_daas_search_list")
				.eventId(evevtsId)
				.objectId(String.valueOf(groupId))
				.objectType(reselected ? "rechoose" : "default")
				.objectName(content)
				.withExtras(map)
				.build().onEvent();

		Map<String, Object> events = new HashMap<>();
		events.put("qsid", DoctorProfileEvent.sessionId);
		// This uses the field, not a parameter, so an empty name is stored as "0" and stays that
		// way for later tips and logs.
		if (TextUtils.isEmpty(sectionName)) {
			sectionName = "0";
		}
		EventTracker.logEvent(this.context, "quickask_list_" + page, sectionName, doctor_ids, null, content, (Map) events);
	}


	@Subscribe
	public void onEvent(FinishPageEvent event) {
		// Any FinishPageEvent closes this page, whatever its contents.
		finish();
	}
}
