/*
 * Draws a quote poster onto a new ARGB_8888 bitmap, and can write any bitmap to a fixed PNG file
 * in the external cache. The poster is built in layers: a white fill, then a day or night
 * background chosen by DateUtil.isDaytime, then a quote icon and the wrapped quote. The author,
 * source and a scaled avatar go last, in a 124dp band below the background. Intermediate bitmaps
 * are recycled before returning, and the poster itself belongs to the caller.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DateUtil;
import cn.sylatec.aspirin.util.DensityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuotePosterBuilder {

  /**
   * 生成一个要分享的图片
   */
  public static Bitmap createQuotePoster(Context mContext, String quote, String author,
      String source, Bitmap avatar) {
    // region 背景图
    int barWidth = DensityUtils.dpToPx(mContext, 325);
    // 背景图
    Bitmap background;
    if (DateUtil.isDaytime()) {
      background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_special_topic_share_day);
    } else {
      background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_special_topic_share_night);
    }
    // Height is the background's own pixel height plus 124dp for the lower band; the width is
    // fixed at 325dp and the background is drawn unscaled at the top-left.
    int backgroundHeight = background.getHeight();
    int barHeight = backgroundHeight + DensityUtils.dpToPx(mContext, 124);
    int paddingLeft = DensityUtils.dpToPx(mContext, 20);
    //生成一个新的bitmap
    Bitmap posterBitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(posterBitmap);

    // 画布底色变白
    Paint paint = new Paint();
    paint.setColor(mContext.getResources().getColor(android.R.color.white));
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPaint(paint);

    canvas.drawBitmap(background, 0, 0, null);
    // topic 标识
    Bitmap topicIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_quote);
    canvas.drawBitmap(topicIcon, DensityUtils.dpToPx(mContext, 26), DensityUtils.dpToPx(mContext, 75), null);
    // endregion

    // region topic 文字
    TextPaint contentTextPaint = new TextPaint();
    contentTextPaint.setTextScaleX(1);
    contentTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    contentTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

    contentTextPaint.setColor(mContext.getResources().getColor(R.color.white));
    contentTextPaint.setTextSize(DensityUtils.spToPx(mContext, 23));//设置字体大小，必须

    int titleWidth = DensityUtils.dpToPx(mContext, 232);
    // The quote wraps at 232dp with 1.3 line spacing. It is drawn into its own bitmap sized to the
    // wrapped text, which is then placed 20dp from the left and 100dp from the top.
    StaticLayout contentTextLayout =
        new StaticLayout(quote, contentTextPaint,
            titleWidth, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, true);

    //生成一个新的bitmap
    Bitmap contentBitmapTarget =
        Bitmap.createBitmap(contentTextLayout.getWidth(), contentTextLayout.getHeight(),
            Bitmap.Config.ARGB_8888);

    Canvas contentTextCanvas = new Canvas(contentBitmapTarget);
    contentTextCanvas.translate(0, 0);
    contentTextLayout.draw(contentTextCanvas);

    //内容 bitmap 画在 背景图上
    canvas.drawBitmap(contentBitmapTarget, paddingLeft, DensityUtils.dpToPx(mContext, 100), null);
    // endregion

    // region source 文字
    TextPaint sourcePaint = new TextPaint();
    sourcePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    sourcePaint.setTypeface(Typeface.DEFAULT_BOLD);
    sourcePaint.setColor(mContext.getResources().getColor(R.color.grey_2));
    sourcePaint.setTextSize(DensityUtils.spToPx(mContext, 14));//设置字体大小，必须
    canvas.drawText(author, DensityUtils.dpToPx(mContext, 30),
        DensityUtils.dpToPx(mContext, 42) + backgroundHeight,
        sourcePaint);

    TextPaint authorPaint = new TextPaint();
    authorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    authorPaint.setTypeface(Typeface.DEFAULT);
    authorPaint.setColor(mContext.getResources().getColor(R.color.grey_4));
    authorPaint.setTextSize(DensityUtils.spToPx(mContext, 12));
    canvas.drawText(source, DensityUtils.dpToPx(mContext, 30),
        DensityUtils.dpToPx(mContext, 68) + backgroundHeight,
        authorPaint);
    // endregion

    // region avatar
    int avatarSize = DensityUtils.dpToPx(mContext, 84);
    // The avatar becomes an 84dp square at 211dp from the left, so its right edge at 295dp leaves
    // 30dp to the poster edge.
    Bitmap scaleAvatar = BitmapScaler.scaleBitmap(avatar, avatarSize, avatarSize);
    canvas.drawBitmap(scaleAvatar, DensityUtils.dpToPx(mContext, 211),
        DensityUtils.dpToPx(mContext, 20) + backgroundHeight,
        null);
    // endregion

    background.recycle();
    // These intermediate bitmaps are recycled once drawn; posterBitmap is not, because it is
    // returned.
    contentBitmapTarget.recycle();
    scaleAvatar.recycle();

    return posterBitmap;
  }

  public static String saveBitmapToCache(Context context, Bitmap shareBitmap) {
    // Every call writes the same file name, so each save overwrites the previous image.
    File file = new File(context.getExternalCacheDir(), "share_program_temp_1.png");
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      // A false return from compress yields null; PNG is lossless, so the quality value 70 does
      // not change the output.
      if (!shareBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos)) {
        return null;
      }
      fos.flush();
      fos.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // Closes the stream on the early-return and exception paths; after success this is a second
      // close, which FileOutputStream ignores.
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // The path is returned only when writing succeeded; otherwise null is returned.
    return file.getPath();
  }
}
