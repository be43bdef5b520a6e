/*
 * Splash logo layout whose constructor fills base class fields: a locale-chosen logo, background
 * drawable, margin, base logo size, scale and zero offset. Layout places the logo view from the
 * computed params, then sizes the target view.
 */
package app.main;

import app.image.ImageUtils;
import app.image.Size;

import app.logo.LogoLayoutBase;

import com.velnolor.dc3.R;

import java.util.Locale;

/**
 * Selects a language-specific logo for the splash screen, based on the device locale.
 */
public class LocalizedLogoView extends LogoLayoutBase {

	public LocalizedLogoView() {
		this.logoRes = getLocalizedLogoRes();
		this.backgroundRes = R.drawable.splash_background;
		this.margin = 24;
		this.logoSize = new Size(230, 238);
		this.scale = 1.2f;
		this.offset = new Size(0, 0);
	}

	@Override
	protected int getLocalizedLogoRes() {
		// Only French and German get their own logo; every other language falls back to logo_en.
		switch (Locale.getDefault().getLanguage()) {
			case "fr":
				return R.drawable.logo_fr;
			case "de":
				return R.drawable.logo_de;
		}
		return R.drawable.logo_en;
	}

	@Override
	protected void applyLayout() {
		params.computeScale();
		params.computeSizes();
		ImageUtils.layoutImage(logoView, params.imageOffset, params.imageSize);
	}

	@Override
	protected void updateTargetLayout() {
		super.updateTargetLayout();
		Size size = new Size(params.baseSize);
		// padding times 0.0f adds zero, so the height stays the baseSize height.
		size.height = (int) (size.height + params.padding * 0.0f);
		ImageUtils.layoutImage(targetView, size, params.targetSize);
	}

	@Override
	protected boolean isEnabled() {
		return true;
	}

}
