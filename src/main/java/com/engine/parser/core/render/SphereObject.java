/*
 * A textured sphere given by its radius and its column and row counts, all fixed at construction.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

public class SphereObject extends TexturedObject {
	public final float radius;
	public final int columns, rows;

	public SphereObject(ThemeManager manager, float radius, int columns, int rows) {
		super(manager);
		this.radius = radius;
		this.columns = columns;
		this.rows = rows;
	}
}
