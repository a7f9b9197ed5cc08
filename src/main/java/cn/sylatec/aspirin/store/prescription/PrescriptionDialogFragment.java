/*
 * Shows a prescription image on its own screen. onCreate reads the URL from the "record_image"
 * argument, and onCreateView inflates the layout so that a tap anywhere closes the host activity.
 * onViewCreated then loads the URL into the PhotoView with Glide.
 */
package cn.sylatec.aspirin.store.prescription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.store.R;
import uk.co.senab.photoview.PhotoView;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

@AConfig(
    statusBarTextIsDark = true,
    statusBarColor = "#ffffff",
    isTranslucentActivity = true,
    supportAnimation = DefaultSupportAnim.PushUpDown.class,
    notEnableSwipeBack = true
)
public class PrescriptionDialogFragment extends Fragment {
    PhotoView imageView;
    private String recordImageUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives an empty string, and with no arguments the field stays null;
            // either way onViewCreated skips the load.
            recordImageUrl = getArguments().getString("record_image", "");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prescription_dialog, container, false);
        imageView = view.findViewById(R.id.iv_url_prescription);
        // A tap on the root view finishes the whole host activity, not just this fragment; the
        // null check covers a fragment already detached from it.
        view.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is only requested when a URL was passed, so the view otherwise stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(recordImageUrl)) {
            Glide.with(this)
                .load(recordImageUrl)
                .into(imageView);
        }
    }
}
