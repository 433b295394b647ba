/*
 * Reads an else-if: create hands the tag's "expression" attribute to the parseExpression helper
 * inherited from JudgeCommand.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ElseIfCommand extends JudgeCommand {
	private ElseIfCommand() {
		super(8);
	}

	public static ElseIfCommand create(XmlPullParser parser) {
		ElseIfCommand command = new ElseIfCommand();
		parseExpression(command, parser.getAttributeValue(null, "expression"));
		return command;
	}
}
