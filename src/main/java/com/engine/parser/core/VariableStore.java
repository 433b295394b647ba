package com.engine.parser.core;

import java.util.HashMap;

/**
 * Named numbers shared by the host and the scripts, which see it as ThemeVariable.
 */
public class VariableStore {
	private HashMap<String, Float> values = new HashMap<String, Float>();

	public void set(String name, float value) {
		// Setting a name again overwrites its value.
		values.put(name, value);
	}

	/**
	 * 0 when unset.
	 */
	public float get(String name) {
		Float value = values.get(name);
		// An unset name and a name set to 0 read the same.
		return (value != null) ? value : 0f;
	}
}
