/*
 * Copies views from the inflated layout into the matching fields of a ShareInviteActivity, and
 * clears them again later. bind looks up each view by its resource id and casts it to the type of
 * the field it fills. unbind sets the same nine fields to null so the activity stops holding the
 * views. bind must run after the layout is set, because findRequiredView throws when an id is not
 * in it.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ShareInviteActivity$$ViewBinder<T extends ShareInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each description string names the field in
    // the error raised when its view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'llCommentContainer'");
    target.llCommentContainer = finder.castView(view, R.id.ll_comment_container, "field 'llCommentContainer'");
    view = finder.findRequiredView(source, R.id.et_share_title, "field 'etShareTitle'");
    target.etShareTitle = finder.castView(view, R.id.et_share_title, "field 'etShareTitle'");
    view = finder.findRequiredView(source, R.id.et_share_content, "field 'etShareContent'");
    target.etShareContent = finder.castView(view, R.id.et_share_content, "field 'etShareContent'");
    view = finder.findRequiredView(source, R.id.et_share_author, "field 'etShareAuthor'");
    target.etShareAuthor = finder.castView(view, R.id.et_share_author, "field 'etShareAuthor'");
    view = finder.findRequiredView(source, R.id.sv_scroll_view, "field 'svScrollView'");
    target.svScrollView = finder.castView(view, R.id.sv_scroll_view, "field 'svScrollView'");
    // The cast target follows the field's declared type, so this view is cast to LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_writer_comment, "field 'tvWriterComment'");
    target.tvWriterComment = finder.castView(view, R.id.ll_writer_comment, "field 'tvWriterComment'");
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.ll_feedback, "field 'tvFeedback'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind sets; a field added to bind needs a matching null here.
    target.toolbar = null;
    target.btnShare = null;
    target.llCommentContainer = null;
    target.etShareTitle = null;
    target.etShareContent = null;
    target.etShareAuthor = null;
    target.svScrollView = null;
    target.tvWriterComment = null;
    target.tvFeedback = null;
  }
}
