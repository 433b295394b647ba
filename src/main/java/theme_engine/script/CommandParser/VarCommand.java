/*
 * Reads a variable declaration: create takes the name attribute and builds a ScriptValue from the
 * "type" and "value" attribute strings exactly as read.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class VarCommand extends Command {
	public ScriptValue value;

	private VarCommand() {
		super(1);
	}

	public static VarCommand create(XmlPullParser parser) {
		VarCommand command = new VarCommand();
		command.name = parser.getAttributeValue(null, "name");
		command.value = new ScriptValue(parser.getAttributeValue(null, "type"), parser.getAttributeValue(null, "value"));
		return command;
	}
}
