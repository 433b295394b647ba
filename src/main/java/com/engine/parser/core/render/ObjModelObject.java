package com.engine.parser.core.render;

import com.engine.parser.core.ThemeManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A mesh read from a Wavefront OBJ resource: its vertices, and its faces as triangles of
 * 0-based vertex indices.
 */
public class ObjModelObject extends TexturedObject {
	public final float[] vertices;
	public final int[] faces;

	public ObjModelObject(ThemeManager manager, String file) {
		super(manager);
		List<Float> v = new ArrayList<Float>();
		List<Integer> f = new ArrayList<Integer>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.openAsset(file)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				// Lines other than "v" and "f" are skipped, including blank ones.
				if (parts[0].equals("v")) {
					// Reads x, y and z only. A "v" line with fewer than three numbers throws.
					for (int i = 1; i <= 3; i++)
						v.add(Float.parseFloat(parts[i]));
				} else if (parts[0].equals("f")) {
					// A polygon is split into a fan of triangles; "v/vt/vn" keeps its v.
					for (int i = 2; i < parts.length - 1; i++) {
						// Example: "f 1 2 3 4" gives the triangles (0,1,2) and (0,2,3).
						f.add(vertexIndex(parts[1]));
						f.add(vertexIndex(parts[i]));
						f.add(vertexIndex(parts[i + 1]));
					}
				}
			}
		} catch (IOException e) {
			// Only I/O errors are wrapped here; a bad number throws NumberFormatException
			// unwrapped.
			throw new RuntimeException(e);
		}
		vertices = new float[v.size()];
		for (int i = 0; i < vertices.length; i++)
			vertices[i] = v.get(i);
		faces = new int[f.size()];
		for (int i = 0; i < faces.length; i++)
			faces[i] = f.get(i);
	}

	private static int vertexIndex(String corner) {
		// OBJ indices count from 1: "7/3/2" gives 6.
		return Integer.parseInt(corner.split("/")[0]) - 1;
	}
}
