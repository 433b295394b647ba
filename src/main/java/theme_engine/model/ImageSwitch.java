/*
 * Builds an ImageSwitch element and passes the parser, the instance and the parent to the
 * inherited load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ImageSwitch extends ThemeElement {
    public static ImageSwitch create(XmlPullParser parser, ThemeElement parent) {
        ImageSwitch imageSwitch = new ImageSwitch();
        imageSwitch.load(parser, imageSwitch, parent);
        return imageSwitch;
    }
}
