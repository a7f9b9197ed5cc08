/*
 * Pages through a list of VideoItem and builds one PictureViewFragment per page from that item's
 * path. The list is held by reference, and a null list gives zero pages.
 */
package cn.sylatec.library.picturetool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.library.picturetool.activity.PictureViewFragment;
import cn.sylatec.library.picturetool.b.VideoItem;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<VideoItem> images;

    public ImagePagerAdapter(FragmentManager fm, ArrayList<VideoItem> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the path reaches the fragment; mediaType and duration are not passed on.
        return PictureViewFragment.newInstance(images.get(position).path);
    }
}
