/*
 * Turns a bracketed reference such as [3] into a number by running that method command and reading
 * the float variable it stored under the command's name.
 */
package theme_engine.script.CommandParser;

class VariableFloatReader implements NumberResolver {
	final ScriptInterpreter interpreter;

    VariableFloatReader(ScriptInterpreter interpreter) {
        this.interpreter = interpreter;
    }

	@Override
	public float resolve(String name) {
		Command command = interpreter.findCommand(name);
		interpreter.executeMethodCommand(command);
		return interpreter.findVariable(command.name).floatValue;
	}
}
