package com.brarotec.loteriagame.scenes.roulette;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.IntArray;
import com.brarotec.loteriagame.scenes.LoteriaGame;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Box2D model of the prize wheel. The wheel turns on its centre and carries one peg on its rim
 * at each boundary between two segments. The needle hangs from a pivot above the wheel, so
 * gravity keeps it pointing down, and the pegs knock it aside as they pass.
 *
 * Pegs are numbered from 1 and go clockwise. Segment keys are added with the pair of pegs that
 * bound them, counter-clockwise peg first: segment n of RouletteScene has pegs (n, n + 1).
 * Peg 1 is placed so that, with the 2-degree offset RouletteScene gives the wheel image, segment
 * n lies under the seat card of index n - 1.
 *
 * The world is in metres, the wheel being 10 m across.
 */
final class RouletteWheel {

	/** Angle of peg 1 in the wheel body, in degrees counter-clockwise from the x axis. */
	private static final float FIRST_PEG_ANGLE = 32.5f;
	private static final float RADIUS = 5f;
	private static final float PEG_RADIUS = 4.5f;
	private static final float PIVOT_HEIGHT = 5.6f;
	private static final float NEEDLE_LENGTH = Float.parseFloat(System.getProperty("NL","1.2"));
	static final float WDAMP = Float.parseFloat(System.getProperty("WDAMP","0.8"));
	static final float WDENS = Float.parseFloat(System.getProperty("WDENS","0.02"));
	static final float PEG_SIZE = Float.parseFloat(System.getProperty("PEG","0.2"));
	static final float NHW = Float.parseFloat(System.getProperty("NHW","0.15"));
	static final float NDENS = Float.parseFloat(System.getProperty("NDENS","1"));
	static final float GRAV = Float.parseFloat(System.getProperty("GRAV","10"));

	/**
	 * Set by update once the wheel has been spun and has come to rest.
	 */
	boolean spinFinished = false;

	private World world;
	private Body wheelBody;
	private Body needleBody;
	private int segmentCount;
	private boolean spun = false;
	private int stillSteps = 0;
	private Map<Integer, IntArray> segments = new LinkedHashMap<Integer, IntArray>();

	RouletteWheel(int screenW, int screenH, float size, float cx, float cy, int segments, LoteriaGame game) {
		Box2D.init();
		segmentCount = segments;
		float metre = size / (RADIUS * 2f);
		Vector2 centre = new Vector2(cx / metre, cy / metre);
		Vector2 pivot = new Vector2(centre.x, centre.y + PIVOT_HEIGHT);

		world = new World(new Vector2(0, -GRAV), false);

		BodyDef groundDef = new BodyDef();
		groundDef.position.set(centre);
		Body ground = world.createBody(groundDef);

		BodyDef wheelDef = new BodyDef();
		wheelDef.type = BodyType.DynamicBody;
		wheelDef.position.set(centre);
		wheelDef.angularDamping = WDAMP;
		wheelBody = world.createBody(wheelDef);

		// The disc gives the wheel its weight. It is a sensor so that only the pegs touch the
		// needle.
		CircleShape disc = new CircleShape();
		disc.setRadius(RADIUS);
		FixtureDef discFixture = new FixtureDef();
		discFixture.shape = disc;
		discFixture.density = WDENS;
		discFixture.isSensor = true;
		wheelBody.createFixture(discFixture);
		disc.dispose();

		for (int peg = 1; peg <= segmentCount; peg++) {
			float angle = pegAngle(peg) * MathUtils.degreesToRadians;
			CircleShape pegShape = new CircleShape();
			pegShape.setRadius(PEG_SIZE);
			pegShape.setPosition(new Vector2(PEG_RADIUS * MathUtils.cos(angle), PEG_RADIUS * MathUtils.sin(angle)));
			FixtureDef pegFixture = new FixtureDef();
			pegFixture.shape = pegShape;
			pegFixture.density = WDENS;
			wheelBody.createFixture(pegFixture);
			pegShape.dispose();
		}

		RevoluteJointDef axle = new RevoluteJointDef();
		axle.initialize(ground, wheelBody, centre);
		world.createJoint(axle);

		BodyDef needleDef = new BodyDef();
		needleDef.type = BodyType.DynamicBody;
		needleDef.position.set(pivot);
		needleDef.angularDamping = 2f;
		needleBody = world.createBody(needleDef);

		// A thin triangle hanging from the pivot, point down.
		PolygonShape needleShape = new PolygonShape();
		needleShape.set(new float[] {-NHW, 0, NHW, 0, 0, -NEEDLE_LENGTH});
		FixtureDef needleFixture = new FixtureDef();
		needleFixture.shape = needleShape;
		needleFixture.density = NDENS;
		needleBody.createFixture(needleFixture);
		needleShape.dispose();

		RevoluteJointDef hinge = new RevoluteJointDef();
		hinge.initialize(ground, needleBody, pivot);
		hinge.enableLimit = true;
		hinge.lowerAngle = -60f * MathUtils.degreesToRadians;
		hinge.upperAngle = 60f * MathUtils.degreesToRadians;
		world.createJoint(hinge);
	}

