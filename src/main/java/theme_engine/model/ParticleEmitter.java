/*
 * Creates a ParticleEmitter through its private constructor, then lets the inherited load fill it
 * from the parser under the given parent.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ParticleEmitter extends ThemeElement {
    private ParticleEmitter() {
    }

    public static ParticleEmitter create(XmlPullParser parser, ThemeElement parent) {
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.load(parser, particleEmitter, parent);
        return particleEmitter;
    }
}
