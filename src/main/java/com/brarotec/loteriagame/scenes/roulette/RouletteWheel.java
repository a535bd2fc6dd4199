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

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Box2D model of the prize wheel. The wheel turns on its centre and carries one peg on its rim
 * at each boundary between two segments. The needle hangs from a pivot above the wheel, so
 * gravity keeps it pointing down, and the pegs knock it aside as they pass.
 *
 * Pegs are numbered from 1 and go clockwise. Segment keys are added with the pair of pegs that
 * bound them, counter-clockwise peg first: segment n of RouletteScene has pegs (n, n + 1). Peg 1
 * is placed so that segment n lies under the seat card of index n - 1 as RouletteScene draws it
 * (the seat centres are about 10 - 45 * i degrees in the wheel body, counting the 2 degrees the
 * scene adds to the wheel's rotation). The seats stray up to about 3.5 degrees from even spacing,
 * and the pegs are wide enough that a hanging needle always stops farther than that from one.
 *
 * The world is in metres, the wheel being 10 m across.
 */
final class RouletteWheel {

	/** Angle of peg 1 in the wheel body, in degrees counter-clockwise from the x axis. */
	private static final float FIRST_PEG_ANGLE = 32.5f;
	private static final float RADIUS = 5f;
	private static final float PEG_RADIUS = 4.5f;
	private static final float PIVOT_HEIGHT = 5.6f;
	private static final float NEEDLE_LENGTH = 1.2f;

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
	private Map<Integer, IntArray> segmentPegs = new LinkedHashMap<Integer, IntArray>();

	/**
	 * size is the wheel's diameter and (cx, cy) its centre, in pixels. The screen size and the
	 * game are not needed.
	 */
	RouletteWheel(int screenW, int screenH, float size, float cx, float cy, int segments, LoteriaGame game) {
		Box2D.init();
		segmentCount = segments;
		float metre = size / (RADIUS * 2f);
		Vector2 centre = new Vector2(cx / metre, cy / metre);
		Vector2 pivot = new Vector2(centre.x, centre.y + PIVOT_HEIGHT);

		// Sleeping is off, so a needle propped up on a peg cannot be frozen there.
		world = new World(new Vector2(0, -10f), false);

		BodyDef groundDef = new BodyDef();
		groundDef.position.set(centre);
		Body ground = world.createBody(groundDef);

		BodyDef wheelDef = new BodyDef();
		wheelDef.type = BodyType.DynamicBody;
		wheelDef.position.set(centre);
		wheelDef.angularDamping = 1.2f;
		wheelBody = world.createBody(wheelDef);

		// The disc gives the wheel its weight. It is a sensor so that only the pegs touch the
		// needle.
		CircleShape disc = new CircleShape();
		disc.setRadius(RADIUS);
		FixtureDef discFixture = new FixtureDef();
		discFixture.shape = disc;
		discFixture.density = 0.02f;
		discFixture.isSensor = true;
		wheelBody.createFixture(discFixture);
		disc.dispose();

		for (int peg = 1; peg <= segmentCount; peg++) {
			float angle = pegAngle(peg) * MathUtils.degreesToRadians;
			CircleShape pegShape = new CircleShape();
			pegShape.setRadius(0.3f);
			pegShape.setPosition(new Vector2(PEG_RADIUS * MathUtils.cos(angle), PEG_RADIUS * MathUtils.sin(angle)));
			FixtureDef pegFixture = new FixtureDef();
			pegFixture.shape = pegShape;
			pegFixture.density = 0.02f;
			wheelBody.createFixture(pegFixture);
			pegShape.dispose();
		}

		RevoluteJointDef axle = new RevoluteJointDef();
		axle.initialize(ground, wheelBody, centre);
		world.createJoint(axle);

		BodyDef needleDef = new BodyDef();
		needleDef.type = BodyType.DynamicBody;
		needleDef.position.set(pivot);
		needleDef.angularDamping = 8f;
		needleBody = world.createBody(needleDef);

		// A thin triangle hanging from the pivot, point down.
		PolygonShape needleShape = new PolygonShape();
		needleShape.set(new float[] {-0.15f, 0, 0.15f, 0, 0, -NEEDLE_LENGTH});
		FixtureDef needleFixture = new FixtureDef();
		needleFixture.shape = needleShape;
		needleFixture.density = 1f;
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
		segmentPegs.put(key, pegs);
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

		for (Map.Entry<Integer, IntArray> entry : segmentPegs.entrySet()) {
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
