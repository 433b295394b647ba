/*
 * Adds no behavior to RenderList; the type only marks the tree.
 */
package com.engine.parser.core.scene;

import com.engine.parser.core.ThemeManager;

/**
 * The secondary tree.
 */
public class AnimationTree extends RenderList {
	public AnimationTree(ThemeManager manager) {
		super(manager);
	}
}
