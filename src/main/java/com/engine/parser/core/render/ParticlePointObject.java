/*
 * Holds a count and a size fixed at construction, and a duration that stays 0 until setDuration
 * changes it.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class ParticlePointObject extends RenderObject {
	public final int count;
	public final float size;
	public int duration;

	public ParticlePointObject(ThemeManager manager, int count, float size) {
		super(manager);
		this.count = count;
		this.size = size;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
