/*
 * Holds an emitter's maximum, survival duration and size, each set once in the constructor, beside
 * the transform it inherits.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class EmitterObject extends RenderObject {
	public final int maximum, survivalDuration;
	public final float size;

	public EmitterObject(ThemeManager manager, int maximum, int survivalDuration, float size) {
		super(manager);
		this.maximum = maximum;
		this.survivalDuration = survivalDuration;
		this.size = size;
	}
}
