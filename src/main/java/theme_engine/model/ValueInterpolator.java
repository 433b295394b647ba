/*
 * Creates a ValueInterpolator through its private constructor, then lets the inherited load fill
 * it from the parser under the given parent.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ValueInterpolator extends ThemeElement {
    private ValueInterpolator() {
    }

    public static ValueInterpolator create(XmlPullParser parser, ThemeElement parent) {
        ValueInterpolator valueInterpolator = new ValueInterpolator();
        valueInterpolator.load(parser, valueInterpolator, parent);
        return valueInterpolator;
    }
}
