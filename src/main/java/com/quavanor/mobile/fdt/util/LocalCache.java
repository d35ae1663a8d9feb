/*
 * Builds the app's cache root once. The constructor sets the static ROOT to a folder on external
 * storage when it is mounted, otherwise under the app's files directory, ending in the last
 * package-name segment, and creates that folder. ImageCache builds its images path from ROOT when
 * it is first initialized, so a LocalCache must be constructed before then.
 */
package com.quavanor.mobile.fdt.util;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/** 
* @ClassName: LocalCache 
* @Description: 本地缓存路径管理
 */
public class LocalCache {

    private static String ROOT;

    @SuppressWarnings("deprecation")
	public LocalCache(Application application) {
        // Only the first construction computes ROOT; later constructions keep it.
        if (TextUtils.isEmpty(ROOT)) {
            StringBuilder sb = new StringBuilder(31);
            String packageName = application.getPackageName();
            int index = packageName.lastIndexOf('.');
            // A package a.b.c gives the tag c; a name with no dot gives an empty tag.
            String systemTag = index == -1 ? "" : packageName.substring(index + 1);
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                ROOT = sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/quavanor/fangdt/").append(systemTag).toString();
            } else {
                ROOT = sb.append(application.getFilesDir()).append("/quavanor/fangdt/").append(systemTag).toString();
            }
            File file = new File(ROOT);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    
    /**
     * 图片缓存相关
     */
    public static class ImageCache {
    	public static final String IMAGE_CACHE_DIR = new StringBuilder(String.valueOf(ROOT)).append("/images/").toString();
    }    
    

}
