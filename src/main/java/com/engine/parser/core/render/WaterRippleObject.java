/*
 * A render object that adds nothing to the inherited transform and visibility.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class WaterRippleObject extends RenderObject {
	public WaterRippleObject(ThemeManager manager) {
		super(manager);
	}
}
