/*
 * Settings screen built from R.xml.preferences, where the "clearcache" entry gets a click listener
 * bound to this activity. Clearing goes through a confirm dialog, and clearCache empties the
 * CacheManager obtained for the base context.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.data.cache.CacheManager;

/**
 * Preference Activity
 */
public class PrefsActivity extends PreferenceActivity {

    private Preference clearCachePref;

    @SuppressWarnings("deprecation")
    Preference.OnPreferenceClickListener clickListener = new ClearCacheListener(this);

    /**
     * 显示清除缓存的dialog
     */
    final void showClearDialog() {
        // Builds a two-button dialog whose listeners are each bound to this activity, and shows it
        // immediately.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u786e\u5b9a\u8981\u6e05\u9664\u7f13\u5b58\u5417\uff1f");
        builder.setPositiveButton("\u786e\u5b9a", new ConfirmClearListener(this))
                .setNegativeButton("\u53d6\u6d88", new CancelClearListener(this)).show();
    }

    /**
     * 清除缓存
     */
    final void clearCache() {
        CacheManager.getInstance(getBaseContext()).clear();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // The key must match a preference in R.xml.preferences. Otherwise findPreference returns
        // null and the next line throws.
        clearCachePref = findPreference("clearcache");
        clearCachePref.setOnPreferenceClickListener(clickListener);
    }
}
