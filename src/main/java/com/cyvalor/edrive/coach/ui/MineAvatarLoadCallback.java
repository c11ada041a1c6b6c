/*
 * Bitmap-loading callback for the mine fragment's avatar, setting both the circular image and the
 * background of the layout around it.
 */
package com.cyvalor.edrive.coach.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.view.CircularImage;

class MineAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {
    final MineFragment mineFragment;

    MineAvatarLoadCallback(MineFragment fragment) {
        mineFragment = fragment;
    }

    @Override
    public void onLoadCompleted(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        mineFragment.avatarImage.setImageBitmap(bitmap);
        // After a successful load the default head picture becomes the frame's background behind
        // the bitmap.
        mineFragment.avatarLayout.setBackgroundResource(R.mipmap.ic_head_default);
    }

    @Override
    public void onLoadFailed(CircularImage container, String uri, Drawable drawable) {
        mineFragment.avatarImage.setImageResource(R.mipmap.ic_head_default);
        // On failure the default head picture moves into the image itself and the frame gets the
        // plain avatar colour, the same look logout sets.
        mineFragment.avatarLayout.setBackgroundResource(R.color.mine_avatar_bg);
    }
}
