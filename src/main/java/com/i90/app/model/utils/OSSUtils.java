/*
 * Builds storage object keys of the form directory/yyyyMM/dd/uid-hash.suffix from the current
 * time, a random number and the caller's arguments. The two-argument overload passes uid 0 to the
 * three-argument one. Each thread gets its own date formatters because SimpleDateFormat instances
 * are not safe to share between threads.
 */
package com.i90.app.model.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class OSSUtils {
	/**
	 * One instance is shared by all callers; java.util.Random is safe for concurrent use.
	 */
	private final static Random RANDOM = new Random();
	private static final ThreadLocal<SimpleDateFormat> LOCAL_YMD_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// Uses the default locale and the JVM's default time zone, so the date folders follow
			// the server's local clock.
			return new SimpleDateFormat("yyyyMM", Locale.getDefault());
		}

	};
	private static final ThreadLocal<SimpleDateFormat> LOCAL_YMD_FORMAT2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("dd", Locale.getDefault());
		}

	};

	/**
	 * 生成指定用户、目录指定后缀的key.
	 * </p>
	 * key格式： directory/yyyyMM/dd/uid-uuid.suffix
	 * </p>
	 * eg: pics/201703/24/10000-1e12s5s.jpg
	 * 
	 * @param directory
	 *            指定存储目录(不可为null,noempty, 否则为DefaultDir)
	 * @param uid
	 *            指定用户uid(可为0,代表非用户)
	 * @param suffix
	 *            文件后缀(可遗漏，inner自动追加点)
	 * @return 格式为 directory/yyyyMM/dd/uid-uuid.suffix
	 */
	public final static String generateOSSKey(String directory, int uid, String suffix) {
		// A blank directory such as three spaces also falls back to DefaultDir, but a non-blank
		// directory is used as given, without trimming.
		if (directory == null || directory.trim().length() == 0) {
			directory = "DefaultDir";
		}
		if (suffix == null) {
			suffix = "";
		}

		StringBuilder sb = new StringBuilder();

		// One timestamp feeds both the hash input and the two date folders, so both reflect the
		// same instant.
		final long curtime = System.currentTimeMillis();
		// A value from 0 to 999999, joined to the time as "time-random" before it is passed to
		// KeyUtils.md5.
		final int randNum = RANDOM.nextInt(1000000);
		final String uuid = KeyUtils.md5(curtime + "-" + randNum);

		SimpleDateFormat ymdFormat = LOCAL_YMD_FORMAT.get();
		SimpleDateFormat ymdFormat2 = LOCAL_YMD_FORMAT2.get();
		Date curdate = new Date(curtime);

		// A dot is added only when missing: "jpg" and ".jpg" both give ".jpg", while a null or
		// empty suffix leaves a bare "." at the end. For example, directory "pics", uid 10000 and
		// suffix "jpg" give pics/yyyyMM/dd/10000-hash.jpg.
		String suffix2 = suffix.startsWith(".") ? suffix : (("." + suffix));

		// key = directory/yyyyMM/dd/uid-uuid.suffix
		// eg: pics/201703/24/1203-1e12s5s.jpg
		sb.append(directory).append("/")
				// yyyyMM
				.append(ymdFormat.format(curdate)).append("/")
				// dd
				.append(ymdFormat2.format(curdate)).append("/")
				// uid-uuid
				.append(uid).append("-")
				// .suffix
				.append(uuid).append(suffix2);

		return sb.toString();
	}

	/**
	 * 生成指定目录指定后缀的key.
	 * </p>
	 * key格式： directory/yyyyMM/dd/0-uuid.suffix
	 * </p>
	 * 
	 * @param directory
	 *            指定存储目录(不可为null,noempty, 否则为DefaultDir)
	 * @param suffix
	 *            文件后缀(可遗漏，inner自动追加点)
	 * @return 格式为 directory/yyyyMM/dd/0-uuid.suffix
	 */
	public final static String generateOSSKey(String directory, String suffix) {
		return generateOSSKey(directory, 0, suffix);
	}
}
