/*
 * Receives a dispatched message, with what restored to the sender's value.
 */
package app.message;

import android.os.Message;

public interface MessageHandlerCallback {
	public void handleMessage(Message message);
}
