package theme_engine.script.CommandParser;

class VariableLookup implements ValueProvider {
	final ScriptInterpreter interpreter;

	VariableLookup(ScriptInterpreter loader) {
		interpreter = loader;
	}

	@Override
	public ScriptValue lookup(String str) {
		// Scoped variables take precedence over globals.
		return interpreter.findVariable(str);
	}
}
