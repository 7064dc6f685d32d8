/*
 * Appends timestamped lines to a log file on external storage, opening the file lazily on the
 * first write. log formats a line with a per-thread date format and passes it to write. write
 * reopens the file after a failed open or write, or when the process id differs from the one that
 * opened it. Open failures are swallowed, so logging does nothing until a later open succeeds.
 */
package com.app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class FileLogger {

	private static FileOutputStream logStream = null;
	private static final ReentrantLock writeLock = new ReentrantLock(true);
	private static final ThreadLocal<DateFormat> timestampFormat = new TimestampFormatHolder();
	private static boolean streamOpen = false;
	private static int ownerPid = -1;

	private static void openLogFile() throws IOException {
		try {
			ownerPid=android.os.Process.myPid();
			DateFormat format=new SimpleDateFormat("MM-dd_HH-mm-ss", Locale.CHINA);
			// The name combines the open time, to the second, with the process id, so two running
			// processes never write the same file.
			File file = new File(Environment.getExternalStorageDirectory().getPath() +"/freepp/log"+ "/log_" + format.format(System.currentTimeMillis())+ownerPid+".log");
			if(!file.exists()){
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			
			logStream = new FileOutputStream(file, true);
			streamOpen =true;
		} catch (Exception e) {
		}
	}

	public static void log(String tag, String text) {
		byte[] data = String.format("[%s] (%s): %s\n",
				timestampFormat.get().format(new Date()), tag, text).getBytes();
		write(data);
	}

	private static synchronized void write(byte[] data) {
		// 进程变化后重新打开日志文件
		if(ownerPid>0&&ownerPid!=android.os.Process.myPid()){
			closeLogFile();
			ownerPid=-1;
			streamOpen=false;
		}
		if (!streamOpen) {
			try {
				openLogFile();
			} catch (Exception e) {
			}
		}
		if (logStream != null) {
			writeLock.lock();
			try {
				logStream.write(data);
			} catch (Exception e) {
				e.printStackTrace();
				// Closing the stream and clearing streamOpen makes the next write try to open a
				// file again.
				closeLogFile();
				streamOpen = false;
			} finally {
				writeLock.unlock();
			}
		}
	}

	private static void closeLogFile() {
		closeStream(logStream);
		logStream = null;
	}

	private static void closeStream(FileOutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
