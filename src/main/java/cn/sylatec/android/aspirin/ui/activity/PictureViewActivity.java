/*
 * Shows a zoomable full-size image and lets the user save it. onCreate rewrites the imageUrl extra
 * to its original-size form, loads it through ImageUtil and attaches a PhotoViewAttacher. The
 * long-click and tap listeners are registered only if that attach succeeded. saveImage first moves
 * the cached copy into downloadDir and, when that copy throws, falls back to downloadImage, which
 * fetches the url and writes it as JPEG. copyFile deletes its source after copying, so a saved
 * image leaves the cache.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import uk.co.senab.photoview.PhotoViewAttacher;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.util.ImageUtil;
import cn.sylatec.sso.util.AppUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 查看图片
 * 
 */
public class PictureViewActivity extends BaseActivity {

	private ImageView imageView;

	private PhotoViewAttacher photoAttacher;

	private String imageUrl;
	// 保存图片到本地的根路径
	private String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dxy/aspirin/download/";
	// 存放在缓存中的图片的目录
	private String picturePath = "/aspirin/";

	/**
	 * 将缓存中的文件保存到download目录下面
	 */
	final void saveImage() {
		// The file name is everything after the last slash: for a url ending "/pic/a.jpg" it is
		// "a.jpg". That name is used both to find the cached file and to name the saved one.
		String oldName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		File oldFile = new File(AppUtil.getCachePath() + picturePath + oldName);
		File downloadFile = new File(downloadDir + oldName);
		// Creates the download directory tree so the output stream can open the target file.
		downloadFile.getParentFile().mkdirs();
		try {
			// A missing cache file makes FileInputStream throw FileNotFoundException, an
			// IOException, which sends control to the download fallback.
			copyFile(oldFile, downloadFile);
			Toast.makeText(context, context.getString(R.string.download_location) + downloadFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// 如果没有缓存里面没有存，就连接网络下载
			downloadImage(downloadFile);
		}
	}

	/**
	 * 下载指定url的图片到本地
	 * 
	 * @param file 保存的目标文件
	 */
	private void downloadImage(File file) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Only the connect step gets a 2000 ms limit; no read timeout is set.
			connection.setConnectTimeout(2000);
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Toast.makeText(context, context.getString(R.string.down_fail), Toast.LENGTH_SHORT).show();
			}
			inputStream = connection.getInputStream();
			bis = new BufferedInputStream(inputStream, 8192);
			// The image is decoded and re-encoded as JPEG at quality 100 rather than copied byte
			// for byte, so the file holds JPEG data whatever the source format; a null decode
			// writes nothing.
			Bitmap bitmap = BitmapFactory.decodeStream(bis);
			if (bitmap != null) {
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			}

			// 释放资源
			bis.close();
			// Streams closed here on success are closed again in finally, where closeQuietly makes
			// the second close harmless.
			inputStream.close();
		} catch (IOException e) {
			Toast.makeText(context, context.getString(R.string.down_fail), Toast.LENGTH_SHORT).show();
		} finally {
			closeQuietly(fos);
			closeQuietly(bis);
			closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Swallows close failures so cleanup in finally blocks cannot replace an earlier exception or
	 * skip the remaining closes.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * 将文件复制到指定的目录文件
	 * 
	 * @param fromFile
	 *            源文件，复制后删除
	 * @param toFile
	 *            目标文件
	 * @throws IOException
	 */
	private static void copyFile(File fromFile, File toFile) throws IOException {
		// The source is opened outside the try, so a missing file throws before any target file is
		// created.
		FileInputStream fromStream = new FileInputStream(fromFile);
		FileOutputStream toStream = null;
		try {
			toStream = new FileOutputStream(toFile);
			byte[] buffer = new byte[1024];
			int temp = 0;
			while ((temp = fromStream.read(buffer)) != -1) {
				toStream.write(buffer, 0, temp);
			}
			// The source is deleted only after every byte has been written; a failure mid-copy
			// leaves it in place.
			fromFile.delete();
			fromStream.close();
			toStream.close();
		} finally {
			closeQuietly(fromStream);
			closeQuietly(toStream);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_view);
		imageView = (ImageView) findViewById(R.id.iv_picture);
		try {
			// The extra is rewritten: for ".../image/abc.jpg", indexOf("image") + 6 keeps
			// ".../image/", "original" is appended, and the tail from index + 5 ("/abc.jpg")
			// follows, giving ".../image/original/abc.jpg".
			imageUrl = getIntent().getExtras().get("imageUrl").toString();
			// 分析目标URL的转换
			imageUrl = imageUrl.substring(0, imageUrl.indexOf("image") + 6) + "original"
					+ imageUrl.substring(imageUrl.indexOf("image") + 5, imageUrl.length());
			// loadDrawable declares IOException; on failure photoAttacher stays null and only the
			// none_save toast is shown.
			imageView.setImageDrawable(ImageUtil.loadDrawable(imageUrl));
			photoAttacher = new PhotoViewAttacher(imageView);
		} catch (IOException e) {
			Toast.makeText(context, context.getString(R.string.none_save), Toast.LENGTH_SHORT).show();
		}
		// 图片加载失败时没有可用的缩放控制器
		if (photoAttacher != null) {
			// 长按保存监听
			photoAttacher.setOnLongClickListener(new PictureLongClickListener(this));
			// 点击监听
			photoAttacher.setOnPhotoTapListener(new PictureTapListener(this));
		}
	}
}