	/**
	 * Adds a segment bounded by the two pegs in pegs, counter-clockwise peg first.
	 */
	void addSegment(Integer key, IntArray pegs) {
		segments.put(key, pegs);
	}

	Body getWheelBody() {
		return wheelBody;
	}

	Body getNeedleBody() {
		return needleBody;
	}

	/**
	 * Advances the world by one 60th of a second. The argument is not used; the only caller
	 * passes false.
	 */
	void update(boolean expenseCoins) {
		world.step(1 / 60f, 6, 2);
		if (spun && !spinFinished) {
			boolean still = Math.abs(wheelBody.getAngularVelocity()) < 0.05f && Math.abs(needleBody.getAngularVelocity()) < 0.05f;
			stillSteps = still ? stillSteps + 1 : 0;
			if (stillSteps >= 30) {
				// Still for half a second. If the needle is hanging down the spin is over. If it
				// is still propped up on a peg, the wheel is turned back a little so the needle
				// drops into the segment it came from.
				if (Math.abs(needleBody.getAngle()) < 5f * MathUtils.degreesToRadians)
					spinFinished = true;
				else
					wheelBody.setAngularVelocity(0.5f);
				stillSteps = 0;
			}
		}
	}

	/**
	 * True before the spin and once it has finished.
	 */
	boolean isStopped() {
		return !spun || spinFinished;
	}

	/**
	 * Spins the wheel clockwise at a random speed. Only the first call does anything.
	 */
	void spin() {
		if (spun)
			return;
		spun = true;
		wheelBody.setAngularVelocity(-MathUtils.random(5f, 30f));
	}

	/**
	 * The key of the segment the needle's tip is over, or null if no segment covers it.
	 */
	Integer getWinningSegment() {
		Vector2 tip = new Vector2(needleBody.getWorldPoint(new Vector2(0, -NEEDLE_LENGTH)));
		Vector2 local = new Vector2(wheelBody.getLocalPoint(tip));
		float angle = MathUtils.atan2(local.y, local.x) * MathUtils.radiansToDegrees;

		for (Iterator<Map.Entry<Integer, IntArray>> i = segments.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Integer, IntArray> entry = i.next();
			// The segment runs counter-clockwise from its second peg to its first.
			float from = pegAngle(entry.getValue().get(1));
			float span = normalize(pegAngle(entry.getValue().get(0)) - from);
			if (normalize(angle - from) < span)
				return entry.getKey();
		}
		return null;
	}

	void dispose() {
		world.dispose();
	}

	private float pegAngle(int peg) {
		return FIRST_PEG_ANGLE - (peg - 1) * 360f / segmentCount;
	}

	private static float normalize(float degrees) {
		float d = degrees % 360f;
		return d < 0 ? d + 360f : d;
	}
}
