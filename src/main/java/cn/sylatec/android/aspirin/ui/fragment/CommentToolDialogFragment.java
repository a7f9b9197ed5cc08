package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * The older screens' name for the comment tool sheet {@link DialogCommentToolFragment} (reply,
 * copy, delete when the comment is the reader's own).
 */
public class CommentToolDialogFragment extends DialogCommentToolFragment {

    public static CommentToolDialogFragment newInstance(boolean canDelete) {
        CommentToolDialogFragment fragment = new CommentToolDialogFragment();
        fragment.setArguments(DialogCommentToolFragment.newInstance(canDelete).getArguments());
        return fragment;
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
