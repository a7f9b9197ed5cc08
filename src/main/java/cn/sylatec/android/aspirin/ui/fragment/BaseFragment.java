/*
 * Base for the app's fragments. It keeps the host activity as mContext and requires that host to
 * implement OnBaseFragmentListener. It can install a shared custom ToolbarView into a Toolbar,
 * which it makes the activity's support action bar. It also shows toast messages and gives empty
 * defaults for the toolbar click callbacks. After detach it clears the private child fragment
 * manager field by reflection.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sylatec.android.aspirin.ui.view.BaseView;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment implements BaseView, ToolbarView.ToolbarClickListener {

    /**
     * Set in onAttach; attaching to a host that does not implement the interface throws there.
     */
    protected OnBaseFragmentListener mBaseFragmentListener;
    /**
     * Set from the activity in onAttach and again in onCreate.
     */
    protected Context mContext;

    ToolbarView mToolbarView;
    /**
     * 接口
     */
    public interface OnBaseFragmentListener {
        void launchActivity(Intent intent);

        void launchActivityForResult(Intent intent, int requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
    }

    /**
     * 设置ActionBar，如果Activity中使用Toolbar，则通过此方法设置ActionBar
     */
    public Toolbar getToolbar(Toolbar toolbar) {

        // The ToolbarView is created once, with type 0, and this fragment as its click listener,
        // then reused on later calls.
        if(mToolbarView==null){
            mToolbarView =new ToolbarView(mContext);
            mToolbarView.setToolbarClickListener(this);
            mToolbarView.setType(0);
        }

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) mContext;
        // A view can only have one parent, so the toolbar view is taken out of any earlier toolbar
        // before it is added again.
        if (mToolbarView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mToolbarView.getParent()).removeView(mToolbarView);
        }
        toolbar.addView(mToolbarView);
        mAppCompatActivity.setSupportActionBar(toolbar);
        // 显示标题栏
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();

        // Home, up and title are hidden and the insets set to 0 so the custom view fills the whole
        // bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // 设置toolbar的padding
            toolbar.setContentInsetsAbsolute(0, 0);
        }
        return toolbar;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.mContext = activity;

        if (activity instanceof OnBaseFragmentListener) {
            mBaseFragmentListener = (OnBaseFragmentListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Empty defaults; subclasses override only the toolbar clicks they handle.
     */
    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onBackClick(View view) {

    }

    @Override
    public void onUserClick(View view) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onSearchClick(String text) {

    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

        //在此处通过反射将mChildFragmentManager该字段设置为null
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection. If
            // the field does not exist a RuntimeException is thrown, while an
            // IllegalAccessException is ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * 以Toast显示消息
     */
    @Override
    public void showToastMessage(String message) {
        // Uses mContext, so it needs the fragment to have been attached.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
