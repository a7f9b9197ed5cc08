/*
 * Pages through a list of MediaItem and builds one PictureViewFragment per page from that item's
 * path. The list is held by reference, and a null list gives zero pages.
 */
package cn.sylatec.library.picturetool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.library.picturetool.activity.PictureViewFragment;
import cn.sylatec.library.picturetool.b.MediaItem;

import java.util.ArrayList;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MediaItem> albums;

    public AlbumPagerAdapter(FragmentManager fm, ArrayList<MediaItem> albums) {
        super(fm);
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the path is handed to the fragment. The pager asks only for positions below
        // getCount, so a null list never reaches this line.
        return PictureViewFragment.newInstance(albums.get(position).path);
    }
}
