/*
 * Adapts the interpreter's variable search, scoped map first and then globals, to the
 * ValueProvider interface used by ExpressionEvaluator.
 */
package theme_engine.script.CommandParser;

class VariableLookup implements ValueProvider {
	final ScriptInterpreter interpreter;

	VariableLookup(ScriptInterpreter interpreter) {
		this.interpreter = interpreter;
	}

	@Override
	public ScriptValue lookup(String str) {
		return interpreter.findVariable(str);
	}
}
