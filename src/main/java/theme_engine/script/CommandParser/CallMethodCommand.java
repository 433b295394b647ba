/*
 * An ArgsCommand that also keeps the tag's "result" attribute, null when absent; target, method
 * and argument lists come from the superclass.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class CallMethodCommand extends ArgsCommand {
	public String resultName;

	private CallMethodCommand(XmlPullParser parser) {
		super(5, parser);
		resultName = parser.getAttributeValue(null, "result");
	}

	public static CallMethodCommand create(XmlPullParser parser) {
		return new CallMethodCommand(parser);
	}
}
