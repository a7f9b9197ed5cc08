/*
 * Supplies a ViewPager with one page per URL, each a fragment showing a zoomable PhotoView into
 * which Glide loads the picture. Since this is a FragmentStatePagerAdapter, fragments of pages
 * that leave the screen are discarded and getItem builds fresh ones when they come back. Each
 * page's URL travels in the fragment's arguments.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages of the picture viewer: one zoomable picture per URL.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> urls;

    public ImagePagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built for each request; the pager handles keeping and restoring page
        // state.
        return ImageFragment.newInstance(urls.get(position));
    }

    @Override
    public int getCount() {
        // A null URL list shows no pages.
        return urls == null ? 0 : urls.size();
    }

    /**
     * One zoomable picture loaded from its URL.
     */
    public static class ImageFragment extends Fragment {

        private static final String KEY_URL = "url";

        public static ImageFragment newInstance(String url) {
            Bundle args = new Bundle();
            // The URL is kept in the arguments Bundle because the system restores arguments when
            // it recreates a fragment, while a constructor parameter would be lost.
            args.putString(KEY_URL, url);
            ImageFragment fragment = new ImageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            // The view is built in code rather than inflated from a layout; PhotoView supplies the
            // pinch-zoom.
            PhotoView photoView = new PhotoView(getActivity());
            String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
            Glide.with(this).load(url).into(photoView);
            return photoView;
        }
    }
}
