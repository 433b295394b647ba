/*
 * Reads a call of another script function: create copies the tag's "module" and "function"
 * attributes, each left null when absent.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class CallFunCommand extends Command {
	public String module;
	public String function;

	private CallFunCommand() {
		super(4);
	}

	public static CallFunCommand create(XmlPullParser parser) {
		CallFunCommand command = new CallFunCommand();
		command.module = parser.getAttributeValue(null, "module");
		command.function = parser.getAttributeValue(null, "function");
		return command;
	}
}
