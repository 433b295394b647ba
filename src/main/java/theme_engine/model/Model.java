/*
 * Factory for Model elements that hands the parser, the new model and its parent to the inherited
 * load.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

public class Model extends ThemeElement {
    private Model() {
    }

    public static Model create(XmlPullParser parser, ThemeElement parent) {
        Model model = new Model();
        model.load(parser, model, parent);
        return model;
    }
}
