/*
 * Factory for Group elements that hands the parser, the new group and its parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Group extends ThemeElement {
    private Group() {
    }

    public static Group create(XmlPullParser parser, ThemeElement parent) {
        Group group = new Group();
        group.load(parser, group, parent);
        return group;
    }
}
