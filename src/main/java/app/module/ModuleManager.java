/*
 * Holds the module instances that are running, looked up by class name ignoring case. startModule
 * reuses a registered module or creates one by reflection, registers the caller as its listener
 * and starts it. Modules leave the list through removeModule, which BaseModule.onFinish calls.
 */
package app.module;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.base.Module;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

	public interface IMessage {
		public void onMessage(String titleName, Object val);
	}

	private static ModuleManager instance = null;

	/**
	 * Not synchronized; getModList hands out this live list.
	 */
	private List<Module> modList = new ArrayList<Module>();

	public static synchronized ModuleManager getInstance() {
		if (instance == null) {
			instance = new ModuleManager();
		}
		return instance;
	}

	/**
	 * The module class needs a public constructor taking a String. It receives the class name, so
	 * getModName matches later lookups. On failure the error is printed, nothing is added, and
	 * null is returned.
	 */
	private Module onCreateModule(Class<?> modClass) {
		Module mod = null;
		try {
			Class<?>[] parameters = new Class<?>[] { String.class };
			Constructor<?> constructor = modClass.getConstructor(parameters);
			Object object = constructor.newInstance(modClass.getName());
			modList.add((Module) object);
			mod = (Module) object;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mod;
	}

	public void startModule(ModuleReceiverListener receiverListener,
			Class<?> childModClass, ActivityContainer activityContainer) {
		Module module = null;
		if (isExistModule(childModClass)) {
			module = getModule(childModClass.getName());
		} else {
			module = onCreateModule(childModClass);
		}

		if (module != null) {
			// BaseModule ignores a listener it already holds. onStart runs on every call, even for
			// a module that is already running.
			module.setReceiverListener(receiverListener);
			module.onStart(activityContainer);
		}

	}

	private boolean isExistModule(Class<?> modClass) {
		String modName = modClass.getName();
		boolean isExist = false;
		for (int i = 0; i < modList.size(); i++) {
			if (modList.get(i).getModName().equalsIgnoreCase(modName)) {
				isExist = true;
				break;
			}
		}

		return isExist;
	}

	private Module getModule(String modName) {
		Module module = null;
		for (int i = 0; i < modList.size(); i++) {
			if (modList.get(i).getModName().equalsIgnoreCase(modName)) {
				module = modList.get(i);
				return module;
			}
		}

		return module;
	}

	public Module getModule(Class<?> modClass) {
		return getModule(modClass.getName());
	}

	public void removeModule(Module mod) {
		modList.remove(mod);
	}

	/**
	 * Returns the live list; BaseModule.broadCast iterates over a copy so that handlers can add or
	 * remove modules.
	 */
	public List<Module> getModList() {
		return modList;
	}

}
