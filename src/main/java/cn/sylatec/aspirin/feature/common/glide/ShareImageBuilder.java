/*
 * Renders the title, body and signature text into three separate white bitmaps. These are then
 * composed over a stretched background with a QR code image below, giving a picture to share.
 * createShareTextBitmap reuses one TextPaint, changing its size and then its typeface between
 * sections. It passes its bitmaps to composeShareImage, which positions them by their heights and
 * recycles them. Widths mix a raw pixel constant with dp-converted offsets.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DensityUtils;

public class ShareImageBuilder {

  /**
   * Raw pixels, not dp: text wraps at this width minus 52dp, and the final bitmap adds PADDING on
   * each side, 1005 + 2 × 40 = 1085 px.
   */
  private static int IMAGE_WIDTH = 1005;//图片的宽度
  private static int PADDING = 40;//图片的padding

  /**
   * 生成一个要分享的图片
   */
  public static Bitmap createShareTextBitmap(Context mContext, String title, String content,
      String source) {
    // region 标题
    TextPaint textPaint = new TextPaint();
    textPaint.setTypeface(Typeface.SANS_SERIF);
    textPaint.setTextScaleX(1.f);
    textPaint.setColor(mContext.getResources().getColor(R.color.color_646464));
    textPaint.setTextSize(DensityUtils.spToPx(mContext, 20f));
    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    //文案
    StaticLayout titleTextLayout =
        new StaticLayout(title, textPaint,
            IMAGE_WIDTH - DensityUtils.dpToPx(mContext, 52), Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, true);

    //生成一个新的bitmap
    Bitmap titleBitmapTarget =
        Bitmap.createBitmap(titleTextLayout.getWidth(), titleTextLayout.getHeight(),
            Bitmap.Config.ARGB_8888);

    Canvas titleTextCanvas = new Canvas(titleBitmapTarget);
    titleTextCanvas.translate(0, 0);
    // Each section is filled white before its text is drawn, so its bitmap is opaque wherever
    // there is no text.
    titleTextCanvas.drawColor(Color.WHITE);
    titleTextLayout.draw(titleTextCanvas);
    // endregion

    // region 正文
    // 正文和落款沿用标题的画笔
    textPaint.setTextSize(DensityUtils.spToPx(mContext, 16f));//设置字体大小，必须

    // The body keeps the title's paint at 16sp and wraps with the looser 1.5 line spacing.
    StaticLayout contentTextLayout =
        new StaticLayout(content, textPaint,
            IMAGE_WIDTH - DensityUtils.dpToPx(mContext, 52), Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, true);

    //生成一个新的bitmap
    Bitmap contentBitmapTarget =
        Bitmap.createBitmap(contentTextLayout.getWidth(), contentTextLayout.getHeight(),
            Bitmap.Config.ARGB_8888);

    Canvas contentTextCanvas = new Canvas(contentBitmapTarget);
    contentTextCanvas.translate(0, 0);
    contentTextCanvas.drawColor(Color.WHITE);
    contentTextLayout.draw(contentTextCanvas);
    // endregion

    // region 落款
    textPaint.setTypeface(Typeface.SERIF);

    // ALIGN_OPPOSITE right-aligns the signature in left-to-right text; because the bitmap is as
    // wide as the wrap width, the signature ends at that area's right edge.
    StaticLayout sourceTextLayout =
        new StaticLayout(source, textPaint,
            IMAGE_WIDTH - DensityUtils.dpToPx(mContext, 52), Layout.Alignment.ALIGN_OPPOSITE, 1.3f, 0.0f, true);

    //生成一个新的bitmap
    Bitmap sourceBitmapTarget =
        Bitmap.createBitmap(IMAGE_WIDTH - DensityUtils.dpToPx(mContext, 52), sourceTextLayout.getHeight(),
            Bitmap.Config.ARGB_8888);

    Canvas sourceTextCanvas = new Canvas(sourceBitmapTarget);
    sourceTextCanvas.translate(0, 0);
    sourceTextCanvas.drawColor(Color.WHITE);
    sourceTextLayout.draw(sourceTextCanvas);

    // endregion
    return ShareImageBuilder.composeShareImage(mContext, titleBitmapTarget, contentBitmapTarget, sourceBitmapTarget);
  }

  /**
   * 配置分享图片的排版（包括背景图，正文，二维码）
   * @param title 标题
   * @param content 文章详情
   * @param source 文章落款
   * @return 图片bitmap
   */
  public static Bitmap composeShareImage(Context context, Bitmap title, Bitmap content, Bitmap source) {
    //二维码
    Bitmap wechatCode = BitmapFactory.decodeResource(context.getResources(), R.drawable.qr_code);
    //包含页面背景图片的Bitmap
    Bitmap pageBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bg);
    // The background is stretched to the stacked text heights plus 145dp. The final bitmap is
    // those heights plus the QR height plus 295dp, and that extra space holds the QR code below
    // the background.
    Bitmap background = BitmapScaler.scaleBitmap(pageBackground, IMAGE_WIDTH, title.getHeight() + content.getHeight() + source.getHeight() + DensityUtils.dpToPx(context, 145));
    //最终要转换成图片的Bitmap
    Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH + PADDING * 2, title.getHeight()
        + content.getHeight() + source.getHeight() + wechatCode.getHeight() + DensityUtils.dpToPx(context, 295), Bitmap.Config.ARGB_8888);
    //包含bitmap的画布
    Canvas canvas = new Canvas(bitmap);

    Paint paint = new Paint();
    paint.setColor(context.getResources().getColor(android.R.color.white));
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPaint(paint);//画布底色变白,

    //按照Bitmap的边距移动画布
    canvas.translate(PADDING, PADDING);
    //背景
    canvas.drawBitmap(background, 0, 0, null);

    //标题
    canvas.drawBitmap(title, DensityUtils.dpToPx(context, 26), DensityUtils.dpToPx(context, 33), null);
    //文章详情
    canvas.drawBitmap(content, DensityUtils.dpToPx(context, 26), title.getHeight() + DensityUtils.dpToPx(context, 61), null);
    //文章落款
    canvas.drawBitmap(source, DensityUtils.dpToPx(context, 26), title.getHeight() + content.getHeight() + DensityUtils.dpToPx(context, 119), null);
    //二维码
    canvas.drawBitmap(wechatCode, (IMAGE_WIDTH - wechatCode.getWidth()) / 2, background.getHeight() + DensityUtils.dpToPx(context, 70), null);

    // The caller's three bitmaps are recycled here and must not be used after this call.
    background.recycle();
    title.recycle();
    content.recycle();
    source.recycle();
    wechatCode.recycle();
    return bitmap;
  }

}
