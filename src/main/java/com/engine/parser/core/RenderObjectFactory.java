/*
 * Turns parsed theme elements into render objects and animation states, and puts the render
 * objects into a RenderList. createRenderObject makes the bare object for images, models, spheres
 * and light tails, and attachRenderObject then adds texture, shared attributes and a name.
 * Separate build methods do the same for groups, emitters, particle points, 2D particles, water
 * ripples and image switches. buildGroup recurses over its children and adds every built
 * descendant to the same parent list before the group itself. The create…Interpolator and
 * createTimer methods only parse state objects and add nothing to any list.
 */
package com.engine.parser.core;

import com.cmcm.gl.engine.display.util.DisplayMetricsHelper;
import com.engine.parser.core.anim.DValueInterpolatorState;
import com.engine.parser.core.anim.InterpolatorState;
import com.engine.parser.core.anim.TimerState;
import com.engine.parser.core.anim.WaveInterpolatorState;
import com.engine.parser.core.render.DaeModelObject;
import com.engine.parser.core.render.EmitterObject;
import com.engine.parser.core.render.GroupObject;
import com.engine.parser.core.render.ImageObject;
import com.engine.parser.core.render.ImageSwitchObject;
import com.engine.parser.core.render.LightTailObject;
import com.engine.parser.core.render.ObjModelObject;
import com.engine.parser.core.render.Particle2DObject;
import com.engine.parser.core.render.ParticlePointObject;
import com.engine.parser.core.render.RenderObject;
import com.engine.parser.core.render.SphereObject;
import com.engine.parser.core.render.TexturedObject;
import com.engine.parser.core.render.WaterRippleObject;
import com.engine.parser.core.scene.RenderList;

import java.util.List;
import java.util.Map;

import theme_engine.model.Group;
import theme_engine.model.Image;
import theme_engine.model.ImageSwitch;
import theme_engine.model.LightTail;
import theme_engine.model.Model;
import theme_engine.model.Particle2D;
import theme_engine.model.ParticleEmitter;
import theme_engine.model.ParticlePoint;
import theme_engine.model.Sphere;
import theme_engine.model.ThemeElement;
import theme_engine.model.WaterRipple;

public class RenderObjectFactory {
	/**
	 * Keys into an element's attribute map, where every lookup in this class reads its value as a
	 * string.
	 */
	public static final String TYPE_KEY = "type";
	public static final String WIDTH_KEY = "width";
	public static final String HEIGHT_KEY = "height";
	public static final String SEGS_W_KEY = "segsW";
	public static final String SEGS_H_KEY = "segsH";
	public static final String ROTATION_Z_KEY = "rotationz";
	public static final String MODEL_TYPE_KEY = "modelType";
	public static final String MODEL_FILE_KEY = "modelfile";
	public static final String ANIMATION_MODE_KEY = "animationMode";
	public static final String INIT_KEY = "init";
	public static final String ON_DRAW_START_KEY = "onDrawStart";
	public static final String ON_ICON_START_DRAG_KEY = "onIconStartDrag";
	public static final String ON_ICON_END_DRAG_KEY = "onIconEndDrag";
	public static final String ON_DESKTOP_EFFECT_START_KEY = "onDesktopEffectStart";
	public static final String ON_DESKTOP_EFFECT_END_KEY = "onDesktopEffectEnd";
	public static final String ON_SENSOR_CHANGED_KEY = "onSensorChanged";
	public static final String ON_DRAW_KEY = "onDraw";
	public static final String DRAW_WALLPAPER_KEY = "drawWallpaper";
	public static final String RADIUS_KEY = "radius";
	public static final String COLUMNS_KEY = "columns";
	public static final String ROWS_KEY = "rows";

	// Values suffixed with "xxhdpi" are scaled to the device density.
	public static float parseDimension(String dimension) {
		// For "24xxhdpi" the suffix is removed and 24 is passed to
		// DisplayMetricsHelper.fromXxhdpi, while "24" is returned as 24.0 unchanged. Any other
		// text throws NumberFormatException, and a null argument throws NullPointerException at
		// contains.
		if (dimension.contains("xxhdpi"))
			return DisplayMetricsHelper.fromXxhdpi(Float.parseFloat(dimension.replace("xxhdpi", "")));
		else
			return Float.parseFloat(dimension);
	}

	/**
	 * Creates an empty state and lets InterpolatorState.parse fill it from the element, then
	 * returns whatever parse returns rather than the fresh object.
	 */
	public static InterpolatorState createValueInterpolator(ThemeElement root) {
		InterpolatorState animation = new InterpolatorState();
		return InterpolatorState.parse(animation, root);
	}

