package com.engine.parser.core.render;

import android.graphics.Bitmap;

import com.engine.parser.core.ThemeManager;

/**
 * An object drawn with a texture decoded from the theme's resources.
 */
public class TexturedObject extends RenderObject {
	/**
	 * Null until setTexture is called, or when the resource is missing or cannot be decoded.
	 */
	public Bitmap texture;

	public TexturedObject(ThemeManager manager) {
		super(manager);
	}

	/**
	 * Without a name the object has no texture.
	 */
	public void setTexture(String name) {
		texture = decodeAsset(name);
	}
}
