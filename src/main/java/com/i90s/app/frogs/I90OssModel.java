/*
 * Turns the app's client configuration into OSS bucket names and connection settings, and builds
 * unique object keys for uploads. setAppConfig maps bucket ids to names and names to OSSBucket
 * entries. It stores the bucket strings in static fields and configures the client with the video
 * bucket's endpoint and the account keys. generateOSSKey and md5 are static helpers that need no
 * configuration; a key joins a directory, year-month and day folders, the user id and a hashed
 * suffix.
 */
package com.i90s.app.frogs;

import com.i90.app.model.oss.OSSBucket;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.OSSConfig;
import com.brarario.android.vl.VLOSSModel;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class I90OssModel extends VLOSSModel implements AppConfigAware {

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void setAppConfig(AppClientConfig appConfig) {
        // Ids 1, 3 and 4 give bucket names, and names give buckets; the video and thumbnail
        // buckets are used without a check, so both must be present, while a missing id-card
        // bucket just leaves mIdCardName as it was.
        OSSConfig ossConfig = appConfig.getOssConfig();

        String videoInput = ossConfig.getBucketIdNameMap().get(1);
        String thumbaniShare = ossConfig.getBucketIdNameMap().get(3);
        String idcardName = ossConfig.getBucketIdNameMap().get(4);

        Map<String, OSSBucket> ossBucketMap = ossConfig.getBucketMap();

        OSSBucket videoOssBucket = ossBucketMap.get(videoInput);
        mRecordVideoName = videoOssBucket.getBucket();
        OSSBucket thumbani = ossBucketMap.get(thumbaniShare);
        mRocordThumbnaiName = thumbani.getBucket();
        OSSBucket idcard = ossBucketMap.get(idcardName);
        if (idcard != null) {
            mIdCardName = idcard.getBucket();
        }

        config(videoOssBucket.getEndpoint(), ossConfig.getAccessKeyId(), ossConfig.getAccessKeySecret());
    }

    /**
     * Static, so values stored by one instance's setAppConfig are seen through every instance's
     * getters, and they stay null until it runs.
     */
    private static String mRecordVideoName;
    private static String mRocordThumbnaiName;
    private static String mIdCardName;

    public String getRecordVideoName() {
        return mRecordVideoName;
    }

    public String getRocordThumbnaiName() {
        return mRocordThumbnaiName;
    }

    public String getIdCardName() {
        return mIdCardName;
    }

    private static final Random RANDOM = new Random();
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter; this one gives
     * the year-month folder and the next one the day folder.
     */
    private static final ThreadLocal<SimpleDateFormat> LOCAL_YMD_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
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
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or null if hashing throws.
     */
    public static String md5(String sourceStr) {
        String result = null;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] btInput = sourceStr.getBytes();

            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(btInput);

            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // byte0 is widened to a signed int and the mask keeps only the high nibble: byte
                // 0xAB becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA, giving 'A' then
                // 'B', later lowercased to "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str).toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * For baseDir "video", userId 42 and extension ".mp4" this yields video/yyyyMM/dd/42-<32 hex
     * chars>.mp4; the extension is appended as given, so it must carry its own dot.
     */
    public static String generateOSSKey(String baseDir, long userId, String extension) {
        if (baseDir == null || baseDir.trim().length() == 0) {
            baseDir = "DefaultDir";
        }

        StringBuilder sb = new StringBuilder();

        long curtime = System.currentTimeMillis();

        int randNum = RANDOM.nextInt(1000000);
        // The random number from 0 to 999999 makes two keys from the same millisecond unlikely to
        // collide.
        String suffix = md5(String.valueOf(curtime) + "-" + randNum);

        SimpleDateFormat format1 = LOCAL_YMD_FORMAT.get();
        SimpleDateFormat format2 = LOCAL_YMD_FORMAT2.get();

        Date curdate = new Date(curtime);

        if (extension == null)
            extension = "";

        sb.append(baseDir).append("/").append(format1.format(curdate)).append("/").append(format2.format(curdate)).append("/").append(userId).append("-").append(suffix).append(extension);

        return sb.toString();
    }
}
