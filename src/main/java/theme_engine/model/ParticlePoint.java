/*
 * Creates a ParticlePoint through its private constructor and lets the inherited load fill it from
 * the parser under the parent.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ParticlePoint extends ThemeElement {
    private ParticlePoint() {
    }

    public static ParticlePoint create(XmlPullParser parser, ThemeElement parent) {
        ParticlePoint particlePoint = new ParticlePoint();
        particlePoint.load(parser, particlePoint, parent);
        return particlePoint;
    }
}
