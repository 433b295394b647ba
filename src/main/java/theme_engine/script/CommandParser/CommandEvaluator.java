/*
 * Turns a bracketed command reference such as [3] into a number by running that method command,
 * then reading the float stored under the command's name.
 */
package theme_engine.script.CommandParser;

class CommandEvaluator implements NumberResolver {
	final ScriptInterpreter interpreter;

    CommandEvaluator(ScriptInterpreter interpreter) {
        this.interpreter = interpreter;
    }

	@Override
	public float resolve(String name) {
		Command command = interpreter.findCommand(name);
		interpreter.executeMethodCommand(command);
		return (command == null) ? 0 : interpreter.getValue(command.name);
	}
}
