/*
 * layoutViews reads the display metrics and stores the window size and the margin in pixels into
 * params. Only when the subclass enables it does it call applyLayout and then stretch the target
 * to MATCH_PARENT. Params turns logoSize, scale and offset into a pixel size and a top-left
 * corner; computeScale has to run before computeSizes, which reads imageScale.
 */
package app.logo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.image.Size;

/**
 * Lays the splash out on the window: the target fills it and the logo, logoSize times scale in
 * dp, sits at its centre moved by offset.
 */
public abstract class LogoLayoutBase extends LogoViewBase {
	protected int margin;
	protected Size logoSize;
	protected float scale;
	protected Size offset;
	protected final Params params = new Params();
	private float density;

	@Override
	protected void layoutViews(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// density has to be set before Params.computeScale runs, because that method multiplies
		// scale by it.
		density = metrics.density;
		params.targetSize = new Size(metrics.widthPixels, metrics.heightPixels);
		// The margin is in dp; for example, a margin of 8 at density 2 gives 16 pixels of padding.
		params.padding = margin * density;
		if (isEnabled()) {
			applyLayout();
			updateTargetLayout();
		}
	}

	/** Places the logo from the computed params. */
	protected abstract void applyLayout();

	protected void updateTargetLayout() {
		targetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Whether the params lay the views out; otherwise both keep their own size. */
	protected abstract boolean isEnabled();

	protected class Params {
		/** The space the target keeps from the window's top-left corner: none. */
		public Size baseSize = new Size(0, 0);
		/** The margin in pixels. */
		public float padding;
		/** The window's size, which the target fills. */
		public Size targetSize;
		public float imageScale;
		public Size imageSize;
		/** The logo's top-left corner. */
		public Size imageOffset;

		public void computeScale() {
			imageScale = scale * density;
		}

		public void computeSizes() {
			// For example, logoSize 200x100 with scale 1.5 and density 2 gives imageScale 3 and
			// imageSize 600x300; the int casts drop any fractional pixels.
			imageSize = new Size((int) (logoSize.width * imageScale), (int) (logoSize.height * imageScale));
			// Centring uses integer division. On a 1080x1920 window, that 600x300 logo with offset
			// (0, -100) gets the corner (240, 810 - 100 = 710).
			imageOffset = new Size((targetSize.width - imageSize.width) / 2 + offset.width,
					(targetSize.height - imageSize.height) / 2 + offset.height);
		}
	}
}
