/*
 * Stand-in for Google Play services' availability check, a device service that no host here has:
 * it answers 0 (SUCCESS) when the package com.google.android.gms is installed, else 1
 * (SERVICE_MISSING).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		try
		{
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 1;
		}
	}
}
