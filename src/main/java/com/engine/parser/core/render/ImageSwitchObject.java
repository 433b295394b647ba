package com.engine.parser.core.render;

import android.graphics.Bitmap;

import com.engine.parser.core.ThemeManager;

import java.util.Map;

/**
 * Shows one of several images at a time.
 */
public class ImageSwitchObject extends RenderObject {
	/**
	 * Empty until "images" is given, so prepare then builds an empty array.
	 */
	public String[] images = new String[0];
	public Bitmap[] bitmaps;
	public int index;

	public ImageSwitchObject(ThemeManager manager) {
		super(manager);
	}

	/**
	 * The shared attributes, and "images", a comma list of resource names.
	 */
	public static void applySwitchAttributes(ThemeManager manager, Map<String, String> map,
			ImageSwitchObject object) {
		applyAttributes(map, object);
		// Names are not trimmed here; prepare trims each one, so "a.png, b.png" works.
		if (map.containsKey("images"))
			object.images = map.get("images").split(",");
	}

	public void prepare() {
		// Decodes again on every call. A missing name leaves a null entry.
		bitmaps = new Bitmap[images.length];
		for (int i = 0; i < images.length; i++)
			bitmaps[i] = decodeAsset(images[i].trim());
	}

	public void setIndex(int index) {
		// index is stored without a range check.
		this.index = index;
	}
}
