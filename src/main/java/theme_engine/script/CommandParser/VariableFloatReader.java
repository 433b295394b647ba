package theme_engine.script.CommandParser;

class VariableFloatReader implements NumberResolver {
	final ScriptInterpreter interpreter;

    VariableFloatReader(ScriptInterpreter loader) {
        interpreter = loader;
    }

	@Override
	public float resolve(String name) {
		Command commandBase;
		commandBase = (Command) interpreter.findCommand(name);
		interpreter.executeMethodCommand(commandBase);
		// Throws if the command stored no variable under its name.
		return interpreter.findVariable(commandBase.name).floatValue;
	}
}
