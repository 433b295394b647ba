/*
 * Records the script, function and current command that LoggingInterpreter writes when a run
 * fails.
 */
package theme_engine.script.CommandParser;

class DebugInfo {
	public int commandIndex;
	public int commandType;
	public String functionName;
	public String scriptName;
	final LoggingInterpreter owner;

	DebugInfo(LoggingInterpreter interpreter) {
		owner = interpreter;
	}
}
