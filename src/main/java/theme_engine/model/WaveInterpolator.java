/*
 * Creates a WaveInterpolator through its private constructor, then lets the inherited load fill it
 * from the parser under the given parent.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class WaveInterpolator extends ThemeElement {
    private WaveInterpolator() {
    }

    public static WaveInterpolator create(XmlPullParser parser, ThemeElement parent) {
        WaveInterpolator waveInterpolator = new WaveInterpolator();
        waveInterpolator.load(parser, waveInterpolator, parent);
        return waveInterpolator;
    }
}
