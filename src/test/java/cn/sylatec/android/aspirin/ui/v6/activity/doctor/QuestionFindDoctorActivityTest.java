package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionOrderActivity;
import cn.sylatec.standin.StandInServer;

/**
 * The v6 doctor screens: the doctors offered for a written question, a listed doctor's page, and
 * asking from a doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFindDoctorActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so drafts and orders saved by one run do not reach the
        // next.
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void longQuestionOffersTheDoctorsOfItsWordsWhosePagesLoadAndATapOrders() throws Exception {
        // The draft save, unfinished-order check and orders below all need a signed-in user.
        cn.sylatec.aspirin.testing.CoreTestSupport.signIn(server);
        QuestionDraftBean draft = new QuestionDraftBean();
        draft.setContent("家里老人有高血压十多年了，最近总是头晕，血压一直降不下来，需要换药吗？");
        // the question screen (AskQuestionActivity) hands its draft on this way
        android.app.Activity asking = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        QuestionFindDoctorActivity.start(asking, draft);
        Intent started = Shadows.shadowOf(asking).getNextStartedActivity();
        QuestionFindDoctorActivity activity = Robolectric.buildActivity(QuestionFindDoctorActivity.class, started)
                .setup().get();

        // 张医生 and 王医生 treat 高血压; the tip names the first one's department and the count
        assertTrue(OldScreens.waitForText(activity, "王医生"));
        java.util.List<String> texts = OldScreens.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("张医生"));
        // Row 0 is the tip row. It must name the first doctor's department and the count 2, the
        // number of doctors offered.
        String tip = ((TextView) OldScreens.row((android.support.v7.widget.RecyclerView) activity.findViewById(
                R.id.question_find_doctor_list), 0).findViewById(R.id.tv_tip_item_title)).getText().toString();
        assertTrue(tip, tip.contains("心内科") && tip.contains("2"));

        // Reads the private searchDoctorListBean field by reflection; renaming that field breaks
        // this test.
        java.lang.reflect.Field bean = QuestionFindDoctorActivity.class.getDeclaredField("searchDoctorListBean");
        bean.setAccessible(true);
        SearchDoctorListBean.DataBean.ItemsBean first =
                ((SearchDoctorListBean) bean.get(activity)).getData().getItems().get(0);
        // The helpers run in this order on the same server, so each later one sees the drafts and
        // orders saved by the ones before.
        listedDoctorsPageShowsTheDoctor(first);
        tappedDoctorOpensTheOrder(activity);
        askingFromTheDoctorsPageKeepsTheDraftAndOpensTheOrder();
        discardedDraftsImagesStayOutOfTheNewQuestion();
    }

    /**
     * A saved draft for 王医生 with an image, turned down when the write screen offers it back,
     * leaves the image out of the new question the order screen gets.
     */
    private static void discardedDraftsImagesStayOutOfTheNewQuestion() throws Exception {
        // One-element arrays let the anonymous callback hand its outcome back to this method.
        final boolean[] saved = new boolean[1];
        final String[] failed = new String[1];
        // Saves a draft for doctor 103, the page opened below, through the presenter rather than
        // the screen.
        new cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter(RuntimeEnvironment.getApplication()).saveQuestionDraft(
                new cn.sylatec.android.aspirin.ui.view.v6.CommonView<cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean>() {
                    @Override public void showSuccessData(cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean bean) { saved[0] = true; }
                    @Override public void showFail(String errorMsg) { failed[0] = errorMsg; }
                    @Override public void showToastMessage(String msg) { failed[0] = msg; }
                }, "103", "孩子发烧三天了怎么办？", 0, "9001");
        // Stops on success or on any error or toast message, or after about five seconds.
        for (int i = 0; i < 100 && !saved[0] && failed[0] == null; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // On failure the assertion shows the error text the presenter reported.
        assertTrue(failed[0], saved[0]);

        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                DoctorDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 103)).setup().get();
        assertTrue(OldScreens.waitForText(page, "向医生提问"));
        page.findViewById(R.id.ll_doctor_detail_ask).performClick();
        Intent write = Shadows.shadowOf(page).getNextStartedActivity();
        AskQuestionActivity asking = Robolectric.buildActivity(AskQuestionActivity.class, write).setup().get();
        // The write screen offers the saved draft back. NEGATIVE turns it down, so the draft's
        // image must not carry over.
        android.app.Dialog recover = dialogShowing(asking.getString(R.string.recover_previous_content));
        ((com.afollestad.materialdialogs.MaterialDialog) recover)
                .getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
        ((android.widget.EditText) asking.findViewById(R.id.et_askquestion_content)).setText("最近总是头晕，需要换药吗？");
        // r_ll_right is the next-step button, which saves the question and starts the order
        // screen.
        asking.findViewById(R.id.r_ll_right).performClick();
        Intent order = null;
        for (int i = 0; i < 100 && order == null; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            order = Shadows.shadowOf(asking).getNextStartedActivity();
        }
        assertEquals(AskQuestionOrderActivity.class.getName(), order.getComponent().getClassName());
        QuestionDraftBean sent = order.getParcelableExtra("key_question_draft");
        assertEquals("最近总是头晕，需要换药吗？", sent.getContent());
        // A null file list and an empty one both count as "no images".
        assertTrue(String.valueOf(sent.getFileList()), sent.getFileList() == null || sent.getFileList().isEmpty());
    }

    /**
     * 向医生提问 on 王医生's page opens the write screen; 下一步 saves the question as his draft and
     * opens the order screen, and the write screen opened again for him offers the draft back.
     */
    private static void askingFromTheDoctorsPageKeepsTheDraftAndOpensTheOrder() throws Exception {
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                DoctorDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 103)).setup().get();
        assertTrue(OldScreens.waitForText(page, "向医生提问"));
        page.findViewById(R.id.ll_doctor_detail_ask).performClick();
        Intent write = Shadows.shadowOf(page).getNextStartedActivity();
        String question = "最近总是头晕，血压一直降不下来，需要换药吗？";
        AskQuestionActivity asking = Robolectric.buildActivity(AskQuestionActivity.class, write).setup().get();
        ((android.widget.EditText) asking.findViewById(R.id.et_askquestion_content)).setText(question);
        // Same next-step button; the order screen may open only after the draft is saved, hence
        // the polling.
        asking.findViewById(R.id.r_ll_right).performClick();
        Intent order = null;
        for (int i = 0; i < 100 && order == null; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            order = Shadows.shadowOf(asking).getNextStartedActivity();
        }
        assertEquals(AskQuestionOrderActivity.class.getName(), order.getComponent().getClassName());

        // Opening the write screen again with the same intent for the same doctor makes it offer
        // the just-saved draft.
        AskQuestionActivity again = Robolectric.buildActivity(AskQuestionActivity.class, write).setup().get();
        android.app.Dialog recover = dialogShowing(again.getString(R.string.recover_previous_content));
        ((com.afollestad.materialdialogs.MaterialDialog) recover)
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(question, ((TextView) again.findViewById(R.id.et_askquestion_content)).getText().toString());
    }

    /**
     * A tap on a doctor asks for the user's unfinished question with him: 张医生 (the first doctor
     * row) still owes the paid voice question 703 its answer, so the tap warns and orders nothing;
     * a tap on 王医生, with none, orders.
     */
    private static void tappedDoctorOpensTheOrder(QuestionFindDoctorActivity activity) throws Exception {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.question_find_doctor_list);
        // Row 1 is 张医生, who has an unanswered paid question, so a warning shows and nothing is
        // started.
        OldScreens.row(list, 1).performClick();
        String tip = activity.getString(R.string.tip_has_unfinished_question_order_no_answer);
        android.app.Dialog warning = dialogShowing(tip);
        assertTrue(OldScreens.texts(warning.getWindow().getDecorView()).contains(tip));
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        // Dismissed so the latest dialog cannot be mistaken for a later one.
        warning.dismiss();
        // Row 2 is 王医生, with no unfinished question, so the order screen opens.
        OldScreens.row(list, 2).performClick();
        Intent order = null;
        for (int i = 0; i < 100 && order == null; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            order = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionOrderActivity.class.getName(),
                order.getComponent().getClassName());
        // The order screen receives the chosen doctor as the "key_doctor" parcelable.
        assertEquals("王医生", ((cn.sylatec.android.aspirin.bean.v6.DoctorListBean.DataBean.ItemsBean)
                order.getParcelableExtra("key_doctor")).getNickname());
    }

    /** The doctor's page (by its id, which is also its user id) shows the doctor, not an endless load. */
    private static void listedDoctorsPageShowsTheDoctor(SearchDoctorListBean.DataBean.ItemsBean doctor)
            throws Exception {
        // The page is opened by id, so the id must equal the user id the page reads.
        assertEquals(doctor.getId(), doctor.getUser_id());
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                DoctorDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), doctor.getId())).setup().get();
        // Waiting for the hospital name means the detail has loaded rather than still spinning.
        assertTrue(OldScreens.waitForText(page, "示例第7医院"));
        assertEquals(doctor.getNickname(), ((TextView) page.findViewById(R.id.tv_doctor_name)).getText().toString());
    }

    /** The latest dialog once it shows the text (within five seconds; else the latest one). */
    private static android.app.Dialog dialogShowing(String text) throws Exception {
        android.app.Dialog dialog = null;
        // Loops until the latest dialog shows the text, or 100 rounds pass. It returns the latest
        // dialog either way, which is null if none was shown.
        for (int i = 0; i < 100 && (dialog == null || !OldScreens.texts(dialog.getWindow().getDecorView()).contains(text)); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        return dialog;
    }
}
