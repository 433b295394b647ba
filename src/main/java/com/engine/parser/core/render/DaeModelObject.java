/*
 * Reads a COLLADA file opened through the manager with a pull parser and takes the text of the
 * first float_array that follows a mesh start tag. It splits that text on whitespace into the
 * vertices array and keeps animationMode as given.
 */
package com.engine.parser.core.render;

import android.util.Xml;

import com.engine.parser.core.ThemeManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * A mesh read from a COLLADA resource: the positions of its first mesh, the first
 * float_array in it.
 */
public class DaeModelObject extends TexturedObject {
	public final float[] vertices;
	public final String animationMode;

	public DaeModelObject(ThemeManager manager, String file, String animationMode) {
		super(manager);
		this.animationMode = animationMode;
		String positions = "";
		try (InputStream in = manager.openAsset(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			boolean inMesh = false;
			// Stops at the first match; a file with no such element leaves positions empty.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("mesh"))
					inMesh = true;
				else if (inMesh && event == XmlPullParser.START_TAG && parser.getName().equals("float_array")) {
					positions = parser.nextText().trim();
					break;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// An empty string would split into one empty token and fail Float.parseFloat, so it
		// becomes a zero-length array instead.
		String[] values = positions.isEmpty() ? new String[0] : positions.split("\\s+");
		vertices = new float[values.length];
		for (int i = 0; i < values.length; i++)
			vertices[i] = Float.parseFloat(values[i]);
	}
}
