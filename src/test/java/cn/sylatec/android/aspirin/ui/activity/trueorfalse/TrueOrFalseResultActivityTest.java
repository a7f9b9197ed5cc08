/*
 * Checks the drug authenticity lookup, using a StandInServer for the result screen and the result
 * list it hands matches to. It also checks the words screen, which validates a typed approval
 * number before searching. start builds the result screen's intent with action bar type 2 plus the
 * caller's bundle, where type 1 carries a barcode and type 0 carries AspirinParams. Barcode
 * answers are drawn on the result screen itself. The keyword with two matches makes that screen
 * finish and start the list instead.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.standin.StandInServer;

/** APPUI-26 (G1): the true-or-false lookup tells a registered drug from a published fake. */
@RunWith(RobolectricTestRunner.class)
public class TrueOrFalseResultActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    private static TrueOrFalseResultActivity start(Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrueOrFalseResultActivity.class);
        intent.putExtra("actionbar_type", 2);
        intent.putExtras(args);
        return Robolectric.buildActivity(TrueOrFalseResultActivity.class, intent).setup().get();
    }

    @Test
    public void scannedFakeDrugIsFlaggedAndARegisteredOneShowsItsApproval() throws Exception {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("barcode", "6900000000504");
        final TrueOrFalseResultActivity fake = start(args);
        // A set resultItems marks the answer as drawn. The fake drug's title is its name, and its
        // subtitle contains the fake marker text.
        OldTestSupport.waitFor(() -> fake.resultItems != null);
        assertEquals("神效消炎丸", fake.titleView.getText().toString());
        assertTrue(fake.subtitleView.getText().toString().contains("假药"));

        // Reusing the bundle with another barcode starts a fresh screen, and its subtitle joins
        // the registered maker and the approval number into one line.
        args.putString("barcode", "6900000000503");
        final TrueOrFalseResultActivity real = start(args);
        OldTestSupport.waitFor(() -> real.resultItems != null);
        assertEquals("已注册药品：示例药业 国药准字H00000003", real.subtitleView.getText().toString());
    }

    @Test
    public void severalMatchesOpenTheResultList() throws Exception {
        AspirinParams params = new AspirinParams();
        params.keyword = "阿莫西林";
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putParcelable("params", params);
        final TrueOrFalseResultActivity activity = start(args);
        // With two matches the result screen draws nothing, and finishing is the sign that it has
        // handed over to the list.
        OldTestSupport.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrueOrFalseResultListActivity.class.getName(), next.getComponent().getClassName());
        // The matches travel as an ArrayList under drugSearch. The list screen built from that
        // same intent shows both of them in its adapter.
        assertEquals(2, ((ArrayList) next.getSerializableExtra("drugSearch")).size());
        TrueOrFalseResultListActivity list = Robolectric.buildActivity(TrueOrFalseResultListActivity.class, next).setup().get();
        assertEquals(2, list.drugAdapter.getCount());
    }

    @Test
    public void approvalNumberSearchRefusesChineseAndEmptyInput() {
        // The words screen needs no server, and each click is judged by the latest toast or by the
        // intent it started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrueOrFalseWordsActivity.class);
        TrueOrFalseWordsActivity words = Robolectric.buildActivity(TrueOrFalseWordsActivity.class, intent).setup().get();
        Button search = (Button) words.findViewById(R.id.start_search_btn);

        // Empty input is refused first, with the prompt to enter a name or an approval number.
        search.performClick();
        assertEquals("请输入药品名称或批准文号", ShadowToast.getTextOfLatestToast());

        ((EditText) words.findViewById(R.id.approval_records_input)).setText("国药H123");
        // Input that contains Chinese characters is refused as a malformed approval number, and
        // nothing is started.
        search.performClick();
        assertEquals("输入内容格式不正确，请输入正确的批准文号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(words).getNextStartedActivity());

        ((EditText) words.findViewById(R.id.approval_records_input)).setText("H00000003");
        // A plain approval number passes. It becomes params.keyword, and the started intent
        // carries type 0, the keyword form that the result screen accepts.
        search.performClick();
        Intent next = shadowOf(words).getNextStartedActivity();
        AspirinParams params = next.getExtras().getParcelable("params");
        assertEquals("H00000003", params.keyword);
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
