/*
 * Shows a full-screen pager over an array of image strings, opened at a given index, with a
 * "(current/total)" page indicator and a close button. start packs the index and array into the
 * Intent; onCreate reads them back, builds a fragment pager adapter over the array and keeps the
 * indicator in step with page changes.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.adapter.PictureViewsPagerAdapter;
import cn.sylatec.aspirin.feature.ui.widget.HackyViewPager;

import java.util.Arrays;

public class PictureViewsActivity extends BaseSupportActivity {
  private HackyViewPager viewPager;
  private ImageView closeButton;
  private TextView pageIndicator;
  private PictureViewsPagerAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_picture_view);
    int position = getIntent().getIntExtra("position", 0);
    String[] imgs = getIntent().getStringArrayExtra("imgs");
    final int count = imgs.length;
    pageIndicator = (TextView) findViewById(R.id.view_pictures_current_page);
    viewPager = (HackyViewPager) findViewById(R.id.viewpager);
    closeButton = (ImageView) findViewById(R.id.v_close);
    // Starts at page 1; the listener below corrects it when setCurrentItem moves to another page.
    pageIndicator.setText("(" + 1 + "/" + count + ")");
    adapter = new PictureViewsPagerAdapter(getSupportFragmentManager(), Arrays.asList(imgs));
    viewPager.setAdapter(adapter);
    // Keeps up to five pages on each side of the current one alive, so nearby images are not
    // rebuilt while swiping.
    viewPager.setOffscreenPageLimit(5);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        // Pages are zero-based and the indicator is one-based: position 2 of 5 images shows
        // "(3/5)".
        pageIndicator.setText("(" + (position + 1) + "/" + count + ")");
      }
    });
    // Runs after the listener is attached, so a non-zero start position updates the indicator.
    viewPager.setCurrentItem(position);
    closeButton.setOnClickListener(view -> finish());
  }

  public static void start(Context context, int position, String[] imgs) {
    Intent i = new Intent(context, PictureViewsActivity.class);
    i.putExtra("position", position);
    i.putExtra("imgs", imgs);
    context.startActivity(i);
  }
}
