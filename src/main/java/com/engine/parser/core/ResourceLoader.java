package com.engine.parser.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Maps the theme's resource names to the files that hold them.
 */
public class ResourceLoader {
	private HashMap map = new HashMap();

	public void setResourceMap(@SuppressWarnings("rawtypes") HashMap map) {
		this.map = map;
	}

	public String getPath(String name) {
		// The map is raw, so a value that is not a String throws ClassCastException here.
		return (String) map.get(name);
	}

	/**
	 * Null for a name that is not in the map.
	 */
	public InputStream open(String name) {
		String path = getPath(name);
		if (path == null)
			return null;
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			// A mapped name whose file is missing throws, unlike an unmapped name, which gives
			// null.
			throw new RuntimeException(e);
		}
	}

	public void release() {
		// Replaces the map rather than clearing it, so a map passed to setResourceMap is left
		// intact.
		map = new HashMap();
	}
}
