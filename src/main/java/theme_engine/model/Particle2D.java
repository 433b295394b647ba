/*
 * Builds a Particle2D element and passes the parser, the instance and the parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Particle2D extends ThemeElement {
    public static Particle2D create(XmlPullParser parser, ThemeElement parent) {
        Particle2D particle2D = new Particle2D();
        particle2D.load(parser, particle2D, parent);
        return particle2D;
    }
}
