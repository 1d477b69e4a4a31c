/*
 * Reports whether an app with the given package name is installed by scanning the full
 * installed-package list.
 */
package com.garvinex.freshpoint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Checks for other installed apps.
 */
public class GarvinexPackageUtils {

	public static boolean isAvilible(Context context, String packageName) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			// Exact, case-sensitive match; a null name never matches.
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
