package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.view.View;

import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.SsoAccount;

/**
 * A tap on the comment input: a signed-out reader is sent to sign in first (request 2, after
 * which onActivityResult sends the text); a signed-in reader's text of 3 to 500 characters is
 * sent as a comment.
 */
class CommentClickHandler implements View.OnClickListener {

    private final ArticleCommentActivity activity;

    CommentClickHandler(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!SsoAccount.getInstance(activity).isLoggedIn()) {
            Intent intent = new Intent(activity, SSODoctorActivity.class);
            intent.putExtra("openType", 0);
            activity.startActivityForResult(intent, 2);
            return;
        }
        String content = activity.inputEdit.getText().toString().trim();
        if (content.length() < 3) {
            activity.showToast("不能少于3个字符");
        } else if (content.length() > 500) {
            activity.showToast("不能大于500个字符");
        } else if (!activity.isSubmitting) {
            activity.submitComment(String.valueOf(activity.articleId), content);
        }
    }
}
