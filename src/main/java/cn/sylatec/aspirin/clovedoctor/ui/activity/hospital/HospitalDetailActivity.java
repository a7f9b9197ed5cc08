/*
 * Shows one hospital's detail page. onCreate reads a hospital id and an optional section id from
 * the intent, then asks a presenter for three things: the detail, a doctor list and the booking
 * channels. The presenter answers through the HospitalView callbacks, and each callback fills or
 * hides its own section. Only the detail callback moves the page out of the loading state. A
 * positive section id switches on "recommend" mode, which changes the title, the shown name and
 * the share text. Phone and booking rows open one shared ToolDialog through showBookingTool, and
 * its item callback dials, opens a browser or shares.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.hospital;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.clovedoctor.HospitalBookingBean;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalDetailBean;
import cn.sylatec.aspirin.bean.clovedoctor.OnlineBookingBean;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorPrefs;
import cn.sylatec.aspirin.clovedoctor.presenter.clinic.HospitalDetailPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.HospitalView;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.common.glide.MapNavigator;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.dialog.ToolDialog;
import cn.sylatec.aspirin.widget.AspirinEmptyView;
import cn.sylatec.aspirin.widget.DoctorItemView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalDetailActivity extends LoadStateActivity implements HospitalView {

    private TextView addressText, nameText;
    private RelativeLayout addressLayout;
    private ScrollView contentScroll;

    private LinearLayout descLayout;
    private TextView descTitle, descText, descMoreButton;
    private LinearLayout doctorLayout;
    private TextView doctorTitle;
    private LinearLayout doctorContainer;
    private TextView doctorMoreButton;

    private TextView subjectText;
    private TextView gradeText;
    private TextView insuranceText;
    private TextView phoneText;
    private RelativeLayout phoneLayout;
    private Toolbar toolbar;
    private LinearLayout bookingLayout;
    private LinearLayout bookingListLayout;
    /**
     * The one choice dialog opened by showBookingTool. Item listeners dismiss it through this
     * field, so it is always assigned before any of its items can be clicked.
     */
    private ToolDialog toolDialog;
    /**
     * These stay 0 when the intent has no extras, which also leaves recommend mode off.
     */
    private int hospitalId;
    private int sectionId;
    private String sectionName = "";
    /**
     * Set by showHospitalDetail and read by the share dialog, so a share made before the detail
     * arrives uses the empty default.
     */
    private String hospitalName = "";
    private boolean isRecommend = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clove_activity_hospital_detail);
        initViews();
        // initViews must run first, because it is what assigns the toolbar field passed here.
        initToolbar(toolbar);
        readIntentData();
        String title = isRecommend ? "推荐科室和医生" : getString(R.string.hospital_detail_title);
        // Both the title choice and hospitalId depend on readIntentData, so this call must follow
        // it.
        FavoritesViewFactory.Companion.create(this, toolbar, title, hospitalId, 7);
        // locationListener is a field initializer, so it is already set when onCreate runs.
        addressLayout.setOnClickListener(locationListener);
        HospitalDetailPresenter presenter = new HospitalDetailPresenter(context,
                this);
        // These are three independent requests. Their results arrive through showHospitalDetail,
        // showDoctorList and showBookingResult, in whatever order the presenter delivers them.
        presenter.loadDetail(hospitalId);
        presenter.loadDoctors(hospitalId, sectionId);
        presenter.loadBooking(hospitalId);
        // The page stays in the loading state until showHospitalDetail switches it to content or
        // empty. The doctor and booking callbacks never change the state.
        setState(LoadState._STATE_LOADING);
        CloveDoctorPrefs.onEvent(this, "event_hospital_detail");
    }

    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            hospitalId = getIntent().getIntExtra("id", 0);
            sectionId = getIntent().getIntExtra("sectionId", 0);
            sectionName = getIntent().getStringExtra("sectionName");
            // Only a positive section id enables recommend mode. For example, sectionId 12 turns
            // it on, while 0 (the default when the extra is missing) leaves the plain hospital
            // page.
            isRecommend = sectionId > 0;
        }
    }

    /**
     * The toolbar's right-side action shares the page and logs a click event.
     */
    @Override public void onRightClick(View view) {
        showShareDialog();
        CloveDoctorPrefs.onEvent(context, "event_hospital_share_click");
    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        contentScroll = (ScrollView) findViewById(R.id.sv_hospital_detail_content);
        nameText = (TextView) findViewById(R.id.tv_hospital_name);
        addressText = (TextView) findViewById(R.id.tv_hospital_address);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_hospital_address);
        // These hand the parent class the scroll content, loading and empty views. They must be
        // set before onCreate calls setState.
        contentView = contentScroll;
        loadingView = findViewById(R.id.ll_load);
        emptyView = (AspirinEmptyView) findViewById(R.id.ll_empty);
        descLayout = (LinearLayout) findViewById(R.id.ll_hospital_desc);
        // The description and doctor sections both contain a tv_text_more view, so each "more"
        // button is looked up inside its own section to get the right one.
        descTitle = (TextView) descLayout.findViewById(R.id.tv_hospital_text);
        descText = (TextView) descLayout.findViewById(R.id.tv_hospital_desc);
        descMoreButton = (TextView) descLayout.findViewById(R.id.tv_text_more);
        doctorLayout = (LinearLayout) findViewById(R.id.ll_doc);
        doctorTitle = (TextView) doctorLayout.findViewById(R.id.tv_doc_text);
        doctorContainer = (LinearLayout) findViewById(R.id.ll_doc_ctn);
        doctorMoreButton = (TextView) doctorLayout.findViewById(R.id.tv_text_more);
        subjectText = (TextView) findViewById(R.id.tv_specialized_subject);
        gradeText = (TextView) findViewById(R.id.tv_hospital_grade);
        insuranceText = (TextView) findViewById(R.id.tv_hospital_insurance);
        phoneText = (TextView) findViewById(R.id.tv_hospital_phone);
        phoneLayout = (RelativeLayout) findViewById(R.id.ll_hospital_phone);
        bookingLayout = (LinearLayout) findViewById(R.id.ll_hospital_booking);
        bookingListLayout = (LinearLayout) findViewById(R.id.ll_hospital_booking_list);
    }

    private void showShareDialog() {
        String content;
        String url;
        // In recommend mode, the share text names both the section and the hospital, and the link
        // format gets two ids. For example, hospitalId 5 and sectionId 12 are filled in that
        // order. Otherwise only the hospital is used.
        if (isRecommend) {
            content =
                    String.format(getString(R.string.format_share_hospital_recommend), sectionName, hospitalName);
            url = String.format(getString(R.string.format_share_url_hospital_recommend), hospitalId,
                    sectionId);
        } else {
            url = String.format(getString(R.string.format_share_url_hospital), hospitalId);
            content = String.format(getString(R.string.format_share_hospital), hospitalName);
        }
        // The image link and description are fixed; only the text and link differ between the two
        // modes.
        ShareDialog2 dialog = ShareDialog2.newInstance(content, url,
                "http://assets.example/app/drugs2/img/108.png?t=1450764774000",
                getString(R.string.share_article_detail_desc)
        );
        dialog.setShareListener(new ShareListener(this));
        dialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
    }

    @Override public void showHospitalDetail(HospitalDetailBean data) {
        // Returns without any change when the views are not bound, so a late result does nothing.
        if (nameText == null) {
            return;
        }
        if (data != null) {
            setState(LoadState._STATE_CONTENT);

            hospitalName = data.name;
            if (isRecommend) {
                // In recommend mode, the section name and hospital name are combined through a
                // format string instead of showing the bare name.
                nameText.setText(String.format(getString(R.string.format_hospital_detail_name), sectionName,
                        data.name
                ));
            } else {
                nameText.setText(data.name);
            }
            // The grade badge appears only for a non-empty grade name, and the insurance badge
            // only when the type equals 1.
            if (!TextUtils.isEmpty(data.grade_name)) {
                gradeText.setVisibility(View.VISIBLE);
                gradeText.setText(data.grade_name);
            } else {
                gradeText.setVisibility(View.GONE);
            }
            if (data.medical_insurance_type == 1) {
                insuranceText.setVisibility(View.VISIBLE);
                insuranceText.setText(R.string.tip_hospital_insurance);
            } else {
                insuranceText.setVisibility(View.GONE);
            }
            subjectText.setText(data.specialized_subject);
            addressText.setText(data.address);
            if (!TextUtils.isEmpty(data.phone)) {
                // Numbers may be separated by ASCII or full-width commas / semicolons
                String[] tels = null;
                // Only the first separator kind found, in this order, is used for the split. For
                // example, "010-1,010-2；010-3" contains an ASCII comma, so it splits into "010-1"
                // and "010-2；010-3".
                if (data.phone.contains(",")) {
                    tels = data.phone.split(",");
                } else if (data.phone.contains("，")) {
                    tels = data.phone.split("，");
                } else if (data.phone.contains(";")) {
                    tels = data.phone.split(";");
                } else if (data.phone.contains("；")) {
                    tels = data.phone.split("；");
                } else {
                    tels = new String[] { data.phone };
                }
                // Only the first number is shown; the full list is offered when the row is tapped.
                phoneText.setText(tels[0]);
                phoneLayout.setVisibility(View.VISIBLE);
                // The lambda below needs an effectively final array, so tels is copied here.
                String[] finalTels = tels;
                // The dialog lists a warning header and then one item per number. Each item
                // carries the number as its params, which the listener dials.
                phoneLayout.setOnClickListener(v -> {
                    ArrayList<ToolBean> tools = new ArrayList<>();
                    tools.add(new ToolBean(ToolDialog.TYPE_CONTENT, getString(R.string.clove_call_warn),
                            ""));
                    for (String finalTel : finalTels) {
                        tools.add(new ToolBean(ToolDialog.TYPE_ITEM, finalTel, finalTel));
                    }
                    showBookingTool(tools, bean -> {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.params)));
                        toolDialog.dismissDialog();
                    });
                    CloveDoctorPrefs.onEvent(context, "event_hospital_number_click");
                });
            }
            if (!TextUtils.isEmpty(data.about)) {
                descLayout.setVisibility(View.VISIBLE);
                descTitle.setText(R.string.str_hospital_desc);
                descText.setText(data.about);
                descMoreButton.setText(R.string.str_more_hospital_info);
                // The full text is passed to HospitalDescActivity.
                descMoreButton.setOnClickListener(
                        v -> HospitalDescActivity.start(context, data.about));
            } else {
                descLayout.setVisibility(View.GONE);
            }
        } else {
            setState(LoadState._STATE_EMPTY);
        }
    }

    @Override public void showDoctorList(ArrayList<DoctorListBean> data, int total) {
        if (data != null && !data.isEmpty()) {
            doctorTitle.setText(R.string.str_doc_support_ask);
            addDoctorViews(data);
            doctorLayout.setVisibility(View.VISIBLE);
            // The "more" button appears only when the server total exceeds 3. For example, total
            // 10 shows the button with that count, while 3 or fewer hides it.
            if (total > 3) {
                doctorMoreButton.setText(getString(R.string.str_doc_in_total, total));
                doctorMoreButton.setVisibility(View.VISIBLE);
                // Passes hospital_id and section_id, the same extra keys that OnlineDoctorActivity
                // reads.
                doctorMoreButton.setOnClickListener(
                        v -> ARouter.getInstance().build("/clovedoctor/doctor/online")
                                .withInt("hospital_id", hospitalId)
                                .withInt("section_id", sectionId)
                                .navigation());
            } else {
                doctorMoreButton.setVisibility(View.GONE);
            }
        } else {
            doctorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears first, so a repeated callback does not stack duplicate rows. A null doctor is
     * skipped, so entries after it are still shown.
     */
    private void addDoctorViews(List<DoctorListBean> list) {
        doctorContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            DoctorItemView v = new DoctorItemView(context);
            DoctorFullBean doctor = list.get(i).doctor;
            if (doctor == null) {
                continue;
            }
            v.setDoctor(doctor);
            // The doctor is captured per row, so each row opens its own detail by user_id.
            v.setOnClickListener(
                    view -> ARouter.getInstance().build("/doctor/detail")
                            .withInt("doctor_id", doctor.user_id)
                            .navigation());
            doctorContainer.addView(v);
        }
    }

    @Override public void showBookingResult(HospitalBookingBean data) {
        if (bookingLayout == null) {
            return;
        }
        if (data != null) {
            // The section is shown whenever data is non-null, even if both lists are empty. Online
            // rows are added first, then phone rows.
            bookingLayout.setVisibility(View.VISIBLE);
            List<OnlineBookingBean> online = data.online_booking;
            if (online != null && online.size() > 0) {
                for (OnlineBookingBean bean : online) {
                    View bookingItemView = LayoutInflater.from(context)
                            .inflate(R.layout.view_hospital_booking_item, null);
                    ImageView imageView =
                            (ImageView) bookingItemView.findViewById(R.id.iv_hospital_booking_icon);
                    TextView textView =
                            (TextView) bookingItemView.findViewById(R.id.tv_hospital_booking_content);
                    TextView subText = (TextView) bookingItemView.findViewById(
                            R.id.tv_hospital_booking_sub_tip);
                    imageView.setImageResource(R.drawable.ic_browser);
                    textView.setText(bean.title);
                    subText.setText(R.string.tip_open_brower);
                    bookingItemView.setOnClickListener(v -> {
                        ArrayList<ToolBean> tools = new ArrayList<>();
                        // Every item carries the href as its params, so the listener can open or
                        // share it whichever item was picked.
                        tools.add(new ToolBean(ToolDialog.TYPE_CONTENT,
                                getString(R.string.tip_online_booking_warn), bean.href));
                        tools.add(new ToolBean(ToolDialog.TYPE_ITEM, getString(R.string.tip_send_pc),
                                bean.href));
                        tools.add(new ToolBean(ToolDialog.TYPE_ITEM,
                                getString(R.string.tip_open_brower), bean.href));
                        showBookingTool(tools, bean1 -> {
                            // The chosen action is told apart by comparing the item label with
                            // these string resources. The labels built above must therefore stay
                            // identical to them, or neither branch runs.
                            if (bean1.content.equals(getString(R.string.tip_open_brower))) {
                                Uri content_url = Uri.parse(bean1.params);
                                startActivity(new Intent(Intent.ACTION_VIEW, content_url));
                            } else if (bean1.content.equals(getString(R.string.tip_send_pc))) {
                                ShareDialog2 dialog = ShareDialog2.newInstance(bean.title, bean.href,
                                        "http://assets.example/app/drugs2/img/108.png?t=1450764774000",
                                        getString(R.string.share_article_detail_desc));
                                dialog.setShareListener(new ShareListener(context));
                                dialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
                            }
                            toolDialog.dismissDialog();
                        });
                        // The event is tagged with a label that marks this as an online-platform
                        // click.
                        CloveDoctorPrefs.onEvent(context, "event_register_number_click", "官方平台");
                    });
                    // Adds a divider before every online row except the first, based on its
                    // position in the list.
                    if (online.indexOf(bean) != 0) {
                        View divLineView =
                                LayoutInflater.from(context).inflate(R.layout.lay_list_div_line, null);
                        bookingListLayout.addView(divLineView);
                    }
                    bookingListLayout.addView(bookingItemView);
                }
            }
            List<String> tel_booking = data.tele_booking;
            if (tel_booking != null && tel_booking.size() > 0) {
                for (String tele : tel_booking) {
                    View bookingItemView = LayoutInflater.from(context)
                            .inflate(R.layout.view_hospital_booking_item, null);

                    ImageView imageView =
                            (ImageView) bookingItemView.findViewById(R.id.iv_hospital_booking_icon);
                    TextView textView =
                            (TextView) bookingItemView.findViewById(R.id.tv_hospital_booking_content);
                    TextView subText = (TextView) bookingItemView.findViewById(
                            R.id.tv_hospital_booking_sub_tip);
                    // The extracted numbers become the row's subtitle, joined by commas. For
                    // example, "010-12345 or 12580" gives "010-12345,12580". If nothing matches,
                    // the layout's own subtitle stays.
                    List<String> phoneStrTemp = extractPhoneNumbers(tele);
                    imageView.setImageResource(R.drawable.ic_tel_grey);
                    textView.setText(tele);
                    if (phoneStrTemp != null && phoneStrTemp.size() > 0) {
                        subText.setText(TextUtils.join(",", phoneStrTemp));
                    }

                    bookingItemView.setOnClickListener(v -> {
                        ArrayList<ToolBean> tools = new ArrayList<>();
                        tools.add(new ToolBean(ToolDialog.TYPE_CONTENT,
                                String.format(getString(R.string.tip_tel_booking_warn), tele), ""));

                        // Uses the same pattern as extractPhoneNumbers, rebuilt on each tap. Each
                        // distinct match becomes one dial item under the warning header.
                        Pattern mPattern = Pattern.compile(
                                "0\\d{2}-\\d*|0\\d{3}-\\d*|12580|\\d*114|118\\d*|12320|96511|96068|400\\-"
                                        + "?\\d*\\-?\\d*");
                        Matcher matcher = mPattern.matcher(tele);
                        List<String> phoneStr = new ArrayList<>();

                        while (matcher.find()) {
                            String str = matcher.group(0);
                            if (!phoneStr.contains(str)) {
                                phoneStr.add(str);
                            }
                        }
                        for (String str : phoneStr) {
                            tools.add(new ToolBean(ToolDialog.TYPE_ITEM,
                                    String.format(getString(R.string.format_booking_tel), str), str));
                        }
                        showBookingTool(tools, bean -> {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.params)));
                            toolDialog.dismissDialog();
                        });
                        CloveDoctorPrefs.onEvent(context, "event_register_number_click", "预约热线");
                    });
                    // Adds a divider unless this is the first phone row and no online row came
                    // before it. This keeps one divider between any two adjacent rows.
                    if (tel_booking.indexOf(tele) != 0 || (online != null && online.size() > 0)) {
                        View divLineView =
                                LayoutInflater.from(context).inflate(R.layout.lay_list_div_line, null);
                        bookingListLayout.addView(divLineView);
                    }
                    bookingListLayout.addView(bookingItemView);
                }
            }
        } else {
            // A null result hides the whole booking section.
            bookingLayout.setVisibility(View.GONE);
        }
    }

    // Collects distinct area-code numbers and service hotlines found in the text
    private List<String> extractPhoneNumbers(String content) {
        // Matches either a 0-prefixed area code of three or four digits followed by a dash and
        // digits, or one of several fixed short numbers, or digits ending in 114, or 118 followed
        // by digits, or 400 with optional dashes. The alternatives are tried left to right at each
        // position.
        Pattern mPattern = Pattern.compile(
                "0\\d{2}-\\d*|0\\d{3}-\\d*|12580|\\d*114|118\\d*|12320|96511|96068|400\\-?\\d*\\-?\\d*");
        Matcher matcher = mPattern.matcher(content);
        List<String> phoneStr = new ArrayList<>();

        while (matcher.find()) {
            String str = matcher.group(0);
            // Duplicates are dropped and first-seen order is kept.
            if (!phoneStr.contains(str)) {
                phoneStr.add(str);
            }
        }
        return phoneStr;
    }

    /**
     * A new dialog opens only when none is showing. A tap while one is open is ignored, and the
     * open dialog keeps its earlier items and listener.
     */
    private void showBookingTool(ArrayList<ToolBean> data, ToolDialog.OnToolClickListener listener) {
        if (toolDialog == null || toolDialog.getCurrentDialog() == null) {
            toolDialog = ToolDialog.newInstance(data);
            toolDialog.setListener(listener);
            toolDialog.showDialog(getSupportFragmentManager(), "DialogHospitalBookingToolFragment");
        }
    }

    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Uses the address as currently displayed, so tapping before the detail loads passes
            // the layout's initial text.
            String content = addressText.getText().toString();
            MapNavigator.openMap(HospitalDetailActivity.this, content);
            CloveDoctorPrefs.onEvent(HospitalDetailActivity.this, "event_hospital_location_click");
        }
    };
}
