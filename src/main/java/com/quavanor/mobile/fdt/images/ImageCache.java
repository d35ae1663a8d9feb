package com.quavanor.mobile.fdt.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmap cache of ImageFetcher: an LRU memory cache sized as a share of the heap, and a directory
 * of downloaded image files named by the hash of their URL. One cache is kept per
 * FragmentManager, in a retained fragment, so it outlives configuration changes.
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;

	public static class ImageCacheParams {
		/** In kilobytes; 5 MB unless a share of the heap is set. */
		int memCacheSize = 5 * 1024;
		final File diskCacheDir;

		/**
		 * @param diskCacheDirectoryName an absolute directory, or a name under the app's cache
		 *                               directory
		 */
		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			File dir = new File(diskCacheDirectoryName);
			diskCacheDir = dir.isAbsolute() ? dir : new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/**
		 * Sizes the memory cache as this share of the maximum heap, for example 0.25f.
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private ImageCache(ImageCacheParams params) {
		mDiskCacheDir = params.diskCacheDir;
		mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				int kb = bitmap.getByteCount() / 1024;
				return kb == 0 ? 1 : kb;
			}
		};
	}

	/**
	 * The cache kept in fm, made from params the first time.
	 */
	public static ImageCache getInstance(FragmentManager fm, ImageCacheParams params) {
		RetainFragment retainFragment = (RetainFragment) fm.findFragmentByTag(TAG);
		if (retainFragment == null) {
			retainFragment = new RetainFragment();
			fm.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
		}
		if (retainFragment.cache == null) {
			retainFragment.cache = new ImageCache(params);
		}
		return retainFragment.cache;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public void addBitmapToMemCache(String key, Bitmap bitmap) {
		mMemoryCache.put(key, bitmap);
	}

	/**
	 * Where the image of this key is stored on disk; the directory is made when missing.
	 */
	public File getDiskCacheFile(String key) {
		if (!mDiskCacheDir.exists()) {
			mDiskCacheDir.mkdirs();
		}
		return new File(mDiskCacheDir, hashKey(key));
	}

	private static String hashKey(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return new BigInteger(1, digest.digest(key.getBytes())).toString(16);
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Holds the cache across configuration changes (a nested one, as a fragment's child, lives
	 * with its parent).
	 */
	public static class RetainFragment extends Fragment {
		ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getParentFragment() == null) setRetainInstance(true);
		}
	}
}
