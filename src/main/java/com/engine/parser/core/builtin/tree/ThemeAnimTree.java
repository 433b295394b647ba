/*
 * Builds a secondary tree holding a single WaterRippleObject named "ripple", which setName also
 * registers in the script scope under that name.
 */
package com.engine.parser.core.builtin.tree;

import com.engine.parser.core.ThemeManager;
import com.engine.parser.core.render.WaterRippleObject;
import com.engine.parser.core.scene.AnimationTree;

/**
 * The built-in secondary tree: one water ripple.
 */
public class ThemeAnimTree extends AnimationTree {
	public ThemeAnimTree(ThemeManager manager) {
		super(manager);
		WaterRippleObject ripple = new WaterRippleObject(manager);
		ripple.setName("ripple");
		add(ripple);
	}
}
