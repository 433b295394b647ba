/*
 * One frame of the interpreter's if-stack: whether its branch may run, and whether a branch
 * matched.
 */
package theme_engine.script.CommandParser;

class ConditionState {
	final ScriptInterpreter owner;

	ConditionState(ScriptInterpreter interpreter) {
		owner = interpreter;
	}

	public boolean active;
	public boolean conditionMet;
}
