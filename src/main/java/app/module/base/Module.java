/*
 * Sets out what every module provides: Activity lifecycle hooks, receiving casts from other
 * modules, a name and status, casting to listeners or to all modules, and starting child modules.
 * ModuleManager stores and looks up modules through this type.
 */
package app.module.base;

import app.activity.container.ActivityContainer;
import app.listener.LifecycleListeners;
import app.listener.ModuleReceiverListener;

/**
 * BaseModule implements every method declared here, so its concrete subclasses still supply
 * onReceiver, onCreate and onDestroy.
 */
public abstract class Module implements LifecycleListeners.OnPauseListener,
		LifecycleListeners.OnResumeListener,
		LifecycleListeners.OnActivityResultListener, ModuleReceiverListener {

	/**
	 * 得到模块名称
	 */
	public abstract String getModName();

	/**
	 * 模块启动
	 */
	public abstract void onStart(ActivityContainer activityContainer);

	/**
	 * 得到运行状态
	 * 
	 * @return
	 */
	public abstract int getStatus();

	/**
	 * 结束当前模块
	 */
	public abstract void onFinish();

	/**
	 * 广播
	 * 
	 * @param activityContainer
	 */
	public abstract void broadCast(ActivityContainer activityContainer);

	/**
	 * 单点广播
	 * 
	 * @param activityContainer
	 */
	public abstract void uniqueCast(ActivityContainer activityContainer);

	/**
	 * 添加监听器
	 * 
	 * @param receiverListener
	 */
	public abstract void setReceiverListener(
			ModuleReceiverListener receiverListener);

	/**
	 * 移除监听
	 * 
	 * @param receiver
	 */
	public abstract void removeReceiverListener(ModuleReceiverListener receiver);

	/**
	 * 启动子模块
	 * 
	 * @param childModClass
	 * @param activityContainer
	 */
	public abstract void startChildModule(Class<?> childModClass,
			ActivityContainer activityContainer);

}
