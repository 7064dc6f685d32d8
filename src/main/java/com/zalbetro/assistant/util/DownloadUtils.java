/*
 * Downloads on the calling thread with blocking HttpURLConnection I/O, so it has to run off the
 * main thread. Any failure is thrown to the caller once the streams and the connection are closed,
 * and in that case no DONE message is sent.
 */
package com.zalbetro.assistant.util;

import android.os.Handler;

import com.zalbetro.assistant.constant.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到 dir/AppConstants.appApkName。
 * 下载中发 PROGRESS（arg1 为百分比），完成后发 DONE（obj 为文件）。
 */
public class DownloadUtils {

	public static final int PROGRESS = 1;
	public static final int DONE = 2;

	public static void downloadFile(String url, String dir, Handler handler) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		File file = new File(dir, AppConstants.appApkName);
		try {
			// -1 when the server gives no length.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				// Starting at -1 makes sure the first chunk always sends a message.
				int lastPercent = -1;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					// Long arithmetic avoids overflow: 8192 of 200 000 bytes gives 819 200 / 200
					// 000 = 4 percent; an unknown length stays at 0.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Only changes are sent, so at most 101 PROGRESS messages go out.
					if (percent != lastPercent) {
						lastPercent = percent;
						handler.obtainMessage(PROGRESS, percent, 0).sendToTarget();
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		// Sent only after the streams are closed and the connection is released.
		handler.obtainMessage(DONE, file).sendToTarget();
	}
}
