package com.quavanor.mobile.fdt.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import com.quavanor.mobile.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from http URLs into ImageViews in the background, through an ImageCache: memory
 * first, then the disk file, then the network. Bitmaps are scaled down to about imageSize pixels
 * on their shorter side.
 */
public class ImageFetcher {

	private static final String TAG = "ImageFetcher";
	private static final int FADE_IN_TIME = 200;
	private static final int TIMEOUT = 10 * 1000;

	private final Resources mResources;
	private final int mImageSize;
	private volatile ImageCache mImageCache;
	private int mLoadingImage;
	private boolean mFadeInBitmap = true;
	private volatile boolean mExitTasksEarly = false;
	private boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();
	private OnLoadImageFinishListener mListener;

	/** The task loading into each view, so a reused view shows only its latest image. */
	private final Map<ImageView, BitmapWorkerTask> mTasks = new WeakHashMap<ImageView, BitmapWorkerTask>();

	public ImageFetcher(Context context, int imageSize) {
		mResources = context.getResources();
		mImageSize = imageSize;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	/**
	 * Shown while an image loads.
	 */
	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * Called after each load, with the image shown, or null when it could not be loaded.
	 */
	public void setOnLoadImageFinishListener(OnLoadImageFinishListener listener) {
		mListener = listener;
	}

	/**
	 * Holds the background work back while true, for example while a list is flung.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!pauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * While true, running loads end without showing anything.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	/**
	 * Stops this fetcher's loads and lets go of the cache; the fetcher is not used afterwards.
	 */
	public void closeCache() {
		for (BitmapWorkerTask task : mTasks.values()) {
			task.cancel(true);
		}
		mTasks.clear();
		mImageCache = null;
	}

	/**
	 * Shows the image of data (its URL) in imageView, from memory at once or else when loaded.
	 * Needs the cache of addImageCache; nothing is loaded after closeCache.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null || mImageCache == null) {
			return;
		}
		String url = String.valueOf(data);
		BitmapWorkerTask running = mTasks.get(imageView);
		if (running != null) {
			if (url.equals(running.url)) {
				return;
			}
			running.cancel(true);
			mTasks.remove(imageView);
		}
		Bitmap bitmap = mImageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
			imageView.setImageDrawable(drawable);
			onLoadFinish(drawable);
			return;
		}
		if (mLoadingImage != 0) {
			imageView.setImageResource(mLoadingImage);
		} else {
			imageView.setImageDrawable(null);
		}
		BitmapWorkerTask task = new BitmapWorkerTask(url, imageView);
		mTasks.put(imageView, task);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void onLoadFinish(Drawable drawable) {
		if (mListener != null) {
			mListener.onLoadFinish(drawable);
		}
	}

	/**
	 * The image of url from the disk cache, downloading it there first when missing.
	 */
	private Bitmap loadBitmap(String url) {
		ImageCache cache = mImageCache;
		if (cache == null) {
			return null;
		}
		File file = cache.getDiskCacheFile(url);
		if (!file.exists()) {
			File tmp = null;
			try {
				// A file of its own, as two views may load the same image at once.
				tmp = File.createTempFile("load", ".tmp", file.getParentFile());
				if (!download(url, tmp) || !tmp.renameTo(file)) {
					tmp.delete();
					return null;
				}
			} catch (IOException e) {
				Log.w(TAG, "load " + url, e);
				if (tmp != null) {
					tmp.delete();
				}
				return null;
			}
		}
		Bitmap bitmap = decodeFile(file.getPath());
		if (bitmap != null) {
			cache.addBitmapToMemCache(url, bitmap);
		}
		return bitmap;
	}

	private boolean download(String url, File target) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8 * 1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} finally {
			StreamUtils.close(out);
			StreamUtils.close(in);
			conn.disconnect();
		}
	}

	/**
	 * Decodes with the largest power-of-two step that keeps both sides at least mImageSize.
	 */
	private Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (mImageSize > 0) {
			while (options.outWidth / (sampleSize * 2) >= mImageSize
					&& options.outHeight / (sampleSize * 2) >= mImageSize) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		final String url;
		private final ImageView imageView;

		BitmapWorkerTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !isCancelled()) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						return null;
					}
				}
			}
			if (isCancelled() || mExitTasksEarly) {
				return null;
			}
			return loadBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (mTasks.get(imageView) != this) {
				return;
			}
			mTasks.remove(imageView);
			if (mExitTasksEarly) {
				return;
			}
			if (bitmap == null) {
				onLoadFinish(null);
				return;
			}
			BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
			if (mFadeInBitmap) {
				TransitionDrawable td = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT), drawable });
				imageView.setImageDrawable(td);
				td.startTransition(FADE_IN_TIME);
			} else {
				imageView.setImageDrawable(drawable);
			}
			onLoadFinish(drawable);
		}
	}
}
