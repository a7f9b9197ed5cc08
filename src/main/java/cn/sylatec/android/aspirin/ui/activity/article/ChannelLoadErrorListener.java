package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.sylatec.android.aspirin.R;

/**
 * The channels could not be loaded: the dialog closes and a note is shown.
 */
class ChannelLoadErrorListener implements Response.ErrorListener {

    private final ArticleChannelManageActivity activity;

    ChannelLoadErrorListener(ArticleChannelManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.uninet_hint));
    }
}
