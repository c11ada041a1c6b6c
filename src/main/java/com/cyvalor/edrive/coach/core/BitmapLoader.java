/*
 * Lazily created singleton around one BitmapUtils image loader. The loader is configured once with
 * loading and failure placeholders and RGB_565 bitmaps, which use 2 bytes per pixel instead of the
 * 4 that ARGB_8888 uses.
 */
package com.cyvalor.edrive.coach.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.cyvalor.edrive.coach.R;

/**
 * 加载网络图片使用BitmapUtils进行异步加载
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    private BitmapUtils bitmapUtils=null;
    private BitmapLoader(){

    }

    public static BitmapLoader getInstance(){
        if(instance==null)
            instance=new BitmapLoader();
        return instance;
    }

    /**
     * Only the first call's context builds the loader; later calls return that same instance and
     * ignore their context.
     */
    public BitmapUtils getBitmapUtils(Context context){
        if(bitmapUtils==null){
            bitmapUtils=new BitmapUtils(context);
            bitmapUtils.configDefaultLoadingImage(R.drawable.icon_load_image);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_local_image);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        }
        return bitmapUtils;
    }

    /**
     * After the disk and memory caches are cleared, the loader is dropped, so the next
     * getBitmapUtils call builds and configures a fresh one.
     */
    public void clearCache(){
        if(bitmapUtils!=null){
            bitmapUtils.clearCache();
            bitmapUtils.clearMemoryCache();
            bitmapUtils=null;
        }
    }
}
