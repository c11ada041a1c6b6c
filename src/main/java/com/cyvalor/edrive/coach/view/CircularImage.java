/*
 * Supplies MaskedImage with an oval mask: createMask draws an opaque black ellipse that fills the
 * view's current width and height on a transparent ARGB_8888 bitmap, so a square view gives a
 * circle.
 */
package com.cyvalor.edrive.coach.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
    	// Bitmap.createBitmap throws on a zero width or height, so the mask can only be made once
    	// the view has been laid out.
    	Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),  
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float w = getWidth();
        float h = getHeight();
        canvas.drawOval(new RectF(0, 0, w,  
                h), paint);
        return bitmap;
    }
}
