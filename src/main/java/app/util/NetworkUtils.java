/*
 * Reports whether the device has an active network that is both connected and available; no active
 * network gives false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean checkInternet(Context context){
		ConnectivityManager cnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cnManager.getActiveNetworkInfo();
		
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
