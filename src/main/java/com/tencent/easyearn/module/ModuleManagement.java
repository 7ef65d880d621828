/*
 * Singleton that turns ModuleConfig's class names into AbstractModule instances held in modules.
 * The constructor loads them once. applyModuleFlags changes the config, then reloads and notifies
 * listeners. selectModule records the module at an index as current.
 */
package com.tencent.easyearn.module;

import java.util.ArrayList;
import java.util.HashSet;

public class ModuleManagement {

	public interface OnModuleConfigChangedListener{
		void onConfigChanged();
	}

	private ModuleManagement() {
		loadModules();
	}

	/**
	 * The holder class creates the instance, and so loads the modules, on the first getInstance
	 * call.
	 */
	static class SingleTon {
		static ModuleManagement instance = new ModuleManagement();
	}

	public static ModuleManagement getInstance() {
		return SingleTon.instance;
	}

	private HashSet<OnModuleConfigChangedListener> listeners = new HashSet<ModuleManagement.OnModuleConfigChangedListener>();

	private void notifyConfigChanged() {
		// Iterating a copy lets a listener add or remove listeners inside onConfigChanged without
		// a ConcurrentModificationException.
		HashSet<OnModuleConfigChangedListener> listenersClone = (HashSet<OnModuleConfigChangedListener>) listeners.clone();
		for (OnModuleConfigChangedListener l : listenersClone) {
			l.onConfigChanged();
		}
	}

	AbstractModule currentModule;
	ArrayList<AbstractModule> modules = new ArrayList<AbstractModule>();

	// Instantiates the configured modules, reusing already loaded instances of the same class
	private void loadModules() {
		ModuleConfig.InnerConfig[] modulesConfig = ModuleConfig.getConfig();

		if (modulesConfig != null) {
			ArrayList<AbstractModule> _modules = new ArrayList<AbstractModule>();
			for (ModuleConfig.InnerConfig mConfig : modulesConfig) {
				String realClzName = mConfig.className;
				// A class that fails to load or instantiate is logged and skipped, so the list can
				// be shorter than the config.
				try {
					Class<?> clz = Class.forName(realClzName);
					AbstractModule module = null;
					// A module whose class is still configured keeps its existing instance and is
					// not initialised again; a module dropped from the config leaves the list.
					for (AbstractModule previousModule : modules) {
						if (previousModule.getClass() == clz) {
							module = previousModule;
							break;
						}
					}
					if (module == null) {
						module = (AbstractModule) clz.newInstance();
						module.init(new ModuleProxy(module));
					}
					_modules.add(module);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The list is refilled in place, so anyone holding the list from getModules sees the
			// new contents.
			modules.clear();
			modules.addAll(_modules);
		}
	}

	synchronized private void reload() {
		loadModules();
		notifyConfigChanged();
	}

	public void applyModuleFlags(int moduleMask){
		ModuleConfig.updateConfig(moduleMask);
		reload();
	}

	public void addListener(OnModuleConfigChangedListener l) {
		listeners.add(l);
	}

	synchronized public ArrayList<AbstractModule> getModules() {
		return modules;
	}

	public void selectModule(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		AbstractModule to = modules.get(index);
		if (currentModule != to) {
			if (currentModule != null) {
			}
			currentModule = to;
		}
	}

	public void removeListener(OnModuleConfigChangedListener l) {
		listeners.remove(l);
	}

	public AbstractModule getCurrentModule() {
		return currentModule;
	}
}
