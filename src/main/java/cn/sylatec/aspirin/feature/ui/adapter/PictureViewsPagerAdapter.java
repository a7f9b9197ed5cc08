/*
 * Pages through image paths, building one PictureViewFragment per path only when that page is
 * needed. As a FragmentStatePagerAdapter, it can destroy off-screen pages and keep only their
 * saved state.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.library.picturetool.activity.PictureViewFragment;

import java.util.List;

public class PictureViewsPagerAdapter extends FragmentStatePagerAdapter {

  private List<String> imagePaths;

  public PictureViewsPagerAdapter(FragmentManager fm, List<String> imagePaths) {
    super(fm);
    this.imagePaths = imagePaths;
  }

  @Override public int getCount() {
    // A null list gives zero pages.
    return imagePaths == null ? 0 : imagePaths.size();
  }

  @Override public Fragment getItem(int position) {
    return PictureViewFragment.newInstance(imagePaths.get(position));
  }
}
