/*
 * Factory for Image elements that hands the parser, the new image and its parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Image extends ThemeElement {
    private Image() {
    }

    public static Image create(XmlPullParser parser, ThemeElement parent) {
        Image image = new Image();
        image.load(parser, image, parent);
        return image;
    }
}
