package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ValueInterpolator extends ThemeElement {
    private ValueInterpolator() {
    }

    /**
     * Constructs an interpolator and loads it from the parser under the given parent element.
     */
    public static ValueInterpolator create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        ValueInterpolator valueinterpolator = new ValueInterpolator();
        valueinterpolator.load(paramXmlPullParser, valueinterpolator, paramThemeElement);
        return valueinterpolator;
    }
}
