/*
 * Holds one theme's runtime: it builds a primary scene tree and a secondary animation tree from a
 * root model, and keeps the script engine, variable store, event handler and resource loader those
 * trees use. The constructor registers the variable store and the event handler with the script
 * engine under fixed names. setRootModel must come before initialize, which sends each element of
 * both tree sections through buildNode, either into the script scope or into a RenderList. Image
 * and string lookups go to the host callback and yield null when there is none, while pause,
 * resume and release are forwarded to the platform bridge and the other parts.
 */
package com.engine.parser.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.engine.parser.core.anim.DValueInterpolatorState;
import com.engine.parser.core.anim.InterpolatorState;
import com.engine.parser.core.anim.TimerState;
import com.engine.parser.core.anim.WaveInterpolatorState;
import com.engine.parser.core.builtin.tree.ThemeAnimTree;
import com.engine.parser.core.builtin.tree.ThemeTree;
import com.engine.parser.core.platform.PlatformBridge;
import com.engine.parser.core.render.setup.EngineSetup;
import com.engine.parser.core.scene.AnimationTree;
import com.engine.parser.core.scene.RenderList;
import com.engine.parser.core.scene.SceneNode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import theme_engine.model.DValueInterpolator;
import theme_engine.model.Group;
import theme_engine.model.ImageSwitch;
import theme_engine.model.Particle2D;
import theme_engine.model.ParticleEmitter;
import theme_engine.model.ParticlePoint;
import theme_engine.model.ThemeElement;
import theme_engine.model.Timer;
import theme_engine.model.ValueInterpolator;
import theme_engine.model.WaterRipple;
import theme_engine.model.WaveInterpolator;
import theme_engine.script.ScriptEngine;

public class ThemeManager {
	private ThemeElement rootModel;

	private SceneNode primaryTree;

	private AnimationTree secondaryTree;

	private PlatformBridge platform;

	private EventHandler eventHandler;

	private ResourceLoader resourceLoader;

	private VariableStore variables;

	private ThemeHost callback;

	private ScriptEngine scriptEngine;

	private Context context;

	public ThemeManager(Context context, ThemeHost callback) {
		this.context = context;
		platform = new PlatformBridge(context);
		eventHandler = new EventHandler(platform);
		resourceLoader = new ResourceLoader();
		variables = new VariableStore();

		scriptEngine = new ScriptEngine();
		// Scripts see the variable store and the event handler under these two names, registered
		// before any tree is built.
		scriptEngine.getScope().register("ThemeVariable", variables);
		scriptEngine.getScope().register("ThemeEvent", eventHandler);

		EngineSetup.init(context);

		this.callback = callback;
	}

	/**
	 * Returns null when no host callback is set.
	 */
	private String lookupString(String path, String file) {
		if (callback != null)
			return callback.getString(path, file);
		return null;
	}

	// Interpolators and timers are registered with the script engine;
	// everything else becomes a render object in the given list.
	private void buildNode(ThemeElement root, RenderList list) {

		// Each state is registered under the element's name, so scripts refer to interpolators and
		// timers by that name; these elements add nothing to the list.
		if (root instanceof ValueInterpolator) {
			InterpolatorState interpolator = RenderObjectFactory
					.createValueInterpolator(root);
			scriptEngine.getScope().register(root.getName(), interpolator);
		} else if (root instanceof DValueInterpolator) {
			DValueInterpolatorState interpolator = RenderObjectFactory
					.createDValueInterpolator(root);
			scriptEngine.getScope().register(root.getName(), interpolator);
		} else if (root instanceof WaveInterpolator) {
			WaveInterpolatorState interpolator = RenderObjectFactory
					.createWaveInterpolator(root);
			scriptEngine.getScope().register(root.getName(), interpolator);
		} else if (root instanceof Timer) {
			TimerState timer = RenderObjectFactory.createTimer(root);
			timer.setScriptEngine(scriptEngine);
			scriptEngine.getScope().register(root.getName(), timer);
		} else if (root instanceof Group) {
			RenderObjectFactory.buildGroup(this, root, list);
		} else if (root instanceof ParticleEmitter) {
			RenderObjectFactory.buildEmitter(this, root, list);
		} else if (root instanceof ParticlePoint) {
			RenderObjectFactory.buildParticlePoint(this, root, list);
		} else if (root instanceof Particle2D) {
			RenderObjectFactory.buildParticle2D(this, root, list);
		} else if (root instanceof ImageSwitch) {
			RenderObjectFactory.buildImageSwitch(this, root, list);
		} else if (root instanceof WaterRipple) {
			RenderObjectFactory.buildWaterRipple(this, root, list);
		} else {
			// Any remaining element, such as an image, model or sphere, goes through
			// attachRenderObject.
			RenderObjectFactory.attachRenderObject(this, root, list);
		}

	}

