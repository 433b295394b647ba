package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ParticleEmitter extends ThemeElement {
    private ParticleEmitter() {
    }

    /**
     * Constructs an emitter and loads it from the parser under the given parent element.
     */
    public static ParticleEmitter create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        ParticleEmitter particleemitter = new ParticleEmitter();
        particleemitter.load(paramXmlPullParser, particleemitter, paramThemeElement);
        return particleemitter;
    }
}
