/*
 * Builds a primary tree holding a single ImageObject named "background", sized to the display's
 * pixel width and height when constructed and registered in the script scope through setName.
 */
package com.engine.parser.core.builtin.tree;

import android.util.DisplayMetrics;

import com.engine.parser.core.ThemeManager;
import com.engine.parser.core.render.ImageObject;
import com.engine.parser.core.scene.SceneNode;

/**
 * The built-in primary tree: one background image of the display's size.
 */
public class ThemeTree extends SceneNode {
	public ThemeTree(ThemeManager manager) {
		super(manager);
		DisplayMetrics metrics = manager.getContext().getResources().getDisplayMetrics();
		ImageObject background = new ImageObject(manager, metrics.widthPixels, metrics.heightPixels);
		background.setName("background");
		add(background);
	}
}