	private Bitmap lookupBitmap(String path, String file) {
		if (callback != null)
			return callback.getBitmap(path, file);
		return null;
	}

	// The first child of the root holds the primary tree, the second the
	// secondary tree.
	private boolean loadTrees(ThemeElement root) {
		// The root needs at least two children, because the first is read as the primary section
		// and the second as the secondary section.
		if (root != null) {
			primaryTree = buildPrimaryTree((ThemeElement) root.getChildren().get(0));
			secondaryTree = buildSecondaryTree((ThemeElement) root.getChildren().get(1));
		}

		// Succeeds when at least one tree exists, so a primary section with no children yields a
		// null primary tree without failing.
		return primaryTree != null || secondaryTree != null;
	}

	private SceneNode buildPrimaryTree(ThemeElement root) {
		// An empty primary section gives null rather than an empty tree.
		if (root == null || root.getChildren() == null)
			return null;

		SceneNode primaryTree = new SceneNode(this);
		// load reads the section element itself before its children are built into the tree.
		primaryTree.load(root);

		for (ThemeElement i : (List<ThemeElement>) root.getChildren()) {

			buildNode(i, primaryTree);
		}

		return primaryTree;
	}

	private AnimationTree buildSecondaryTree(ThemeElement root) {
		// Unlike buildPrimaryTree, this never returns null.
		AnimationTree advancedTree = new AnimationTree(this);
		advancedTree.load(root);

		for (ThemeElement i : (List<ThemeElement>) root.getChildren()) {
			buildNode(i, advancedTree);
		}

		return advancedTree;
	}

	public InputStream openAsset(String name) {
		return resourceLoader.open(name);
	}

	public void resume() {
		platform.onResume();
	}

	/**
	 * Without a callback, the runnable is dropped and never runs.
	 */
	public void postRunnable(Runnable r) {
		if (callback != null) {
			callback.post(r);
		}
	}

	public void setResourceMap(@SuppressWarnings("rawtypes") HashMap map) {
		resourceLoader.setResourceMap(map);
	}

	public void setRootModel(ThemeElement root) {
		rootModel = root;
	}

	// Without a root model, the built-in trees are used when base is set.
	public boolean initialize(boolean base) {
		// With no root model and base unset, loadTrees(null) builds nothing and returns whether
		// either tree is already held.
		if (rootModel == null && base) {
			secondaryTree = new ThemeAnimTree(this);
			primaryTree = new ThemeTree(this);

			return true;
		}

		return loadTrees(rootModel);
	}

	public Bitmap getModelImage(String name) {
		// Bitmaps are requested from the host under the "3d_model" path, and the result is null
		// without a callback.
		return lookupBitmap("3d_model", name);
	}

	public void pause() {
		platform.onPause();
	}

	public void setScriptRunning(boolean running) {
		scriptEngine.setRunning(running);
	}

	public String getLiveImage(String name) {
		// Strings are requested from the host under the "live_images" path.
		return lookupString("live_images", name);
	}

	public void release() {

		resourceLoader.release();
		platform.release();
		eventHandler.release();

		// Each tree field is set to null after release, so a second call skips the trees; the
		// script engine is released last.
		if (secondaryTree != null) {
			secondaryTree.release();
			secondaryTree = null;
		}

		if (primaryTree != null) {
			primaryTree.release();
			primaryTree = null;
		}

		scriptEngine.release();
	}

	public EventHandler getEventHandler() {
		return eventHandler;
	}

	public String getResourcePath(String name) {
		return this.resourceLoader.getPath(name);
	}

	public VariableStore getVariables() {
		return variables;
	}

	public String getThemeProperty(String property) {
		// Returns "" when no root model is set, and null when the model has no such attribute.
		return (rootModel != null) ? rootModel.getAttributes().get(property) : "";
	}

	public SceneNode getPrimaryTree() {
		return primaryTree;
	}

	public AnimationTree getSecondaryTree() {
		return secondaryTree;
	}

	public ScriptEngine getScriptEngine() {
		return scriptEngine;
	}

	public Context getContext() {
		return context;
	}

}
