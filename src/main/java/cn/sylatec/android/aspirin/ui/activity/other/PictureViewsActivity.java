/*
 * A full-screen viewer that pages through images given as URL strings. start puts a start position
 * and the URL array in the intent. onCreate reads them, feeds the URL list to an
 * ImagePagerAdapter, and moves the pager to the position. A "(n/total)" counter follows page
 * changes, and the close icon finishes the activity.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.ImagePagerAdapter;
import cn.sylatec.android.aspirin.ui.widget.HackyViewPager;

import java.util.Arrays;

public class PictureViewsActivity extends BaseActivity {

    private HackyViewPager viewPager;

    private ImagePagerAdapter adapter;

    private TextView currentPageTextView;

    private ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pictures);

        int position = getIntent().getIntExtra("position", 0);
        // The "imgs" extra must be present; a null array would fail at urls.length.
        final String[] urls = getIntent().getStringArrayExtra("imgs");
        final int size = urls.length;

        currentPageTextView = (TextView) findViewById(R.id.view_pictures_current_page);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        ivClose = (ImageView) findViewById(R.id.v_close);
        // The counter starts at page 1. For a nonzero start position, setCurrentItem below fires
        // onPageSelected, which corrects it, because the listener is attached first.
        currentPageTextView.setText("(1/" + size + ")");

        adapter = new ImagePagerAdapter(getSupportFragmentManager(), Arrays.asList(urls));
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from zero, so the third of five images shows "(3/5)".
                currentPageTextView.setText("(" + (position + 1) + "/" + size + ")");
            }
        });

        viewPager.setCurrentItem(position);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * start the PictureViewsActivity
     */
    public static void start(Context context, int position, String[] urls) {
        // Keys must match those read in onCreate; a non-Activity context may need a new-task flag
        // to start it.
        Intent starter = new Intent(context, PictureViewsActivity.class);
        starter.putExtra("position", position);
        starter.putExtra("imgs", urls);
        context.startActivity(starter);
    }
}
