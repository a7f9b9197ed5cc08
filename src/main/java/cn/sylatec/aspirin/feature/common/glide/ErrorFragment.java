/*
 * Fragment that shows a fixed error notice in the platform's single-line list item layout, with
 * extraInfo appended below it.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 显示异常提示的页面
 */

public class ErrorFragment extends Fragment {

    /**
     * Shared by every instance and read only in onViewCreated, so it must be set before the view
     * is created for the text to appear.
     */
    public static String extraInfo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(android.R.layout.simple_list_item_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        if (textView != null) {
            // The one-argument setTextSize takes its value in sp.
            textView.setTextSize(20);
            textView.setText("异常页，请尝试退出应用后重新进入应用。\n" +
                    "技术人员邮箱：\ndeveloper@mail.example\n" +
                    extraInfo);
        }
    }
}
