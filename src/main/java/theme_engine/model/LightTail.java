/*
 * Factory for LightTail elements that hands the parser, the new instance and its parent to the
 * inherited load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class LightTail extends ThemeElement {
    private LightTail() {
    }

    public static LightTail create(XmlPullParser parser, ThemeElement parent) {
        LightTail lightTail = new LightTail();
        lightTail.load(parser, lightTail, parent);
        return lightTail;
    }
}
