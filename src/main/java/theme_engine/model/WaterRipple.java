/*
 * Builds a WaterRipple element and passes the parser, the instance and the parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class WaterRipple extends ThemeElement {
    public static WaterRipple create(XmlPullParser parser, ThemeElement parent) {
        WaterRipple waterRipple = new WaterRipple();
        waterRipple.load(parser, waterRipple, parent);
        return waterRipple;
    }
}
