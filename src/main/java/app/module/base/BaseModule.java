package app.module.base;

import android.content.Intent;
import android.os.Message;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.message.MessageDispatcher;
import app.message.MessageHandlerCallback;
import app.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies lifecycle, listener and messaging plumbing. Subclasses implement onCreate, onDestroy
 * and onReceiver.
 */
public abstract class BaseModule extends Module implements MessageHandlerCallback{

	public static final int STATUS_NONE = 0;
	public static final int STATUS_START = 1;
	public static final int STATUS_DESTROY = 2;

	private int status = STATUS_NONE;
	private String modName = "";
	private List<ModuleReceiverListener> receiverListeners;

	/**
	 * 构造函数
	 * 
	 * @param modName
	 */
	public BaseModule(String modName) {
		this.modName = modName;
	}

	/**
	 * 得到模块名称
	 */
	public final String getModName() {
		return modName;
	}

	/**
	 * 模块启动
	 */
	public final void onStart(ActivityContainer activityContainer) {
		// Status is set before onCreate, so getStatus reads STATUS_START inside it.
		this.status = STATUS_START;
		onCreate(activityContainer);
	}

	/**
	 * 得到运行状态
	 * 
	 * @return
	 */
	public final int getStatus() {
		return this.status;
	}

	/**
	 * 结束当前模块
	 */
	public final void onFinish() {
		// Listeners are dropped before onDestroy, so a uniqueCast from onDestroy reaches nobody.
		// The module leaves the registry last.
		this.status = STATUS_DESTROY;
		receiverListeners = null;
		onDestroy();
		ModuleManager.getInstance().removeModule(this);
	}

	/**
	 * 单点广播
	 * 
	 * @param activityContainer
	 */
	public final void uniqueCast(ActivityContainer activityContainer) {

		// Null until the first listener is added, and null again after onFinish.
		if (receiverListeners == null)
			return;

		// 广播 over a copy, as a listener may remove itself while it handles the call
		for (ModuleReceiverListener receiverListener : new ArrayList<ModuleReceiverListener>(receiverListeners)) {
			if (receiverListener != null) {
				receiverListener.onReceiver(modName, activityContainer);
			}
		}
	}

	/**
	 * 广播
	 * 
	 * @param activityContainer
	 */
	public final void broadCast(ActivityContainer activityContainer) {

		// Every registered module receives this, including the sender itself when ModuleManager
		// created it. A copy is walked, so a handler may finish or start modules.
		List<Module> modules = ModuleManager.getInstance().getModList();
		for (Module module : new ArrayList<Module>(modules)) {
			module.onReceiver(modName, activityContainer);
		}

	}

	/**
	 * 监听Activity返回
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 监听Activity暂停
	 */
	public void onPause() {
	}

	/**
	 * 监听Activity恢复
	 */
	public void onResume() {
	}

	/**
	 * 添加监听器
	 * 
	 * @param receiverListener
	 */
	public final void setReceiverListener(
			ModuleReceiverListener receiverListener) {
		// Null and duplicate listeners are ignored; the list is created on first use.
		if (receiverListener == null) {
			return;
		}

		if (receiverListeners == null) {
			receiverListeners = new ArrayList<ModuleReceiverListener>();
		}

		if (!receiverListeners.contains(receiverListener)) {
			receiverListeners.add(receiverListener);
		}
	}

	/**
	 * 移除监听
	 * 
	 * @param receiver
	 */
	public void removeReceiverListener(ModuleReceiverListener receiver) {
		if (receiverListeners != null && receiverListeners.contains(receiver)) {
			receiverListeners.remove(receiver);
		}
	}

	/**
	 * 启动子模块
	 * 
	 * @param childModClass
	 * @param activityContainer
	 */
	public final void startChildModule(Class<?> childModClass,
			ActivityContainer activityContainer) {
		// Passes this module as the child's listener, so the child's uniqueCast reaches it.
		ModuleManager.getInstance().startModule(this, childModClass,
				activityContainer);
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 */
	protected final void sendEmptyMessage(int what) {
		// Sending the same what again before delivery reschedules the pending message rather than
		// adding another.
		MessageDispatcher.getInstance().sendEmptyMessage(this, what);
	}

	/**
	 * 发送定时消息
	 * 
	 * @param what
	 * @param delayMillis
	 */
	protected final void sendEmptyMessageDelayed(int what, long delayMillis) {
		MessageDispatcher.getInstance().sendEmptyMessageDelayed(this, what,
				delayMillis);
	}

	protected abstract void onCreate(ActivityContainer activityContainer);

	protected abstract void onDestroy();

	/**
	 * 消息接收处理程序
	 */
	public void handleMessage(Message message) {
	}

}