	/**
	 * Builds only the bare object, with no texture, name or shared attributes. It returns null for
	 * any element that is not an Image, Model, Sphere or LightTail, and for a Model whose
	 * modelType is neither OBJ nor DAE.
	 */
	public static RenderObject createRenderObject(ThemeManager manager,
			ThemeElement root) {
		RenderObject object = null;

		if (root instanceof Image) {

			// Width and height are required, because a missing key passes null to
			// Float.parseFloat, which throws.
			float w = Float.parseFloat(root.getAttributes().get(WIDTH_KEY));
			float h = Float.parseFloat(root.getAttributes().get(HEIGHT_KEY));

			// Segment counts are parsed but not used.
			if (root.getAttributes().containsKey(SEGS_W_KEY)) {

				@SuppressWarnings("unused")
				int segsw = Integer.parseInt(root.getAttributes().get(SEGS_W_KEY));
			}

			if (root.getAttributes().containsKey(SEGS_H_KEY)) {

				@SuppressWarnings("unused")
				int segsh = Integer.parseInt(root.getAttributes().get(SEGS_H_KEY));
			}

			object = new ImageObject(manager, w, h);

		} else if (root instanceof Model) {

			String modelType = root.getAttributes().get(MODEL_TYPE_KEY);
			String modelFile = root.getAttributes().get(MODEL_FILE_KEY);

			// modelType must be present and is matched case-sensitively, so a value of "obj" falls
			// through to a null result.
			if (modelType.equals("OBJ"))
				return new ObjModelObject(manager, modelFile);
			else if (modelType.equals("DAE")) {

				// Only DAE models read animationMode, which is null when the attribute is absent.
				String mode = root.getAttributes().get(ANIMATION_MODE_KEY);
				return new DaeModelObject(manager, modelFile, mode);
			}
		} else if (root instanceof Sphere) {
			float radius = Float.valueOf(root.getAttributes().get(RADIUS_KEY));
			int columns = Integer.valueOf(root.getAttributes().get(COLUMNS_KEY));
			int rows = Integer.valueOf(root.getAttributes().get(ROWS_KEY));

			return new SphereObject(manager, radius, columns, rows);
		} else if (root instanceof LightTail) {
			return new LightTailObject(manager, 0, "");
		}

		return object;
	}

	/**
	 * Builds the object, sets its texture from the texture attribute when it is textured, applies
	 * the shared attributes and sets the name. Only after all of this is the object added to
	 * parent, so it enters the list fully configured.
	 */
	public static RenderObject attachRenderObject(ThemeManager manager,
			ThemeElement root, RenderList parent) {
		Map<String, String> map = root.getAttributes();

		RenderObject object = createRenderObject(manager, root);

		if (object instanceof TexturedObject) {
			((TexturedObject) object).setTexture(map.get("texture"));
		}

		RenderObject.applyAttributes(map, object);

		object.setName(map.get("name"));

		parent.add(object);

		return object;
	}

	/**
	 * Same pattern as createValueInterpolator: DValueInterpolatorState.parse fills the empty state
	 * and its result is returned.
	 */
	public static DValueInterpolatorState createDValueInterpolator(
			ThemeElement root) {
		DValueInterpolatorState animation = new DValueInterpolatorState();
		return DValueInterpolatorState.parse(animation, root);
	}

	public static GroupObject buildGroup(ThemeManager manager,
			ThemeElement root, RenderList parent) {

		// The name comes from the element's own name, not from a name attribute as in
		// attachRenderObject.
		GroupObject object = new GroupObject(manager);
		object.setName(root.getName());

		// Children are added to the parent list as well as to this group, and the group itself is
		// added after them, so the list holds children ahead of their group. Groups, emitters,
		// particles, ripples and image switches get their own builders here; every other child
		// goes through attachRenderObject.
		if (root.getChildren() != null) {
			// A nested group recurses with the same parent list, so every group lands in the list
			// after all of its descendants.
			for (ThemeElement i : (List<ThemeElement>) root.getChildren()) {

				RenderObject child = null;

				if (i instanceof Group)
					child = buildGroup(manager, i, parent);
				else if (i instanceof ParticleEmitter)
					child = buildEmitter(manager, i, parent);
				else if (i instanceof ParticlePoint)
					child = buildParticlePoint(manager, i, parent);
				else if (i instanceof Particle2D)
					child = buildParticle2D(manager, i, parent);
				else if (i instanceof WaterRipple)
					child = buildWaterRipple(manager, i, parent);
				else if (i instanceof ImageSwitch)
					child = buildImageSwitch(manager, i, parent);
				else
					child = attachRenderObject(manager, i, parent);

				// The child is also linked into this group, so each built object can be reached
				// both from the list and from its group.
				object.addChild(child);
			}
		}

		// Group attributes are applied only after all of its children have been built.
		RenderObject.applyAttributes(root.getAttributes(), object);

		parent.add(object);

		return object;
	}

