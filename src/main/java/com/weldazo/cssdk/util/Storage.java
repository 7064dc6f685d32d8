/*
 * Sets up the app's directories under external storage, creating them on demand, and checks
 * whether the card has at least 10 MB free.
 */
package com.weldazo.cssdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

public final class Storage {
	private static boolean initialized=false;
	public  static final String rootDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"QPlus"+"/"+ "QPlusCS";
	private static String cacheDir;
	public static void init(Context ctx)
	{		
		// The class lock makes init run once; later calls return before reading the context.
		synchronized (Storage.class) {
		if (initialized) {
			return;
		}
        initialized = true;
        
		}
		cacheDir = ctx.getCacheDir().getAbsolutePath();
	}
	
	public static File ensureDir(String path) {
		File dir=new File(path);
		if(!dir.exists())
			dir.mkdirs();
		return dir;
	}
	public static boolean hasEnoughSpace() {
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		// 判断是否存在SD卡
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();

			// 获取SDcard的路径
			String path = sdcardDir.getPath();
			// 创建StatFS对象
			StatFs statFs = new StatFs(path);
			// 获取SDCard上每一个block的SIZE
			long blockSize = statFs.getBlockSize();

			// 获取sdcard上BLOCK总数
			long blockCount = statFs.getBlockCount();
			// 获取可供使用的block数量
			long blockAvailable = statFs.getAvailableBlocks();
			// 计算剩余空间大小MB
			long sdFreeMB = ((blockAvailable * blockSize) / 1024) / 1024;
			ChatLog.debug("", "block大小:"+blockSize+",block数目:"+blockCount+"" );
			ChatLog.debug("", "可用的block数:"+blockAvailable+",剩余空间:"+ sdFreeMB + "MB");
			// Integer division truncates: 5000 free blocks of 4096 bytes is 20,480,000 bytes,
			// giving 19 MB, which passes.
			if(sdFreeMB >= 10){
				flag = true;
			}
		}
		// Stays false when external storage is not mounted.
		return flag;
	}
	public static File getInfosDir() {
		return ensureDir(rootDir + "/infos");
	}
	
	public static File getConfigFile()
	{
		// Only the parent directory is created here; the file itself is not.
		return new File (getInfosDir().getAbsolutePath()+"/cfg.i");
	}
	
	public static File getImageDir()
	{
		return ensureDir(rootDir + "/image");
	}
	
	public static File getVoiceDir()
	{
		return ensureDir(rootDir + "/voice");
	}
	
	public static File getCameraFile()
	{
		// The name is fixed, so every call returns the same path.
		return new File(ensureDir(rootDir + "/camera"), "camera.jpg");
	}
	
	public static File getVoiceFile(String fileName)
	{
		if(fileName == null)	{
			// A null name gets a random UUID, so each such call returns a different file.
			fileName = UUID.randomUUID().toString();
		}
		return new File (getVoiceDir().getAbsolutePath()+"/"+fileName);
	}
}
