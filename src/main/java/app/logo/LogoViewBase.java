/*
 * show builds a FrameLayout and adds the target first, so the logo draws over it. Both images are
 * stretched with FIT_XY, the layout becomes the activity's content, and only then is layoutViews
 * called, so subclasses size views that are already attached to the window.
 */
package app.logo;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A splash view: the background (the target) under the logo, shown as an activity's content.
 */
public abstract class LogoViewBase {
	protected int logoRes;
	protected int backgroundRes;
	protected ImageView logoView;
	protected ImageView targetView;

	public void show(Activity activity) {
		FrameLayout layout = new FrameLayout(activity);
		targetView = new ImageView(activity);
		targetView.setImageResource(backgroundRes);
		targetView.setScaleType(ImageView.ScaleType.FIT_XY);
		logoView = new ImageView(activity);
		logoView.setImageResource(logoRes);
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(targetView);
		layout.addView(logoView);
		activity.setContentView(layout);
		layoutViews(activity);
	}

	/** Returns the drawable of the logo for the current language. */
	protected abstract int getLocalizedLogoRes();

	protected abstract void layoutViews(Activity activity);
}
