/*
 * Factory for Sphere elements that hands the parser, the new sphere and its parent to the
 * inherited load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Sphere extends ThemeElement {
    private Sphere() {
    }

    public static Sphere create(XmlPullParser parser, ThemeElement parent) {
        Sphere sphere = new Sphere();
        sphere.load(parser, sphere, parent);
        return sphere;
    }
}