	/**
	 * WaveInterpolatorState.parse fills the empty state, and its result is returned.
	 */
	public static WaveInterpolatorState createWaveInterpolator(
			ThemeElement root) {
		WaveInterpolatorState animation = new WaveInterpolatorState();
		return WaveInterpolatorState.parse(animation, root);
	}

	public static EmitterObject buildEmitter(ThemeManager manager,
			ThemeElement root, RenderList parent) {
		// A missing maximum, survivalDuration or size defaults to 0. Size is read as a plain float
		// here, so the xxhdpi suffix handled by parseDimension is not accepted.
		Map<String, String> map = root.getAttributes();

		int maximum = 0, survivalDuration = 0;
		float size = 0;

		if (map.containsKey("maximum"))
			maximum = Integer.parseInt(map.get("maximum"));

		if (map.containsKey("survivalDuration"))
			survivalDuration = Integer.parseInt(map.get("survivalDuration"));

		if (map.containsKey("size"))
			size = Float.parseFloat(map.get("size"));

		EmitterObject object = new EmitterObject(manager, maximum,
				survivalDuration, size);

		EmitterObject.applyAttributes(map, object);

		// Unlike in attachRenderObject, the emitter joins the list before it is named.
		parent.add(object);

		object.setName(root.getName());

		return object;
	}

	/**
	 * TimerState.parse fills the empty timer, and its result is returned.
	 */
	public static TimerState createTimer(ThemeElement root) {
		TimerState timer = new TimerState();
		return TimerState.parse(timer, root);
	}

	public static ParticlePointObject buildParticlePoint(ThemeManager manager,
			ThemeElement root, RenderList parent) {
		Map<String, String> map = root.getAttributes();

		int count = 0;

		float size = 0;

		if (map.containsKey("count"))
			count = Integer.parseInt(map.get("count"));

		// Unlike the emitter size, this size accepts an xxhdpi suffix: for example, "8xxhdpi" is
		// scaled through parseDimension.
		if (map.containsKey("size"))
			size = RenderObjectFactory.parseDimension(map.get("size"));

		ParticlePointObject object = new ParticlePointObject(manager, count,
				size);

		// Duration is optional, and the object keeps its own default when the attribute is absent.
		if (map.containsKey("duration"))
			object.setDuration(Integer.parseInt(map.get("duration")));

		TexturedObject.applyAttributes(map, object);

		parent.add(object);

		object.setName(root.getName());

		return object;
	}

	public static ImageSwitchObject buildImageSwitch(ThemeManager manager,
			ThemeElement root, RenderList parent) {

		Map<String, String> map = root.getAttributes();

		ImageSwitchObject object = new ImageSwitchObject(manager);

		// The manager is passed along with the map here, while the other builders apply attributes
		// from the map and the object alone.
		ImageSwitchObject.applySwitchAttributes(manager, map, object);

		parent.add(object);

		object.setName(root.getName());

		// prepare runs last, after switch attributes, list membership and the name have all been
		// set.
		object.prepare();

		return object;
	}

	public static Particle2DObject buildParticle2D(ThemeManager manager,
			ThemeElement root, RenderList parent) {
		Map<String, String> map = root.getAttributes();

		// Without a type attribute, the particle type defaults to "halo".
		String type = "halo";

		if (map.containsKey(TYPE_KEY))
			type = map.get(TYPE_KEY);

		Particle2DObject object = new Particle2DObject(manager, type);

		Particle2DObject.applyAttributes(map, object);

		parent.add(object);

		object.setName(root.getName());

		return object;
	}

	public static WaterRippleObject buildWaterRipple(ThemeManager manager,
			ThemeElement root, RenderList parent) {

		Map<String, String> map = root.getAttributes();

		WaterRippleObject object = new WaterRippleObject(manager);

		WaterRippleObject.applyAttributes(map, object);

		// Here the name is set before the object joins the list.
		object.setName(root.getName());

		parent.add(object);

		return object;
	}
}
