package cn.sylatec.android.aspirin.ui.activity.fakedrug;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The fake-drug page's share menu: hands the notice's subject and text with its link to the
 * system share sheet.
 */
class ShareMenuListener implements Toolbar.OnMenuItemClickListener {

    private final FakeDrugDetailActivity activity;

    ShareMenuListener(FakeDrugDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        activity.startActivity(Intent.createChooser(intent, activity.shareName));
        return true;
    }
}
