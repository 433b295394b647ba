package com.engine.parser.core.scene;

import com.engine.parser.core.RenderObjectFactory;
import com.engine.parser.core.ThemeManager;
import com.engine.parser.core.render.RenderObject;

import java.util.ArrayList;
import java.util.List;

import theme_engine.model.ThemeElement;
import theme_engine.script.ScriptEngine;

/**
 * The render objects of one tree, in the order a renderer draws them.
 */
public class RenderList {
	/**
	 * Only these attribute keys bind hooks; load ignores any other attribute.
	 */
	private static final String[] HOOK_KEYS = { RenderObjectFactory.INIT_KEY,
			RenderObjectFactory.ON_DRAW_START_KEY, RenderObjectFactory.ON_DRAW_KEY,
			RenderObjectFactory.DRAW_WALLPAPER_KEY, RenderObjectFactory.ON_ICON_START_DRAG_KEY,
			RenderObjectFactory.ON_ICON_END_DRAG_KEY, RenderObjectFactory.ON_DESKTOP_EFFECT_START_KEY,
			RenderObjectFactory.ON_DESKTOP_EFFECT_END_KEY, RenderObjectFactory.ON_SENSOR_CHANGED_KEY };

	protected final ThemeManager manager;

	private List<RenderObject> objects = new ArrayList<RenderObject>();

	public RenderList(ThemeManager manager) {
		this.manager = manager;
	}

	public void add(RenderObject object) {
		objects.add(object);
	}

	public List<RenderObject> getObjects() {
		return objects;
	}

	/**
	 * Binds the tree element's hooks: each hook attribute names a module.function whose module is
	 * a script resource, loaded once; the function runs when the hook's event fires.
	 */
	public void load(ThemeElement element) {
		final ScriptEngine engine = manager.getScriptEngine();
		for (String key : HOOK_KEYS) {
			String hook = element.getAttributes().get(key);
			if (hook == null)
				continue;
			// Example: "scripts.main.onDraw" gives module "scripts.main" and function "onDraw". A
			// hook without a dot throws.
			int dot = hook.lastIndexOf('.');
			final String module = hook.substring(0, dot);
			final String function = hook.substring(dot + 1);
			// A module named by several hooks is read once. Its name is also its resource name.
			if (!engine.hasModule(module))
				engine.load(module, manager.openAsset(module));
			// Loading the same element twice registers the hook twice, so the function runs twice
			// per event.
			manager.getEventHandler().register(key, new Runnable() {
				public void run() {
					// Does nothing while the engine is stopped or lacks the function.
					engine.run(module, function);
				}
			});
		}
	}

	public void release() {
		// Clears only the objects. Hooks stay in the EventHandler until it is released.
		objects.clear();
	}
}
