/* Stand-in for xUtils 2 (com.lidroid.xutils): loads an image over HTTP off the main thread, with a memory cache keyed by uri. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapUtils {
    private static final int MAX_CACHED = 64;

    private final Context context;
    private final Map<String, Bitmap> memoryCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MAX_CACHED;
        }
    };
    private int loadingImageId;
    private int loadFailedImageId;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /** Stored only: the callbacks the app passes draw the container themselves. */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImageId = resId;
        return this;
    }

    /** The drawable handed to onLoadFailed; 0 means none (null). */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImageId = resId;
        return this;
    }

    /** The inPreferredConfig images are decoded with. */
    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    /**
     * Answers on the main thread: onLoadCompleted(MEMORY_CACHE) at once for a uri already loaded,
     * else onLoadCompleted(URI) after a fetch and decode, or onLoadFailed if uri is empty or either fails.
     */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (TextUtils.isEmpty(uri)) {
            HttpUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoadFailed(container, uri, failedDrawable(container));
                }
            });
            return;
        }
        final Bitmap cached;
        synchronized (memoryCache) {
            cached = memoryCache.get(uri);
        }
        if (cached != null) {
            HttpUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoadCompleted(container, uri, cached, new BitmapDisplayConfig(), BitmapLoadFrom.MEMORY_CACHE);
                }
            });
            return;
        }
        final Bitmap.Config config = bitmapConfig;
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri, config);
                HttpUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            callBack.onLoadFailed(container, uri, failedDrawable(container));
                            return;
                        }
                        synchronized (memoryCache) {
                            memoryCache.put(uri, bitmap);
                        }
                        callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                    }
                });
            }
        });
    }

    /** There is no disk cache, so this empties the memory cache too. */
    public void clearCache() {
        clearMemoryCache();
    }

    public void clearMemoryCache() {
        synchronized (memoryCache) {
            memoryCache.clear();
        }
    }

    /** The decoded image, or null if the fetch fails, the status isn't 2xx or the bytes don't decode. */
    private static Bitmap fetch(String uri, Bitmap.Config config) {
        HttpURLConnection conn = null;
        try {
            conn = HttpUtils.open(uri);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            byte[] bytes;
            InputStream in = conn.getInputStream();
            try {
                bytes = HttpUtils.readAll(in);
            } finally {
                in.close();
            }
            if (bytes.length == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Drawable failedDrawable(View container) {
        if (loadFailedImageId == 0) {
            return null;
        }
        Context c = container != null ? container.getContext() : context;
        try {
            return c.getDrawable(loadFailedImageId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
