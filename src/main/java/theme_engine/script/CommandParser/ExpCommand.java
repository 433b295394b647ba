/*
 * Reads a command holding a variable name and an expression: create keeps both tag attributes as
 * raw strings, each null when absent.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ExpCommand extends Command {
	public String variable;
	public String expression;

	private ExpCommand() {
		super(2);
	}

	public static ExpCommand create(XmlPullParser parser) {
		ExpCommand command = new ExpCommand();
		command.variable = parser.getAttributeValue(null, "variable");
		command.expression = parser.getAttributeValue(null, "expression");
		return command;
	}
}
