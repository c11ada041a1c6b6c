/*
 * Shows one ImageView per image url as pager pages and can advance them on a timer. setData builds
 * the pages, starts each image load through BitmapLoader, installs an adapter over the fixed page
 * array, and restarts the turn task. The task moves to the next page and reposts itself. Detaching
 * from the window removes it.
 */
package com.cyvalor.edrive.coach.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.coach.core.BitmapLoader;

/**
 * 自动轮播的banner
 */
public class MyAutoViewPager extends ViewPager {

	public interface MyViewPagerOnClick {
		void onPictureClick(int position);
	}

	/**
	 * Handler bound to the creating thread's looper. turnTask is posted here and removed on each
	 * setData and on detach.
	 */
	private final Handler handler = new Handler();
	private long intervalMillis;

	//翻到下一页，最后一页之后回到第一页
	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			// The modulo wraps around: with 3 pages, page 2 goes to (2+1)%3 = 0.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			// The task reposts itself, so turning continues until removeCallbacks runs.
			handler.postDelayed(this, intervalMillis);
		}
	};

	public MyAutoViewPager(Context context) {
		super(context);
	}

	public MyAutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param imageUrls 每页的图片地址
	 * @param listener  点击图片回调，参数为页码
	 * @param loop      是否自动轮播
	 * @param seconds   轮播间隔(秒)
	 */
	public void setData(String[] imageUrls, final MyViewPagerOnClick listener, boolean loop, int seconds) {
		final ImageView[] pages = new ImageView[imageUrls.length];
		for (int i = 0; i < imageUrls.length; i++) {
			// Copied to a final local so that each click listener reports its own page index.
			final int position = i;
			pages[i] = new ImageView(getContext());
			pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			pages[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPictureClick(position);
				}
			});
			BitmapLoader.getInstance().getBitmapUtils(getContext().getApplicationContext())
					.display(pages[i], imageUrls[i], new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
							container.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
							container.setImageDrawable(drawable);
						}
					});
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are created once in setData and reused. The adapter only adds them to and
				// removes them from the container.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The multiplication is done as a long: 3 seconds gives 3000 ms.
		this.intervalMillis = seconds * 1000L;
		// Removing the task first keeps a repeated setData call from leaving two timers turning
		// pages at once.
		handler.removeCallbacks(turnTask);
		if (loop) {
			handler.postDelayed(turnTask, intervalMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting task so it no longer runs after the view leaves the window.
		handler.removeCallbacks(turnTask);
		super.onDetachedFromWindow();
	}
}
