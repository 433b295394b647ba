package com.engine.parser.core.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.engine.parser.core.RenderObjectFactory;
import com.engine.parser.core.ThemeManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * What a renderer draws of one object: its transform and visibility. Named objects can be moved
 * by the scripts.
 */
public class RenderObject {
	protected final ThemeManager manager;

	public String name;
	public float x, y, z;
	public float rotationX, rotationY, rotationZ;
	/**
	 * These defaults let an element without "scale" or "visible" draw at natural size and shown.
	 */
	public float scale = 1f;
	public boolean visible = true;

	public RenderObject(ThemeManager manager) {
		this.manager = manager;
	}

	/**
	 * Keeps the name and registers the object in the script scope under it.
	 */
	public void setName(String name) {
		this.name = name;
		// The manager's script engine must exist before any object is named.
		manager.getScriptEngine().getScope().register(name, this);
	}

	/**
	 * Reads the attributes every object shares; absent ones keep their values.
	 */
	public static void applyAttributes(Map<String, String> map, RenderObject object) {
		// Positions go through parseDimension; rotations and scale are plain floats.
		if (map.containsKey("x"))
			object.x = RenderObjectFactory.parseDimension(map.get("x"));
		if (map.containsKey("y"))
			object.y = RenderObjectFactory.parseDimension(map.get("y"));
		if (map.containsKey("z"))
			object.z = RenderObjectFactory.parseDimension(map.get("z"));
		if (map.containsKey("rotationx"))
			object.rotationX = Float.parseFloat(map.get("rotationx"));
		if (map.containsKey("rotationy"))
			object.rotationY = Float.parseFloat(map.get("rotationy"));
		// The z rotation key comes from the factory constant, the others are literal.
		if (map.containsKey(RenderObjectFactory.ROTATION_Z_KEY))
			object.rotationZ = Float.parseFloat(map.get(RenderObjectFactory.ROTATION_Z_KEY));
		if (map.containsKey("scale"))
			object.scale = Float.parseFloat(map.get("scale"));
		// Anything but "true", in any case, makes the object hidden.
		if (map.containsKey("visible"))
			object.visible = Boolean.parseBoolean(map.get("visible"));
	}

	/**
	 * Decodes the named image resource; null for no name or one the theme lacks.
	 */
	protected Bitmap decodeAsset(String name) {
		InputStream in = manager.openAsset(name);
		if (in == null)
			return null;
		try {
			// decodeStream returns null for data it cannot decode.
			return BitmapFactory.decodeStream(in);
		} finally {
			// A failure to close is ignored, since the bitmap is already decoded.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Scripts call these setters by name and argument count. An overload with the same count would
	 * make ScriptEngine.invoke pick one by reflection order.
	 */
	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setRotation(float x, float y, float z) {
		rotationX = x;
		rotationY = y;
		rotationZ = z;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
