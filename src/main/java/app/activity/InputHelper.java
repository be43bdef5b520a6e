/*
 * Builds input filters for text fields and shows the soft keyboard. Filters combine an optional
 * length limit with an ASCII letter-and-digit check, and showKeyboard switches the resource locale
 * to English around the showSoftInput request when the default language differs, then switches it
 * back.
 */
package app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.input.InputCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class InputHelper implements InputCallbacks {

	private static void setLocale(View view, Locale locale) {
		Resources resources = view.getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		// Mutates the shared Resources configuration in place; showKeyboard restores the locale
		// afterwards.
		config.locale = locale;
		resources.updateConfiguration(config, metrics);
	}

	private static class LetterDigitFilter implements InputFilter {

		private boolean isAsciiAlnum(char c) {
			return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9');
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// A chunk with any character outside A-Z, a-z or 0-9 is rejected whole, so typing or
			// pasting "ab-1" inserts nothing; returning null keeps the source unchanged.
			for (int i = start; i < end; i++) {
				if (!isAsciiAlnum(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}

	}

	public static InputFilter[] createInputFilters(int maxLength, boolean lettersDigitsOnly) {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		// A maxLength of zero or less adds no length limit; with neither option the returned array
		// is empty.
		if (maxLength > 0) {
			filters.add(new InputFilter.LengthFilter(maxLength));
		}
		if (lettersDigitsOnly) {
			filters.add(new LetterDigitFilter());
		}
		return filters.toArray(new InputFilter[filters.size()]);
	}

	public static void showKeyboard(View view, EditText editView) {
		InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// English resources are forced only while the keyboard is requested.
		Locale locale = Locale.getDefault();
		// Only the language code is compared, so any English country variant skips the locale
		// switch.
		boolean isEnglish = locale.getLanguage().equals("en");
		if (!isEnglish) {
			setLocale(view, new Locale("en"));
		}
		im.showSoftInput(editView, 0);
		if (!isEnglish) {
			setLocale(view, locale);
		}
	}

}
