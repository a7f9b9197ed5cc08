/*
 * Handles the drug detail's toolbar menu against the activity's loaded drugItem: it keeps the drug
 * as a favourite, opens the share dialog, or copies the drug's name. Until drugItem is loaded,
 * every item, known or not, is consumed and only a "not loaded yet" toast appears.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.component.ShareDialogFragment;

/**
 * The drug detail's menu: "favourite" keeps the drug in the medicine cabinet, "share" offers the
 * drug to the share dialog, "copy" puts the drug's name on the clipboard.
 */
final class MenuItemClick implements Toolbar.OnMenuItemClickListener {

    private final DrugMultipleActivity activity;

    MenuItemClick(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // This check comes before the id is read, so even an unknown item returns true here rather
        // than false.
        if (activity.drugItem == null) {
            activity.showToast("药品信息尚未加载");
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.favorite) {
            // The drug is stored first and the icon updated after, so the filled icon only follows
            // a keep call that returned normally.
            DrugCollection.keep(activity, activity.drugItem);
            activity.updateFavoriteIcon(true);
            return true;
        }
        if (id == R.id.action_share) {
            // Title is the drug's name, text its company, and the Weibo text the name with the
            // app's tag appended, e.g. "Aspirin" gives "Aspirin @示例应用".
            ShareParams params = new ShareParams();
            params.setTitle(activity.drugItem.showName);
            params.setText(activity.drugItem.company);
            params.setWeiBoText(activity.drugItem.showName + " @示例应用");
            ShareDialogFragment.getInstance(params).show(activity.getSupportFragmentManager(), "DrugMultipleActivity");
            return true;
        }
        // Only the drug's display name is copied, labelled "drug" on the clip.
        if (id == R.id.show_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("drug", activity.drugItem.showName));
            activity.showToast("已复制");
            return true;
        }
        // Returning false leaves items this listener does not know to other handlers.
        return false;
    }
}
