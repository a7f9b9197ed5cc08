/*
 * Uploads one file in a background Runnable. The bytes at path a.a of the owning ci are POSTed to
 * the URL in a.b, and the file is deleted once the server answers 200 and the body decodes with
 * the charset that j.c derives from the Content-Type. A missing file or an empty URL ends the run
 * with nothing changed. Empty data deletes the file without sending a request, and every failure
 * is swallowed so the file stays on disk.
 */
package app.upload;

import android.util.Log;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ci$1 implements Runnable {
	private ci a;
	
	ci$1(ci task) {
		this.a = task;
	}

	@Override
	public final void run() {
		try {
			File file = new File(a.a);
			// 无文件或无上传地址返回
			if (!file.exists() || !file.isFile() || a.b == null || a.b.length() == 0) {
				return;
			}

			// 读文件数据
			byte[] data = j.a(file);
			// 空数据删除文件
			if (data == null || data.length <= 0) {
				file.delete();
				return;
			}

			String url = a.b;
			cz_2 callback = new cz_2() {

				@Override
				public final void a() {
					// 上传成功后删除文件
					file.delete();
				}

				@Override
				public final void b() {
				}
			};

			InputStream is = null;
			OutputStream os = null;
			HttpURLConnection conn = null;

			try {
				conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
				conn.setRequestProperty("User-Agent", "Dalvik/1.6.0 (Linux; U; Android 4.4; Nexus 5 Build/KRT16M)");
				conn.setRequestMethod("POST");

				conn.setConnectTimeout(10000);
				conn.setDoOutput(true);
				// Fixed-length mode sends a Content-Length equal to data.length, so exactly that
				// many bytes must be written.
				conn.setFixedLengthStreamingMode(data.length);

				os = conn.getOutputStream();

				os.write(data);

				os.flush();
				os.close();

				int code = conn.getResponseCode();
				switch(code) {
				case HttpURLConnection.HTTP_OK:
					String responseHeadContentType = conn.getHeaderField("content-type");
					String enc = j.c(responseHeadContentType);
					is = conn.getInputStream();
					byte[] result = j.a(is);

					// 按响应声明的编码解码，编码不支持时不回调
					new String(result, enc);

					// This is reached only on a 200 with a decodable body; any earlier exception
					// skips it and keeps the file.
					callback.a();
					break;
				default:
					break;
				}

				conn.disconnect();
			} catch(Throwable t) {
				Log.getStackTraceString(t);
			} finally {
				try { if (os != null) os.close(); } catch (Throwable ignored) {}
				try { if (is != null) is.close(); } catch (Throwable ignored) {}
				if (conn != null) conn.disconnect();
			}
		} catch (Throwable t) {}
	}
}
