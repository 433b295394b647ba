package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class WaterRipple extends ThemeElement {
    /**
     * Constructs a ripple element and loads it from the parser under the given parent.
     */
    public static WaterRipple create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        WaterRipple waterripple = new WaterRipple();
        waterripple.load(paramXmlPullParser, waterripple, paramThemeElement);
        return waterripple;
    }
}
