/*
 * A render object carrying a type string fixed at construction.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class Particle2DObject extends RenderObject {
	public final String type;

	public Particle2DObject(ThemeManager manager, String type) {
		super(manager);
		this.type = type;
	}
}
