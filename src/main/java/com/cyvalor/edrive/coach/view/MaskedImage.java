/*
 * Draws the image only where the subclass's mask bitmap is opaque. onDraw stretches the drawable
 * to the view size inside an offscreen layer. It then draws the mask over the layer with DST_IN,
 * so image pixels are kept in proportion to mask alpha, and restores the layer onto the canvas.
 * The mask is cached and rebuilt whenever the view size changes.
 */
package com.cyvalor.edrive.coach.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 遮罩图片：图片只在createMask()返回的遮罩不透明处显示
 */
public abstract class MaskedImage extends ImageView {

	private Bitmap mask;
	private Paint maskPaint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		//未测量尺寸时不绘制
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// createMask runs lazily, and again only when the cached mask's size differs from the
		// view. For example, resizing from 100x100 to 120x100 rebuilds it, while a redraw at the
		// same size reuses it.
		if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
			mask = createMask();
		}
		if (maskPaint == null) {
			maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
		// The separate layer limits DST_IN to the image just drawn, so pixels already on the
		// underlying canvas are not cut away by the mask.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		canvas.restoreToCount(layer);
	}
}
