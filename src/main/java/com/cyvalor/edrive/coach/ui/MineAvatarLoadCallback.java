package com.cyvalor.edrive.coach.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.coach.view.CircularImage;

/**
 * Unlike the home avatar callback, this one also changes the avatar layout background. Success and
 * failure set different backgrounds, and failure restores the same image and background as logout.
 */
class MineAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {
    final MineFragment mineFragment;

    MineAvatarLoadCallback(MineFragment fragment) {
        mineFragment = fragment;
    }

    @Override
    public void onLoadCompleted(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        mineFragment.avatarImage.setImageBitmap(bitmap);
        mineFragment.avatarLayout.setBackgroundResource(2130903046);
    }

    @Override
    public void onLoadFailed(CircularImage container, String uri, Drawable drawable) {
        mineFragment.avatarImage.setImageResource(2130903046);
        mineFragment.avatarLayout.setBackgroundResource(2131427470);
    }
}
