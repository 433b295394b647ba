/*
 * An else marker with no attributes; create ignores the parser.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ElseCommand extends Command {
	private ElseCommand() {
		super(7);
	}

	public static ElseCommand create(XmlPullParser parser) {
		return new ElseCommand();
	}
}
