/*
 * Creates an ElementEffectCore through its private constructor, then lets the inherited load fill
 * it from the parser under the given parent.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ElementEffectCore extends ThemeElement {
    private ElementEffectCore() {
    }

    public static ElementEffectCore create(XmlPullParser parser, ThemeElement parent) {
        ElementEffectCore elementEffectCore = new ElementEffectCore();
        elementEffectCore.load(parser, elementEffectCore, parent);
        return elementEffectCore;
    }
}
