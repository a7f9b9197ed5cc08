/*
 * Checks the advisory chat presenter by giving it a Recorder that implements AdvisoryView and
 * keeps what each callback receives. Each test calls presenter methods and then reads the
 * Recorder's fields. Steps and questions that go through the server answer asynchronously, so
 * those results are polled with OldTestSupport.waitFor, while stored-history calls are asserted at
 * once. The last two tests build the full chat activities under AspirinApplication and poll the
 * rendered view tree through shows(), which also advances the main looper's clock because the
 * chats answer after a pause.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;
import cn.sylatec.android.aspirin.presenter.impl.AdvisoryPresenter;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.view.AdvisoryView;
import cn.sylatec.standin.StandInServer;

/** APPUI-29: the rules of the drug-advisory chat's presenter (steps, questions, stored history). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvisoryPresenterTest {

    /**
     * Created fresh in setUp for every test; the aspirin.server property is set only while it
     * runs.
     */
    private StandInServer server;
    /**
     * JUnit makes a new test instance per test method, so every test gets an empty Recorder.
     */
    private final Recorder view = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void tearDown() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void anEmptyConversationStartsAtTheFirstStepWithItsTips() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        // On an empty store, loadMessages shows a welcome message and then the tips; the tips are
        // what the test waits on before checking loaded, shown and tips together.
        presenter.loadMessages();
        OldTestSupport.waitFor(() -> view.tips != null);

        // An empty history is still reported through onMessagesLoaded as an empty list rather than
        // null, so size() is safe to call.
        assertEquals(0, view.loaded.size());
        assertTrue(view.shown.get(0).getMessage().startsWith("您好，我是用药咨询助手"));
        assertEquals("智能查询", view.tips.get(0).getText());
        // getNext on a tip is the step it leads to; the second tip leads to step 3.
        assertEquals(3, view.tips.get(1).getNext());
    }

    @Test
    public void stepsActOnTheirActionAndTipsOnTheirKindOfNext() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        // nextStep takes an Object and acts by its type: an Integer is a step id, here step 2,
        // which opens the drug search through the view.
        presenter.nextStep(Integer.valueOf(2));
        OldTestSupport.waitFor(() -> view.searches == 1);
        // Signed out, the sign-in step opens the doctor login instead of going on.
        presenter.nextStep(Integer.valueOf(4));
        OldTestSupport.waitFor(() -> view.logins == 1);

        // A JSONObject step shows its content in a dialog with the HTML kept as it is, and does so
        // synchronously, so no wait is needed.
        presenter.nextStep(new JSONObject("{\"title\":\"说明\",\"content\":\"<p>饭后服用</p>\"}"));
        assertEquals("<p>饭后服用</p>", view.dialog);
        // A JSONArray step becomes one message of type 6 whose result lists carry each element's
        // text, so it is read back as the last message shown.
        presenter.nextStep(new JSONArray("[{\"id\":7,\"text\":\"高血压\",\"type\":1}]"));
        AdvisoryMessageBean select = view.shown.get(view.shown.size() - 1);
        assertEquals(6, select.getMessageType());
        assertEquals("高血压", select.getResultLists().get(0).getText());
    }

    @Test
    public void aQuestionIsAnsweredByItsKeywordOrElseByTheFallback() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        // Two questions are sent back to back and their answers may arrive in either order, so the
        // check below accepts the keyword answer at either index.
        presenter.submitDrugName("阿莫西林能和牛奶一起吃吗");
        presenter.submitDrugName("维生素C");
        OldTestSupport.waitFor(() -> view.answers.size() == 2);

        List<String> texts = new ArrayList<>();
        for (AdvisoryMessageBean answer : view.answers) {
            texts.add(answer.getMessage());
        }
        // The first question contains a drug name with a known answer; the second has none and
        // must get the fallback sentence checked next.
        assertTrue(texts.toString(), texts.get(0).startsWith("阿莫西林是青霉素类") || texts.get(1).startsWith("阿莫西林是青霉素类"));
        assertTrue(texts.toString(), texts.contains("暂时没有找到相关的用药信息，请换个药品名称试试。"));
    }

    @Test
    public void aChosenItemAsksItsWordsOrGoesToItsStep() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        AdvisoryMessageBean$ResultList ask = new AdvisoryMessageBean$ResultList();
        ask.setText("感冒药能和抗生素一起吃吗");
        // An item with text and no type set is sent on as a question, reported synchronously
        // through onDrugNameSubmitted.
        presenter.selectResult(ask);
        assertEquals("感冒药能和抗生素一起吃吗", view.submitted);

        AdvisoryMessageBean$ResultList choice = new AdvisoryMessageBean$ResultList();
        // An item with type 1 and an id is handled as a step choice; step 104 ends by showing the
        // input view, which is awaited because it completes asynchronously.
        choice.setType(1);
        choice.setId(104);
        presenter.selectResult(choice);
        OldTestSupport.waitFor(() -> view.inputShown);
    }

    @Test
    public void aServerErrorOrNoServerIsShownAsAToast() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        // An unknown step id surfaces the server's error message as the toast text.
        presenter.nextStep(Integer.valueOf(999));
        OldTestSupport.waitFor(() -> "没有这一步".equals(view.toast));

        // With the server shut down, the question path reports the network-error toast and records
        // no answer.
        server.shutdown();
        presenter.submitDrugName("阿莫西林");
        OldTestSupport.waitFor(() -> "网络错误，请稍后重试".equals(view.toast));
        assertEquals(0, view.answers.size());
    }

    @Test
    public void storedMessagesComeBackAPageAtATimeOldestFirst() throws Exception {
        AdvisoryPresenter presenter = new AdvisoryPresenter(RuntimeEnvironment.getApplication(), view);
        // Saves 25 type-4 messages dated 1000 ms apart (1000 to 25000), so date order equals index
        // order.
        for (int i = 1; i <= 25; i++) {
            AdvisoryMessageBean message = new AdvisoryMessageBean();
            message.setMessageType(4);
            message.setMessage("问题" + i);
            message.setDate(1000L * i);
            presenter.getMessageDao().saveMessage(message);
        }
        // loadMessages hands back the newest page of 20 in ascending date order, which makes it
        // messages 6 to 25 with 6 first; a non-empty history also shows the input view.
        presenter.loadMessages();
        assertEquals(20, view.loaded.size());
        assertEquals("问题6", view.loaded.get(0).getMessage());
        assertEquals("问题25", view.loaded.get(19).getMessage());
        assertTrue(view.inputShown);

        // Each loadHistory call gives the page before the one already shown: the remaining five, 1
        // to 5, oldest first; a second call finds nothing older and reports an empty list, not
        // null.
        presenter.loadHistory();
        assertEquals(5, view.history.size());
        assertEquals("问题1", view.history.get(0).getMessage());
        presenter.loadHistory();
        assertEquals(0, view.history.size());
    }

    @Test
    @Config(application = cn.sylatec.android.aspirin.application.AspirinApplication.class)
    public void theChatScreenShowsATypedQuestionAndItsAnswerRows() throws Exception {
        // Runs under AspirinApplication from the test's own @Config; the greeting has to show
        // before any input is typed.
        NewDrugAdvisoryActivity chat = Robolectric.buildActivity(NewDrugAdvisoryActivity.class).setup().get();
        assertTrue(shows(chat, "您好，我是用药咨询助手"));

        ((EditText) chat.mSendMessageView.findViewById(R.id.input_edit)).setText("阿莫西林怎么吃");
        chat.mSendMessageView.findViewById(R.id.input_button).performClick();
        assertTrue(shows(chat, "阿莫西林是青霉素类抗生素，用药前请确认无青霉素过敏史。"));
        List<String> rows = OldScreens.texts(chat.mRecyclerView);
        assertTrue(rows.toString(), rows.contains("阿莫西林怎么吃"));
        // Beside the typed question and the answer, the rows hold an extra action row with this
        // label.
        assertTrue(rows.toString(), rows.contains("查看说明书"));
    }

    @Test
    @Config(application = cn.sylatec.android.aspirin.application.AspirinApplication.class)
    public void theOldChatAnswersAQuestionAndKeepsItForTheNextVisit() throws Exception {
        DrugAdvisoryActivity chat = Robolectric.buildActivity(DrugAdvisoryActivity.class).setup().get();
        // A chat with no stored messages shows emptyLayout, so waiting on it makes sure the empty
        // history has been read before typing.
        OldTestSupport.waitFor(() -> chat.emptyLayout.getVisibility() == View.VISIBLE);

        chat.inputEdit.setText("阿司匹林饭前吃还是饭后吃");
        // On this older screen the click on chat_history_layout is what sends the typed question.
        chat.findViewById(R.id.chat_history_layout).performClick();
        assertTrue(shows(chat, "阿司匹林肠溶片宜在饭前用适量水送服，有胃溃疡或出血倾向的人慎用。"));
        // After the answer, a suggested follow-up question also appears in the chat.
        assertTrue(shows(chat, "阿司匹林能和布洛芬一起吃吗"));

        // A second activity reads the stored messages back: the question is shown again and the
        // empty layout is gone.
        DrugAdvisoryActivity again = Robolectric.buildActivity(DrugAdvisoryActivity.class).setup().get();
        assertTrue(shows(again, "阿司匹林饭前吃还是饭后吃"));
        assertEquals(View.GONE, again.emptyLayout.getVisibility());
    }

    /** Runs the main looper, its clock included (the chats answer after a pause), until the text shows. */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        // At most 100 rounds, each advancing the looper clock by 500 ms and sleeping 50 ms for
        // background threads: about 50 s of looper time and 5 s of real time before it returns
        // false.
        for (int i = 0; i < 100; i++) {
            // idleFor runs every main-looper task due within the next 500 ms, which releases the
            // delayed answers.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (OldScreens.texts(activity.getWindow().getDecorView()).toString().contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** What the chat screen is told. */
    static final class Recorder implements AdvisoryView {
        /**
         * shown and answers add up over calls; loaded, history, tips, dialog, toast and submitted
         * keep only the latest value; searches and logins count calls.
         */
        final List<AdvisoryMessageBean> shown = new ArrayList<>();
        final List<AdvisoryMessageBean> answers = new ArrayList<>();
        List<AdvisoryMessageBean> loaded;
        List<AdvisoryMessageBean> history;
        List<AdvisoryMessageBean$Tip> tips;
        String dialog;
        String toast;
        String submitted;
        int searches;
        int logins;
        boolean inputShown;

        @Override public void showToastMessage(String message) { toast = message; }
        @Override public void showMessage(AdvisoryMessageBean message) { shown.add(message); }
        @Override public void onMessagesLoaded(List<AdvisoryMessageBean> messages) { loaded = messages; }
        @Override public void showSendMessageView() { inputShown = true; }
        /**
         * Nothing here checks scrolling, so this call is ignored.
         */
        @Override public void scrollToBottomDelayed() { }
        @Override public void onMessageSubmitted(AdvisoryMessageBean message) { answers.add(message); }
        @Override public void onDrugNameSubmitted(String message) { submitted = message; }
        @Override public void onHistoryLoaded(List<AdvisoryMessageBean> messages) { history = messages; }
        /**
         * Only the dialog message is kept; the title is dropped.
         */
        @Override public void showDialog(String title, String message) { dialog = message; }
        @Override public void showTips(List<AdvisoryMessageBean$Tip> tips) { this.tips = tips; }
        @Override public void openDrugSearch() { searches++; }
        @Override public void openDoctorLogin() { logins++; }
    }
}
