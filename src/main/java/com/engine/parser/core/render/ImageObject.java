/*
 * A textured object with a width and height fixed at construction.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class ImageObject extends TexturedObject {
	public final float width, height;

	public ImageObject(ThemeManager manager, float width, float height) {
		super(manager);
		this.width = width;
		this.height = height;
	}
}
