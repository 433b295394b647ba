/*
 * Marks the end of an if chain and reads no attributes.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class EndIfCommand extends Command {
	private EndIfCommand() {
		super(9);
	}

	public static EndIfCommand create(XmlPullParser parser) {
		return new EndIfCommand();
	}
}
