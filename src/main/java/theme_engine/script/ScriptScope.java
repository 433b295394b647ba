/*
 * Maps names to the objects scripts can call. Registering a name again replaces its object, and an
 * unregistered name gives null.
 */
package theme_engine.script;

import java.util.HashMap;

/**
 * The objects scripts can call, by name.
 */
public class ScriptScope {
	private HashMap<String, Object> objects = new HashMap<String, Object>();

	public void register(String name, Object object) {
		objects.put(name, object);
	}

	public Object get(String name) {
		return objects.get(name);
	}

	void clear() {
		objects.clear();
	}
}
