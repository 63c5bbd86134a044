/*
 * Delivers empty messages to callbacks on the main thread, merging repeats. Each pending
 * (callback, what) pair gets a slot number, which is used as the Handler message's what. When the
 * Handler fires, the slot is looked up, removed, and its callback gets the message with what
 * restored to the caller's value. Sending a pair that is still pending reschedules its slot
 * instead of adding another.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {

	private static MessageDispatcher instance = null;
	/**
	 * Pending pairs, sorted by ascending slot number and guarded by locking on this list itself.
	 */
	private List<MessageObject> messageObjectList = new ArrayList<MessageObject>();
	/**
	 * Bound to the main Looper, so messages are delivered on the main thread whichever thread first
	 * called getInstance.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			removeMessageObject(msg);
		}
	};

	private MessageDispatcher() {
	}

	/**
	 * Creates the single instance lazily; synchronized so concurrent first calls share one.
	 */
	public static synchronized MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/**
	 * Even with no delay, delivery happens later, through the main Looper's queue.
	 */
	public void sendEmptyMessage(MessageHandlerCallback handleMessage, int what) {
		addMessageObject(handleMessage, what, 0);
	}

	public void sendEmptyMessageDelayed(MessageHandlerCallback handleMessage,
			int what, long delayMillis) {
		addMessageObject(handleMessage, what, delayMillis);
	}

	private void addMessageObject(MessageHandlerCallback handleMessage,
			int what, long delayMillis) {
		synchronized (messageObjectList) {

			// 如果已经存在，直接删除之前的重新发送
			for (MessageObject messageObject : messageObjectList) {
				// Matching uses the callback's equals. A repeat replaces the pending message, so
				// only the latest delay counts: sending (cb, 5, 1000) and then (cb, 5, 200) fires
				// once, about 200 ms after the second call.
				if (messageObject.isEqual(handleMessage, what)) {
					mHandler.removeMessages(messageObject.getIdentify());
					mHandler.sendEmptyMessageDelayed(
							messageObject.getIdentify(), delayMillis);
					return;
				}
			}

			// 第一次发送
			int index = 0;
			// Finds the lowest free slot in the sorted list. Example: slots [0, 1, 3] stop at i =
			// 2, so the new slot is 2.
			for (int i = 0; i < messageObjectList.size(); i++) {
				if (messageObjectList.get(i).getIdentify() == index) {
					index++;
				} else {
					break;
				}
			}

			MessageObject messageObject = new MessageObject(index,
					handleMessage, what);
			// Inserting at position index keeps the list sorted, because positions 0 to index-1
			// hold slots 0 to index-1.
			messageObjectList.add(index, messageObject);
			mHandler.sendEmptyMessageDelayed(index, delayMillis);
		}
	}

	private void removeMessageObject(Message message) {

		synchronized (messageObjectList) {

			int what = message.what;

			// 查询回调对象
			int index = -1;
			// Finds the list position of the slot that just fired.
			for (int i = 0; i < messageObjectList.size(); i++) {
				if (messageObjectList.get(i).getIdentify() == what) {
					index = i;
				}
			}

			// 删除. A slot that was re-sent after this message was dequeued waits for the new one.
			if (index != -1 && !mHandler.hasMessages(what)) {
				MessageObject messageObject = messageObjectList.remove(index);
				// The callback runs while this lock is held; because the lock is reentrant, it may
				// send again from inside handleMessage.
				message.what = messageObject.getWhat();
				messageObject.getHandleMessage().handleMessage(message);
			}

		}
	}

	/**
	 * One pending (callback, what) pair and the slot number it was given.
	 */
	private class MessageObject {

		private int identify = 0;
		private MessageHandlerCallback handleMessage = null;
		private int what = 0;

		public MessageObject(int identify,
				MessageHandlerCallback handleMessage, int what) {
			this.identify = identify;
			this.handleMessage = handleMessage;
			this.what = what;
		}

		public MessageHandlerCallback getHandleMessage() {
			return handleMessage;
		}

		public int getWhat() {
			return what;
		}

		public int getIdentify() {
			return identify;
		}

		public boolean isEqual(MessageHandlerCallback handleMessage, int what) {
			return handleMessage.equals(this.handleMessage)
					&& what == this.what;
		}

	}
}
