/*
 * Builds a DValueInterpolator theme element by constructing it privately and passing the parser,
 * the new instance and the parent to the inherited load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class DValueInterpolator extends ThemeElement {
    private DValueInterpolator() {
    }

    public static DValueInterpolator create(XmlPullParser parser, ThemeElement parent) {
        DValueInterpolator dValueInterpolator = new DValueInterpolator();
        dValueInterpolator.load(parser, dValueInterpolator, parent);
        return dValueInterpolator;
    }
}
