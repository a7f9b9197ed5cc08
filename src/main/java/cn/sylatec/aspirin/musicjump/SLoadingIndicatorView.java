/*
 * A custom view that draws a bar indicator and drives its animations through the view's lifecycle.
 * Every constructor reads the indicator type and color attributes, sets up a fill paint and picks
 * a PulseIndicator with random start delays per bar. onDraw hands the canvas and paint to that
 * indicator. When autoStart is set, animators are built and started once on the first layout and
 * started again on attach. They end when the view is hidden and are cancelled on detach. The
 * default size is 45 dp on each side.
 */
package cn.sylatec.aspirin.musicjump;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.sylatec.aspirin.feature.R;

public class SLoadingIndicatorView extends View {
  Paint paint;
  IndicatorDelegate indicator;
  int indicatorColor;
  /**
   * Only types 0, 4 and 5 choose an indicator in createIndicator.
   */
  int indicatorType;

  /**
   * Type 0 clears this flag, so for that type animators are neither built on layout nor started on
   * attach; initAnimators has to be called directly.
   */
  private boolean autoStart = true;
  private boolean animatorsInitialized;

  public SLoadingIndicatorView(Context context) {
    super(context);
    initAttributes(null, 0);
  }

  public SLoadingIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0);
  }

  public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(attrs, defStyleAttr);
  }

  private void initAttributes(AttributeSet attrs, int defStyle) {
    final TypedArray a = getContext().obtainStyledAttributes(attrs,
        R.styleable.SLoadingIndicatorView);

    indicatorType =
        a.getInt(R.styleable.SLoadingIndicatorView_s_indicator, 0);
    // The default color is opaque white.
    indicatorColor = a.getColor(
        R.styleable.SLoadingIndicatorView_s_indicator_color, 0xFFffffff);

    // Both values are read before the TypedArray is released.
    a.recycle();

    paint = new Paint();
    paint.setColor(indicatorColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    // This must run after indicatorType and paint are set, since it reads the type.
    createIndicator();
  }

  private void createIndicator() {
    int delayTimes[];

    switch (indicatorType) {
      case 0:
        delayTimes = new int[4];
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < delayTimes.length; i++) {
          // (int)(random*4 + 1) gives 1..4, so each delay is 100..400 ms. With five bars, as in
          // the next case, the range is 100..500 ms.
          delayTimes[i] =
              (int) (Math.random() * ((delayTimes.length - 1 + 1)) + 1) * 100;
        }
        autoStart = false;
        // With fullBars false, the four bars use the first four heights from the levels table in
        // BarIndicator.
        indicator = new PulseIndicator(delayTimes, false);
        bringToFront();
        break;
      case 4:
        delayTimes = new int[5];
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < delayTimes.length; i++) {
          delayTimes[i] =
              (int) (Math.random() * ((delayTimes.length - 1 + 1)) + 1) * 100;
        }
        // Five bars at full height.
        indicator = new PulseIndicator(delayTimes, true);
        bringToFront();
        break;
      case 5:
        delayTimes = new int[4];
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < delayTimes.length; i++) {
          delayTimes[i] =
              (int) (Math.random() * ((delayTimes.length - 1 + 1)) + 1) * 100;
        }
        // Four bars at full height.
        indicator = new PulseIndicator(delayTimes, true);
        bringToFront();
        break;
    }

    // Without this, the target size reads as 0 and nothing is drawn.
    indicator.setTargetView(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // 45 dp is the preferred size, which resolveMeasuredSize adjusts to the parent's spec.
    int width = resolveMeasuredSize(dpToPx(45), widthMeasureSpec);
    int height = resolveMeasuredSize(dpToPx(45), heightMeasureSpec);

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawIndicator(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, final int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // With autoStart on, the first layout pass builds and starts the animator set.
    if (autoStart && !animatorsInitialized) {
      animatorsInitialized = true;
      // The subclasses' buildAnimators start each animator as they build it, so this also starts
      // them.
      initAnimators();
    }
  }

  @Override
  public void setVisibility(final int v) {
    // Setting the same visibility again does nothing, so running animators are not restarted. END
    // leaves each bar at its end scale of 1.
    if (getVisibility() != v) {
      super.setVisibility(v);
      if (v == GONE || v == INVISIBLE) {
        indicator.applyAction(IndicatorDelegate.AnimAction.END);
      } else {
        indicator.applyAction(IndicatorDelegate.AnimAction.START);
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // If the animators have not been built yet, applyAction skips them, and they start when
    // onLayout builds them.
    if (autoStart) {
      indicator.applyAction(IndicatorDelegate.AnimAction.START);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancel freezes the bars at their current scale. START on a later attach resumes them only
    // when autoStart is set.
    indicator.applyAction(IndicatorDelegate.AnimAction.CANCEL);
  }

  void drawIndicator(Canvas canvas) {
    indicator.draw(canvas, paint);
  }

  /**
   * With a default of 135 px: AT_MOST 100 gives 100, EXACTLY 200 gives 200, and UNSPECIFIED gives
   * 135.
   */
  private int resolveMeasuredSize(int defaultSize, int measureSpec) {
    int resultSize = defaultSize;

    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    switch (specMode) {
      case MeasureSpec.UNSPECIFIED:
        /* Big as we want to be  */
        resultSize = defaultSize;
        break;
      case MeasureSpec.AT_MOST:
        /* Big as we want to be, up to the spec */
        resultSize = Math.min(defaultSize, specSize);
        break;
      case MeasureSpec.EXACTLY:
        /* Must be this size */
        resultSize = specSize;
        break;
    }
    return resultSize;
  }

  void initAnimators() {
    indicator.initAnimators();
  }

  /**
   * The result truncates: 45 dp at density 2.75 is 123.75, which gives 123.
   */
  private int dpToPx(int dp) {
    return (int) (getContext().getResources().getDisplayMetrics().density * dp);
  }
}
