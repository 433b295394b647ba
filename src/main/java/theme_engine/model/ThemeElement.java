package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of a theme file: its attributes and child elements. A child's class is the one of
 * this package named as its tag, created through that class's static create(XmlPullParser,
 * ThemeElement).
 */
public abstract class ThemeElement {
    private Map<String, String> attributes = new HashMap<String, String>();
    /**
     * Created on the first child, so it stays null until then.
     */
    private List children;

    public String getName() {
        // Null when the element has no "name" attribute.
        return attributes.get("name");
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Null while the element has no children.
     */
    public List getChildren() {
        return children;
    }

    /**
     * Reads the attributes of the start tag the parser is on, joins the parent, then reads the
     * children up to the matching end tag.
     */
    protected void load(XmlPullParser parser, ThemeElement self, ThemeElement parent) {
        try {
            for (int i = 0; i < parser.getAttributeCount(); i++)
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));

            // Joining before its own children are read keeps each parent's children in document
            // order.
            if (parent != null) {
                if (parent.children == null)
                    parent.children = new ArrayList();
                parent.children.add(self);
            }

            int event;
            // Each child's create reads up to its own end tag, so the END_TAG that ends this loop
            // is this element's. Text and other events are skipped.
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                // A truncated file would otherwise loop on END_DOCUMENT forever.
                if (event == XmlPullParser.END_DOCUMENT)
                    throw new RuntimeException("Unexpected end of theme");
                // An unknown tag or a class without that create method fails here. The failure is
                // wrapped below with the tag's name.
                if (event == XmlPullParser.START_TAG)
                    Class.forName(ThemeElement.class.getPackage().getName() + "." + parser.getName())
                            .getMethod("create", XmlPullParser.class, ThemeElement.class)
                            .invoke(null, parser, self);
            }
        } catch (RuntimeException e) {
            // Passes this element's own runtime errors through unwrapped. A child's failure
            // arrives through reflection and is wrapped again at each level.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Cannot read theme element <" + parser.getName() + ">", e);
        }
    }
}
