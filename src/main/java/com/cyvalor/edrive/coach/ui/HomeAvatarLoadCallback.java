/*
 * Bitmap-loading callback for the home fragment's avatar: a loaded bitmap replaces the avatar
 * image, and a failed load falls back to the default head picture.
 */
package com.cyvalor.edrive.coach.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.view.CircularImage;

class HomeAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {
    final HomeFragment homeFragment;

    HomeAvatarLoadCallback(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }

    @Override
    public void onLoadCompleted(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Writes to the fragment's avatarImage field rather than to the container argument.
        homeFragment.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(CircularImage container, String uri, Drawable drawable) {
        // Falls back to the bundled default head picture.
        homeFragment.avatarImage.setImageResource(R.mipmap.ic_head_default);
    }
}
