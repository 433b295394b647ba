/*
 * Adds no behavior to RenderList; its objects and hooks come from there.
 */
package com.engine.parser.core.scene;

import com.engine.parser.core.ThemeManager;

/**
 * The primary tree.
 */
public class SceneNode extends RenderList {
	public SceneNode(ThemeManager manager) {
		super(manager);
	}
}
