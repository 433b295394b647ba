package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class WaveInterpolator extends ThemeElement {
    private WaveInterpolator() {
    }

    /**
     * Constructs a wave interpolator and loads it from the parser under the given parent.
     */
    public static WaveInterpolator create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        WaveInterpolator waveinterpolator = new WaveInterpolator();
        waveinterpolator.load(paramXmlPullParser, waveinterpolator, paramThemeElement);
        return waveinterpolator;
    }
}
