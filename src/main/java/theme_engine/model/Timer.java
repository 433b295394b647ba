package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Timer extends ThemeElement {
    private Timer() {
    }

    /**
     * Constructs a timer and loads it from the parser under the given parent.
     */
    public static Timer create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        Timer timer = new Timer();
        timer.load(paramXmlPullParser, timer, paramThemeElement);
        return timer;
    }
}
