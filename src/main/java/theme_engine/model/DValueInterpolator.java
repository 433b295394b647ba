package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class DValueInterpolator extends ThemeElement {
    private DValueInterpolator() {
    }

    /**
     * Builds the element and has it read its own attributes from the parser, attached under the
     * given parent element.
     */
    public static DValueInterpolator create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        DValueInterpolator dvalueinterpolator = new DValueInterpolator();
        dvalueinterpolator.load(paramXmlPullParser, dvalueinterpolator, paramThemeElement);
        return dvalueinterpolator;
    }
}
