/*
 * Receives a module's cast, with the sending module's name and container.
 */
package app.listener;

import app.activity.container.ActivityContainer;

public interface ModuleReceiverListener {
	public void onReceiver(String modName, ActivityContainer activityContainer);
}
