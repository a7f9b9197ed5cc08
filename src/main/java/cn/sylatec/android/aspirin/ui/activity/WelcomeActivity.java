/*
 * First-run guide that shows four full-screen images in a swipeable pager with a row of four dot
 * indicators. onCreate sets the layout and then calls initPager. initPager builds one ImageView
 * per drawable id, gives the list to ImagePagerAdapter, opens on page 0 and marks the first dot as
 * current. It then registers a WelcomePageListener, which is handed this activity.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.adapter.welcome.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;

    private ImagePagerAdapter adapter;

    ImageView dot1;
    ImageView dot2;
    ImageView dot3;
    ImageView dot4;
    
    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_review);
        List<View> views = new ArrayList<View>();
        int[] ids = {R.drawable.welcome_guide_1, R.drawable.welcome_guide_2, R.drawable.welcome_guide_3, R.drawable.welcome_guide_4};
        // The loop runs over ids.length, but only four dot views are looked up below, so adding an
        // image also needs another dot view and field.
        for (int index = 0;  index < ids.length; index++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(ids[index]);
            views.add(imageView);
        }
        adapter = new ImagePagerAdapter(context, views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        
        dot1 = (ImageView) findViewById(R.id.iv_dot_1);
        dot2 = (ImageView) findViewById(R.id.iv_dot_2);
        dot3 = (ImageView) findViewById(R.id.iv_dot_3);
        dot4 = (ImageView) findViewById(R.id.iv_dot_4);
        // Only the first dot is set here, matching page 0 chosen above; the other dots keep the
        // image from the layout.
        dot1.setImageResource(R.drawable.welcome_dot_current);
        
        viewPager.setOnPageChangeListener(new WelcomePageListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide);
        getWindow().clearFlags(134217728);
        // initPager must run after setContentView because it looks up views in the inflated
        // layout.
        initPager();
    }
}
