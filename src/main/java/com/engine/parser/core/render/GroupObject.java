/*
 * Keeps child render objects in insertion order; addChild appends and allows duplicates, and the
 * list is public and mutable.
 */
package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class GroupObject extends RenderObject {
	public final List<RenderObject> children = new ArrayList<RenderObject>();

	public GroupObject(ThemeManager manager) {
		super(manager);
	}

	public void addChild(RenderObject child) {
		children.add(child);
	}
}
