package theme_engine.script.CommandParser;

class CommandEvaluator implements NumberResolver {
	final ScriptInterpreter interpreter;

    CommandEvaluator(ScriptInterpreter loader) {
        interpreter = loader;
    }

	@Override
	public float resolve(String name) {
		Command commandBase;
		commandBase = (Command) interpreter.findCommand(name);
		// Executes the referenced method command so its result variable is fresh before reading
		// it.
		interpreter.executeMethodCommand(commandBase);
		// The null check comes after the execute call, which has already used the command.
		return (commandBase == null) ? 0 : interpreter.getValue(commandBase.name);
	}
}
