/*
 * Factory for Wallpaper elements that hands the parser, the new wallpaper and its parent to the
 * inherited load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Wallpaper extends ThemeElement {
    private Wallpaper() {
    }

    public static Wallpaper create(XmlPullParser parser, ThemeElement parent) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.load(parser, wallpaper, parent);
        return wallpaper;
    }
}
