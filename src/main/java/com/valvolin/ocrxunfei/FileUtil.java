/*
 * Reads a whole file into memory as bytes and writes a byte array to a named file inside a
 * directory, creating that directory first when it is absent. read opens the stream and hands it
 * to a private helper that copies it in fixed-size chunks. save prints any write error instead of
 * throwing it, so callers get no signal of failure.
 */
package com.valvolin.ocrxunfei;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读取工具类
 *
 */
public class FileUtil {

	/**
	 * 读取文件内容，作为字节数组返回
	 */
	public static byte[] read(String filePath) throws IOException {

		InputStream inputStream = new FileInputStream(filePath);

		byte[] data = inputStream2ByteArray(inputStream);

		inputStream.close();

		return data;
	}

	private static byte[] inputStream2ByteArray(InputStream inputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Copies in 4 KB chunks, writing only the n bytes each read returned; a 10,000-byte file
		// takes reads of 4096, 4096 and 1808 bytes.
		byte[] buffer = new byte[1024 * 4];
		int n = 0;
		while ((n = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, n);
		}
		return baos.toByteArray();

	}

	/**
	 * 存储二进制文件
	 *
	 * @param fileDir  文件路径
	 * @param fileName 文件名
	 * @param result   二进制文件
	 */
	public static void save(String fileDir, String fileName, byte[] result) {

		// Both exception kinds are only printed, so a failed save returns normally like a
		// successful one.
		try {
			File destDir = new File(fileDir);
			if (!destDir.exists()) {// 判断文件目录是否存在
				destDir.mkdirs();
			}
			File file = new File(destDir, fileName);
			OutputStream out = new FileOutputStream(file);
			out.write(result, 0, result.length);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
