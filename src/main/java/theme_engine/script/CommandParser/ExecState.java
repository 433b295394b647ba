/*
 * A plain enum of three constants with no fields or methods.
 */
package theme_engine.script.CommandParser;

public enum ExecState {
	STATE_EXEC, STATE_IGNORE, STATE_UNKOWN
}
