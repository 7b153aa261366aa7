/*
 * Page transformer that swings each page around the centre of its bottom edge by an angle
 * proportional to its position, with paging left enabled.
 */
package com.raldazo.icartoon.view.preview.transformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Rotates the <code>View</code> above its placement on the screen.
 */
public class RotateDownTransformer extends ABaseTransformer {

	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		// The two factors multiply to 18.75, so position 1 gives 18.75 degrees, -1 gives -18.75,
		// and 0 leaves the page upright.
		final float rotation = ROT_MOD * position * -1.25f;

		ViewHelper.setPivotX(view, width * 0.5f);
		ViewHelper.setPivotY(view, height);
		ViewHelper.setRotation(view, rotation);
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

}
