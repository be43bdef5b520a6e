/*
 * Two static checks: whether WRITE_EXTERNAL_STORAGE is granted to the given context, and a null
 * guard that throws a NullPointerException without a message.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PermissionChecker {

	public static boolean hasStoragePermission(Context context) {
		return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void checkNotNull(Object value) {
		if (value == null) {
			throw new NullPointerException();
		}
	}
}
