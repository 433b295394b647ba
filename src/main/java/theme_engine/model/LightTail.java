package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class LightTail extends ThemeElement {
    private LightTail() {
    }

    /**
     * Constructs a tail element and loads it from the parser under the given parent.
     */
    public static LightTail create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        LightTail lighttail = new LightTail();
        lighttail.load(paramXmlPullParser, lighttail, paramThemeElement);
        return lighttail;
    }
}
