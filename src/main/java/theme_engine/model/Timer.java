/*
 * Factory for Timer elements that hands the parser, the new timer and its parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Timer extends ThemeElement {
    private Timer() {
    }

    public static Timer create(XmlPullParser parser, ThemeElement parent) {
        Timer timer = new Timer();
        timer.load(parser, timer, parent);
        return timer;
    }
}
