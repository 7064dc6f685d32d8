/*
 * Recursively gathers every file that is not a directory under a directory into the caller's list.
 */
package com.zalbetro.assistant.util;

import java.io.File;
import java.util.List;

public class FileUtils {

	/** 把 dir 下（含子目录）的所有文件加入 out */
	public static void collectFiles(File dir, List<File> out) {
		File[] files = dir.listFiles();
		// listFiles gives null for a non-directory or on an I/O error, so that subtree adds
		// nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collectFiles(file, out);
			} else {
				out.add(file);
			}
		}
	}
}
