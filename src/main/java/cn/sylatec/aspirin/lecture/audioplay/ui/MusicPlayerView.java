/*
 * A compound player control that inflates its layout, holds the prev, play/pause and next buttons,
 * a seconds-based seek bar, start and end time labels and a title view. It forwards every user
 * action to one MusicPlayerActionListener, and callers push state back in through the public
 * setters. Time labels are formatted with DateUtils.formatElapsedTime, so the bar's values are
 * whole seconds.
 */
package cn.sylatec.aspirin.lecture.audioplay.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylatec.aspirin.lecture.R;

public class MusicPlayerView extends LinearLayout {

  private ImageView nextButton;
  private ImageView playPauseButton;
  private ImageView prevButton;
  private TextView endText;
  private SeekBar seekBar;
  private TextView startText;
  private View titleView;

  /**
   * Stays null until setMusicPlayerActionListener; each handler checks it, so clicks before that
   * are ignored.
   */
  MusicPlayerActionListener listener;
  private Drawable prevDisabledIcon;
  private Drawable prevIcon;
  private Drawable nextDisabledIcon;
  private Drawable nextIcon;
  private Drawable playIcon;
  private Drawable pauseIcon;

  public MusicPlayerView(Context context) {
    this(context, null);
  }

  public MusicPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The children must be inflated before initViews can find them, and the icons are loaded before
   * listeners are attached.
   */
  public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    //inflate
    LayoutInflater.from(context).inflate(R.layout.custom_view_lecture_media_player, this);
    initViews();
    //load icons
    loadIcons(context);
    //init listeners
    bindListeners();
  }

  private void initViews() {
    nextButton = (ImageView) findViewById(R.id.next);
    playPauseButton = (ImageView) findViewById(R.id.play_pause);
    prevButton = (ImageView) findViewById(R.id.prev);
    endText = (TextView) findViewById(R.id.endText);
    seekBar = (SeekBar) findViewById(R.id.seekBar);
    startText = (TextView) findViewById(R.id.startText);
    titleView = findViewById(R.id.txt);
  }

  private void loadIcons(Context mContext) {
    //icon init
    prevDisabledIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_behind_left_detailspage_d);
    prevIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_behind_left_detailspage_n);
    nextDisabledIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_behind_right_detailspage_d);
    nextIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_behind_right_detailspage_n);
    playIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_play_detailspage);
    pauseIcon =
        ContextCompat.getDrawable(mContext, R.drawable.ic_pause_detailspage);
  }

  private void bindListeners() {
    nextButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onNext();
      }
    });

    prevButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onPrev();
      }
    });

    playPauseButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onPlayPause();
      }
    });

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both drags and programmatic changes, since fromUser is not checked, so the
        // start label always matches the bar; for example, 75 shows 01:15.
        startText.setText(DateUtils.formatElapsedTime(progress));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
          // The 0 carries no position; MusicPlayerActivity only suspends its timer when isBegin is
          // true.
          listener.onSeek(0, true);
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
          // The final bar value in seconds is sent once, on release, not on every move.
          listener.onSeek(seekBar.getProgress(), false);
        }
      }
    });

    titleView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onTitleClick2();
      }
    });
  }

  public void setTitleVisible(boolean visible) {
    titleView.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * One item disables both buttons. An inner index enables both, an index of 0 or less disables
   * only prev, and any other index disables only next. For example, with length 5, index 0 turns
   * prev off, 4 turns next off and 2 enables both. Disabled buttons get the disabled icon and are
   * made unclickable.
   */
  public void updatePrevNextState(int targetIndex, int length) {
    if (length == 1) {
      prevButton.setImageDrawable(prevDisabledIcon);
      prevButton.setClickable(false);
      nextButton.setImageDrawable(nextDisabledIcon);
      nextButton.setClickable(false);
    } else {
      if (targetIndex > 0 && targetIndex < length - 1) {
        prevButton.setImageDrawable(prevIcon);
        prevButton.setClickable(true);
        nextButton.setImageDrawable(nextIcon);
        nextButton.setClickable(true);
      } else {
        if (targetIndex <= 0) {
          prevButton.setImageDrawable(prevDisabledIcon);
          prevButton.setClickable(false);
          nextButton.setImageDrawable(nextIcon);
          nextButton.setClickable(true);
        } else {
          prevButton.setImageDrawable(prevIcon);
          prevButton.setClickable(true);
          nextButton.setImageDrawable(nextDisabledIcon);
          nextButton.setClickable(false);
        }
      }
    }
  }

  public void setDuration(long duration) {
    // A duration of zero or less is ignored and the previous bar is kept. Otherwise milliseconds
    // become seconds, for example 185000 sets max 185, label 03:05, and progress is reset to 0.
    if (duration > 0) {
      int s = (int) (duration) / 1000;
      seekBar.setMax(s);
      seekBar.setProgress(0);
      endText.setText(DateUtils.formatElapsedTime(s));
    }
  }

  public void setPlayProgress(int progress) {
    seekBar.setProgress(progress);
  }

  public void setPrgPlPzVisibilityAndDrawable(int playButtonState) {
    playPauseButton.setVisibility(View.VISIBLE);
    // Code 1 shows playIcon, code 2 shows pauseIcon, and any other code, such as 0 or 11, falls
    // back to playIcon; the button is always made visible first.
    switch (playButtonState) {
      case 1:
        playPauseButton.setImageDrawable(playIcon);
        break;
      case 2:
        playPauseButton.setImageDrawable(pauseIcon);
        break;
      default:
        playPauseButton.setImageDrawable(playIcon);
    }
  }

  /**
   * Takes View visibility constants, next first and then prev, matching
   * MusicPlayerActivity.setNavVisibility.
   */
  public void setPrevNextVisibility(int nextButtonVisible, int prevButtonVisible) {
    nextButton.setVisibility(nextButtonVisible);
    prevButton.setVisibility(prevButtonVisible);
  }

  public void setMusicPlayerActionListener(MusicPlayerActionListener listener) {
    this.listener = listener;
  }

  /**
   * Click and seek events flow out through this interface; seek reports seconds, with isBegin true
   * at drag start and false on release.
   */
  public interface MusicPlayerActionListener {

    void onNext();

    void onPrev();

    void onPlayPause();

    void onSeek(int progress, boolean isBegin);

    void onTitleClick2();
  }
}
