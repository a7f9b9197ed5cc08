/*
 * An activity base in which showContent ends the activity by calling finish; everything else comes
 * from DsfCompositeActivity.
 */
package cn.sylatec.aspirin.feature.dsf.activity;

public class DsfBaseActivity extends DsfCompositeActivity {

    public void showContent() {
        finish();
    }
}
