package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Particle2D extends ThemeElement {
    /**
     * Constructs a 2D particle element and loads it from the parser under the given parent.
     */
    public static Particle2D create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        Particle2D particle2d = new Particle2D();
        particle2d.load(paramXmlPullParser, particle2d, paramThemeElement);
        return particle2d;
    }
}
