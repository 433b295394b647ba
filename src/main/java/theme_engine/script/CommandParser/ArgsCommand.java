package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * A call of a method on a script object: "args" and "argTypes" are comma lists, one type an
 * argument: "var", "boolean", "string" (first argument only), anything else an expression.
 */
public abstract class ArgsCommand extends Command {
	public String target;
	public String methodName;
	public String[] args;
	private String[] argTypes = new String[0];

	protected ArgsCommand(int type, XmlPullParser parser) {
		super(type);
		target = parser.getAttributeValue(null, "target");
		methodName = parser.getAttributeValue(null, "method");
		String list = parser.getAttributeValue(null, "args");
		// args stays null when "args" is absent or empty.
		if (list != null && !list.isEmpty())
			args = list.split(",");
		list = parser.getAttributeValue(null, "argTypes");
		// Types are not trimmed, so "var, boolean" leaves " boolean", which matches nothing.
		if (list != null)
			argTypes = list.split(",");
	}

	private boolean isArgType(int i, String type) {
		// An argument past the end of argTypes counts as an expression.
		return i < argTypes.length && argTypes[i].equals(type);
	}

	public boolean isVariableArg(int i) {
		return isArgType(i, "var");
	}

	public boolean isBooleanArg(int i) {
		return isArgType(i, "boolean");
	}

	public boolean isStringLiteral() {
		// Only the first argument can be a string literal.
		return isArgType(0, "string");
	}
}
