/*
 * A 500 ms exit animation that scales about the view's centre. It first squashes the view
 * vertically while widening it, then narrows it to nothing, and fill-after keeps the last frame.
 */
package com.cyvalor.edrive.coach.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExitAnimation extends Animation {

	private int halfWidth;
	private int halfHeight;

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(500);
		setFillAfter(true);
		halfWidth = width / 2;
		halfHeight = height / 2;
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();

		float up = 0.8f;

		// Before 0.8 of the time, t=0.4 gives sx=1.25 and sy=0.501, and t=0.8 gives sx=1.5 and sy
		// about 0. After that, sx falls from 1.5 at 0.8 to 0 at 1, so the two phases join without
		// a jump.
		if (interpolatedTime < up) {
			float sx = 1 + (1.25f / 2) * (interpolatedTime);
			float sy = 1 - (interpolatedTime / up) + 0.001f;
			matrix.preScale(sx, sy, halfWidth, halfHeight);

		}

		else {

			float sx = (1 - interpolatedTime) * 7.5f;

			matrix.preScale(sx, 0.001f, halfWidth, halfHeight);

		}

	}
}
