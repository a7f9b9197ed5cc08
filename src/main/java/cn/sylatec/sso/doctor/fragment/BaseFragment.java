/*
 * Base for the login host's fragments. Helpers build a padded vertical form with text fields and
 * clickable text links, and show swaps fragments inside an SSODoctorActivity host. onLoggedIn
 * posts an SSOLoginEvent with RESULT_OK on the default EventBus, then closes the host with that
 * result.
 */
package cn.sylatec.sso.doctor.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.event.SSOLoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the login host's fragments: building the simple form rows, and ending the login.
 */
public abstract class BaseFragment extends Fragment {

    /** Signed in: tell the app (SSOLoginEvent) and close the host with RESULT_OK. */
    protected void onLoggedIn() {
        // The event is posted even when the fragment is detached and there is no activity to
        // close.
        EventBus.getDefault().post(new SSOLoginEvent(Activity.RESULT_OK));
        Activity activity = getActivity();
        if (activity instanceof SSODoctorActivity) {
            ((SSODoctorActivity) activity).setResultAndFinish(Activity.RESULT_OK);
        } else if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    protected void show(BaseFragment fragment, String tag) {
        Activity activity = getActivity();
        // Outside an SSODoctorActivity host the request is silently ignored.
        if (activity instanceof SSODoctorActivity) {
            ((SSODoctorActivity) activity).replaceFragment(fragment, tag);
        }
    }

    protected LinearLayout column() {
        // 16 dp converted to pixels and truncated: at density 2.0 it is 32 px, at 1.5 it is 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }

    protected EditText field(ViewGroup parent, String hint, int inputType) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setInputType(inputType);
        // The field is already added to parent, so callers keep the returned view only to read its
        // input.
        parent.addView(editText);
        return editText;
    }

    protected TextView link(ViewGroup parent, String text) {
        TextView view = new TextView(getContext());
        // 8 dp of vertical padding, converted to pixels the same way as in column; it enlarges the
        // link's touch area.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
