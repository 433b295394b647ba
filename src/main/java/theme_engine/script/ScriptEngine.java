package theme_engine.script;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandParser.CommandPreprocessor;
import theme_engine.script.CommandParser.FunctionHandler;
import theme_engine.script.CommandParser.LoggingInterpreter;
import theme_engine.script.CommandParser.ScriptValue;

/**
 * Holds the loaded script modules and the objects they call, and runs their functions.
 */
public class ScriptEngine implements FunctionHandler {
	private ScriptScope scope = new ScriptScope();

	/** module -> function -> command list */
	private HashMap<String, Map<String, List>> modules = new HashMap<String, Map<String, List>>();

	private LoggingInterpreter interpreter = new LoggingInterpreter(this, this);

	/**
	 * Only run checks this flag; call runs functions even while the engine is stopped.
	 */
	private boolean running = true;

	private boolean released;

	public ScriptScope getScope() {
		return scope;
	}

	public boolean hasModule(String module) {
		return modules.containsKey(module);
	}

	/**
	 * Reads a script file: each Function's commands, each tag being a command class less its
	 * "Command" suffix.
	 */
	public void load(String module, InputStream in) {
		// The module is stored only after the whole file is read, so a failed load leaves
		// hasModule false.
		Map<String, List> functions = new HashMap<String, List>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			List commands = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// A second Function with the same name replaces the first.
					if (tag.equals("Function")) {
						commands = new ArrayList();
						functions.put(parser.getAttributeValue(null, "name"), commands);
					} else if (!tag.equals("Script")) {
						// Example: tag "CallMethod" needs CallMethodCommand in this package, with
						// a static create(XmlPullParser). A command outside any Function has no
						// list and fails.
						commands.add(Class.forName(CommandPreprocessor.class.getPackage().getName() + "." + tag + "Command")
								.getMethod("create", XmlPullParser.class).invoke(null, parser));
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("Function")) {
					// Indexes are resolved once all of the function's commands are read.
					CommandPreprocessor.resolveIndexes(commands);
				}
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("Cannot load script " + module, e);
		}
		// Loading a module again replaces all of its functions.
		modules.put(module, functions);
	}

	private List findFunction(String module, String function) {
		Map<String, List> functions = modules.get(module);
		return (functions != null) ? functions.get(function) : null;
	}

	/**
	 * Runs a function on a fresh interpreter that shares the caller's variables; false when there
	 * is no such function.
	 */
	@Override
	public boolean call(String module, String function, Map variables) {
		// Nested calls use a fresh interpreter, so the caller's run is left where it was.
		List commands = findFunction(module, function);
		if (commands == null)
			return false;
		LoggingInterpreter callee = new LoggingInterpreter(this, this, variables);
		callee.setCommands(module, function, commands);
		callee.run();
		return true;
	}

	/**
	 * Runs a function on the engine's interpreter, whose variables last across runs, while the
	 * engine runs scripts.
	 */
	public void run(String module, String function) {
		List commands = findFunction(module, function);
		// An unknown function or a stopped engine does nothing, silently.
		if (!running || commands == null)
			return;
		// The same interpreter serves every run, which is why its variables last.
		interpreter.setCommands(module, function, commands);
		interpreter.run();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isReleased() {
		return released;
	}

	public void release() {
		// Nothing resets released, and running is cleared, so after this run does nothing and
		// TimerState stops.
		released = true;
		running = false;
		// Cleared modules make hasModule false, so later loads read the files again.
		modules.clear();
		scope.clear();
	}

	/**
	 * Calls the public method of that name and argument count on the scope object, converting the
	 * arguments to its parameter types, and a number or float[] result back.
	 */
	public ScriptValue invoke(String target, String method, ScriptValue[] args) {
		Object object = scope.get(target);
		if (object == null)
			throw new IllegalArgumentException("No script object " + target);
		// Null args is treated as a call with no arguments.
		int count = (args != null) ? args.length : 0;
		// getMethods includes inherited public methods. The first match on name and count wins, in
		// reflection order.
		for (Method m : object.getClass().getMethods()) {
			if (!m.getName().equals(method) || m.getParameterTypes().length != count)
				continue;
			Class[] types = m.getParameterTypes();
			Object[] values = new Object[count];
			for (int i = 0; i < count; i++)
				values[i] = convert(args[i], types[i]);
			Object result;
			try {
				result = m.invoke(object, values);
			} catch (Exception e) {
				// Exceptions thrown by the method itself are wrapped here as well.
				throw new RuntimeException("Script call " + target + "." + method + " failed", e);
			}
			// Any Number becomes a float: an int 3 becomes 3.0.
			if (result instanceof Number)
				return new ScriptValue(((Number) result).floatValue());
			if (result instanceof float[])
				return new ScriptValue((float[]) result);
			// Void methods and any other result type give null.
			return null;
		}
		throw new IllegalArgumentException("No method " + method + " with " + count + " arguments on " + target);
	}

	private static Object convert(ScriptValue value, Class type) {
		// Returned boxed; reflection unboxes it for the primitive parameter.
		if (type == float.class)
			return value.floatValue;
		// Truncates toward zero: 2.9 gives 2, -2.9 gives -2.
		if (type == int.class)
			return (int) value.floatValue;
		if (type == boolean.class)
			return value.booleanValue;
		if (type == String.class)
			return value.stringValue;
		if (type == float[].class)
			return value.floatArray;
		if (type == int[].class)
			return value.intArray;
		// Any other parameter type receives the ScriptValue itself.
		return value;
	}
}
