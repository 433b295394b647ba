package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class ImageSwitch extends ThemeElement {
    /**
     * Constructs a switch element and loads it from the parser under the given parent.
     */
    public static ImageSwitch create(XmlPullParser paramXmlPullParser, ThemeElement paramThemeElement) {
        ImageSwitch imageswitch = new ImageSwitch();
        imageswitch.load(paramXmlPullParser, imageswitch, paramThemeElement);
        return imageswitch;
    }
}
