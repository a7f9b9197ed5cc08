/*
 * Shows a frameless progress dialog with an optional message, controlled through static show and
 * hide helpers keyed by fragment tag. show reuses any fragment already under the tag, updates its
 * message and adds it only if not yet added, committing with state loss allowed. hide looks the
 * tag up and dismisses it, swallowing exceptions. The message and the cancelable flag travel in
 * the argument bundle and are applied when the view is created.
 */
package cn.sylatec.sso.v2.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;

public class LoadingDialogFragment extends DialogFragment {

    private TextView mMsgTV;

    /**
     * Starts cancelable. onCreateView applies the dismissable flag only when a message is present
     * and the dialog exists, so with an empty message the fragment keeps this cancelable setting
     * whatever the flag says.
     */
    private static LoadingDialogFragment newInstance(boolean cancelAble, String msg) {
        LoadingDialogFragment loadingdialogfragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putBoolean("dismissable", cancelAble);
        loadingdialogfragment.setArguments(bundle);
        loadingdialogfragment.setCancelable(true);
        return loadingdialogfragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sso_fragment_loading_dialog, container, false);
        mMsgTV = ((TextView) (view.findViewById(R.id.load_msg)));

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("msg"))) {
            mMsgTV.setVisibility(View.VISIBLE);
            mMsgTV.setText(getArguments().getString("msg"));
            if (getDialog() != null) {
                boolean cancelAble = getArguments().getBoolean("dismissable");
                setCancelable(cancelAble);
                getDialog().setCanceledOnTouchOutside(cancelAble);
            }
        } else {
            mMsgTV.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Switches to STYLE_NO_FRAME while keeping the current theme, just before the superclass
        // creates the dialog.
        setStyle(STYLE_NO_FRAME, getTheme());
        return super.onCreateDialog(savedInstanceState);
    }

    public static void show(String msg, FragmentManager fm) {
        show(msg, fm, false);
    }

    public static void show(String msg, FragmentManager fm, boolean cancelAble) {
        show(msg, fm, cancelAble, "LoadingDialogFragment");
    }

    /**
     * For a new instance updateMsg does nothing because no view exists yet, and the message comes
     * from the arguments. For a reused instance the text is set on the live view, while its stored
     * arguments and cancelable flag stay as they were.
     */
    public static void show(String msg, FragmentManager fm, boolean cancelAble, String tag) {
        LoadingDialogFragment dialog;
        if (fm.findFragmentByTag(tag) == null) {
            dialog = newInstance(cancelAble, msg);
        } else {
            dialog = (LoadingDialogFragment) fm.findFragmentByTag(tag);
        }
        dialog.updateMsg(msg);
        dialog.show(fm, tag);
    }

    @Override
    public void show(FragmentManager fragmentmanager, String tag) {
        show(fragmentmanager.beginTransaction(), tag);
    }

    /**
     * Returns the commit id, or 0 when the fragment is already added or the commit throws; in
     * either case nothing new is added.
     */
    @Override public int show(FragmentTransaction ft, String tag) {
        int i = 0;
        try {
            if (!isAdded()) {
                ft.add(this, tag);
                i = ft.commitAllowingStateLoss();
            }
        } catch (Exception localException) {
        }
        return i;
    }

    /**
     * Uses the same default tag as the two shorter show overloads.
     */
    public static void hide(FragmentManager fm) {
        if (fm != null) {
            hide(fm, "LoadingDialogFragment");
        }
    }

    /**
     * The lookup and cast sit inside the try, so another fragment type under the tag, or any
     * dismissal error, is ignored.
     */
    public static void hide(FragmentManager fm, String tag) {
        try {
            LoadingDialogFragment dialog = (LoadingDialogFragment) fm.findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Updates the view only once it exists; an empty message hides the text view instead of
     * showing a blank line.
     */
    private void updateMsg(String msg) {
        if (mMsgTV != null) {
            if (TextUtils.isEmpty(msg)) {
                mMsgTV.setVisibility(View.GONE);
            } else {
                mMsgTV.setVisibility(View.VISIBLE);
                mMsgTV.setText(msg);
            }
        }
    }
}
