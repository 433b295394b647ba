/*
 * Reads an if: create passes the tag's "expression" attribute to the inherited parseExpression
 * helper.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class IFCommand extends JudgeCommand {
	private IFCommand() {
		super(6);
	}

	public static IFCommand create(XmlPullParser parser) {
		IFCommand command = new IFCommand();
		parseExpression(command, parser.getAttributeValue(null, "expression"));
		return command;
	}
}
