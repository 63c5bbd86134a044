package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean checkInternet(Context context){
		ConnectivityManager cnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NetInfo = cnManager.getActiveNetworkInfo();
		
		// True only when an active network exists and reports connected and available.
		if ((NetInfo != null && NetInfo.isConnected() && NetInfo.isAvailable())
				|| (NetInfo != null && NetInfo.isConnected() && NetInfo
						.isAvailable())) {
			return true;
		} else {
			return false;
		}
	}
}
