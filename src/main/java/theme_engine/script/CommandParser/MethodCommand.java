package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Runs only when an expression refers to it as "[name]"; its result is stored under its name.
 */
public class MethodCommand extends ArgsCommand {
	private MethodCommand(XmlPullParser parser) {
		super(3, parser);
		// Without a name, no expression can refer to this command; the type is 3.
		name = parser.getAttributeValue(null, "name");
	}

	public static MethodCommand create(XmlPullParser parser) {
		return new MethodCommand(parser);
	}
}
