/*
 * A textured object holding a length and a path string, both set once in the constructor.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class LightTailObject extends TexturedObject {
	public final int length;
	public final String path;

	public LightTailObject(ThemeManager manager, int length, String path) {
		super(manager);
		this.length = length;
		this.path = path;
	}
}
