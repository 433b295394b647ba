/*
 * Factory for Theme elements that hands the parser, the new theme and its parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Theme extends ThemeElement {
    private Theme() {
    }

    public static Theme create(XmlPullParser parser, ThemeElement parent) {
        Theme theme = new Theme();
        theme.load(parser, theme, parent);
        return theme;
    }
}
