/*
 * Plays a single video whose address comes from the IntentKeys.URL extra in a JzvdStd player, with
 * a back button that closes the page.
 */
package cn.sylatec.library.picturetool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.R;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class PreVideoActivity extends SelectResultActivity {

    private JzvdStd videoPlayer;
    private ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pre);

        // A missing URL becomes an empty string rather than null before it is given to the player.
        final String url = getIntent().getExtras().getString(IntentKeys.URL,"");

        backButton = (ImageView) findViewById(R.id.back);
        videoPlayer = (JzvdStd) findViewById(R.id.video_player);

        videoPlayer.setUp(url, "", Jzvd.SCREEN_WINDOW_NORMAL);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The page is left only when Jzvd.backPress() returns false.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback whenever the page leaves the foreground,
        // not only when it closes.
        Jzvd.releaseAllVideos();
    }

}
