/*
 * Exercises the prize wheel scene in full game runs. One test spins the wheel, finds which of its
 * eight seats ended under the needle, and checks that those coins are paid and saved. Another
 * checks that a spin starts only once, whether by touch or by the Enter key. A third checks that
 * the back button returns to the screen that opened the wheel, and that each online return adds to
 * the ad counter. Wheel state is read through public fields and by reflection, and actor geometry
 * is read on the game thread.
 */
package com.brarotec.loteriagame.scenes.roulette;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.server.NumberFormatter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prize wheel: one spin, its coins counted into the player's money and saved, back by origin. */
@RunWith(RobolectricTestRunner.class)
public class RouletteSceneTest {

	/**
	 * Clears the frame-rate override that the first test sets, so later tests run at the normal
	 * pace.
	 */
	@After
	public void normalPace() {
		System.clearProperty("loteria.updatesPerSecond");
	}

	@Test
	public void spinPaysTheSeatUnderTheNeedleAndSavesIt() throws Exception {
		// a spin is some 500 frames; run them twice as fast as the device
		System.setProperty("loteria.updatesPerSecond", "60");
		GameRun run = GameRun.start(HomeScreen.class);
		long money = run.game.getHumanPlayer().getMoney();
		run.tap("RouletteButtonListener", 0);
		RouletteScene scene = run.waitFor(RouletteScene.class);
		String prompt = run.game.getBundle().get("giraYGana") + " " + run.game.getBundle().get("monedas");
		assertTrue(run.texts().contains(prompt));
		run.tap("SpinButtonListener", 0);
		// Right after the tap, the wheel must be moving.
		assertFalse(scene.wheel.isStopped());
		// on a busy machine a spin may outlast one wait
		for (int i = 0; i < 3 && !scene.wheel.spinFinished; i++) {
			// Each pass waits up to 25 s, ending early once spinFinished is set, for at most three
			// passes.
			long until = System.currentTimeMillis() + 25000;
			run.waitUntil(() -> scene.wheel.spinFinished || System.currentTimeMillis() > until);
		}
		assertTrue(scene.wheel.spinFinished);

		Group wheelGroup = (Group) field(scene, "wheelGroup");
		String[] won = new String[1];
		run.onGameThread(() -> {
			// The won seat is the one nearest the top: each seat's origin is taken relative to the
			// wheel's origin in stage coordinates, and the largest normalised y wins. A seat
			// straight up scores 1 and one to the side scores 0; best starts at -2, below any
			// possible score.
			Vector2 centre = wheelGroup.localToStageCoordinates(new Vector2(wheelGroup.getOriginX(), wheelGroup.getOriginY()));
			float best = -2;
			int seats = 0;
			for (Actor child : wheelGroup.getChildren()) {
				if (child instanceof Group) {
					Group seat = (Group) child;
					seats++;
					Vector2 at = seat.localToStageCoordinates(new Vector2(seat.getOriginX(), seat.getOriginY())).sub(centre);
					// the needle hangs over the top of the wheel
					float up = at.y / at.len();
					// Each amount must be from 1 to 20, and only the seat holding the winning
					// amount has its third child hidden.
					String amount = ((Label) ((Group) seat.getChild(1)).getChild(2)).getText().toString();
					boolean dimmed = seat.getChild(2).isVisible();
					if (up > best) {
						best = up;
						won[0] = amount;
					}
					assertTrue(Integer.parseInt(amount) >= 1 && Integer.parseInt(amount) <= 20);
					assertEquals(!dimmed, amount.equals(scene.winningNumber));
				}
			}
			// The wheel must hold exactly eight seat groups.
			assertEquals(8, seats);
		});
		assertEquals(won[0], scene.winningNumber);
		int coins = Integer.parseInt(won[0]);
		assertTrue(run.texts().contains(run.game.getBundle().get("ganaste") + " " + coins + " " + run.game.getBundle().get("monedas")));
		// The coins are counted in one tick at a time, so the test waits until tickCount equals
		// the prize before it checks the balance and the separator-formatted total.
		run.waitUntil(() -> scene.tickCount == coins);
		assertEquals(money + coins, run.game.getHumanPlayer().getMoney());
		assertTrue(run.texts().contains(NumberFormatter.formatWithSeparators(money + coins)));
		run.stop();

		// A run started from scratch must read the new balance back from storage.
		run = GameRun.start(HomeScreen.class);
		assertEquals(money + coins, run.game.getHumanPlayer().getMoney());
		run.stop();
	}

	@Test
	public void spinWorksOnceByButtonOrEnter() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.tap("RouletteButtonListener", 0);
		RouletteScene scene = run.waitFor(RouletteScene.class);
		Stage stage = GameRun.stage(scene);
		// a touch on the middle of the wheel, where the spin button sits
		int x = (int) (run.game.getScreenWidth() * 0.515f);
		int y = (int) (run.game.getScreenHeight() * 0.6f);
		// Touches go straight to the stage. The first click starts a spin with angular velocity
		// between -30 and -5, and a second click leaves that velocity exactly unchanged.
		run.onGameThread(() -> {
			assertTrue(scene.wheel.isStopped());
			stage.touchDown(x, y, 0, 0);
			stage.touchUp(x, y, 0, 0);
			float speed = scene.wheel.getWheelBody().getAngularVelocity();
			assertTrue(speed <= -5 && speed >= -30);
			stage.touchDown(x, y, 0, 0);
			stage.touchUp(x, y, 0, 0);
			assertEquals(speed, scene.wheel.getWheelBody().getAngularVelocity(), 0);
		});
		run.tap("BackButtonListener", 0);
		run.waitFor(HomeScreen.class);

		run.tap("RouletteButtonListener", 0);
		RouletteScene again = run.waitFor(RouletteScene.class);
		// Gdx.input is swapped for a mock that reports Enter as held, so the scene starts the spin
		// by itself. The real input is restored before the button click, which must not change the
		// speed either.
		Input input = Gdx.input;
		run.onGameThread(() -> Gdx.input = new MockInput() {
			@Override
			public boolean isKeyPressed(int key) {
				return key == Keys.ENTER;
			}
		});
		run.waitUntil(() -> !again.wheel.isStopped());
		run.onGameThread(() -> {
			Gdx.input = input;
			float speed = again.wheel.getWheelBody().getAngularVelocity();
			GameRun.click(again, "SpinButtonListener", 0);
			assertEquals(speed, again.wheel.getWheelBody().getAngularVelocity(), 0);
		});
		run.stop();
	}

	@Test
	public void backLeadsToTheScreenTheWheelWasOpenedFrom() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		// adCounter is private, so it is read by reflection.
		Field counter = LoteriaGame.class.getDeclaredField("adCounter");
		counter.setAccessible(true);
		int ads = counter.getInt(run.game);
		run.tap("RouletteButtonListener", 0);
		run.waitFor(RouletteScene.class);
		run.tap("BackButtonListener", 0);
		run.waitFor(HomeScreen.class);
		// online, each way back counts towards the interstitial shown every other time
		assertEquals(ads + 1, counter.getInt(run.game));

		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		run.tap("OpenRouletteListener", 0);
		// Opened from the store scene, the wheel records ScreenMarketImpl, and back leads to
		// GameHomeScene.
		assertEquals("ScreenMarketImpl", run.waitFor(RouletteScene.class).screenName);
		run.tap("BackButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		assertEquals(ads + 2, counter.getInt(run.game));

		// the end-of-match dialog's wheel button, as PopupWinRouletteListener opens it
		run.onGameThread(() -> {
			// Disposes the current screen and builds the wheel with ScreenPlayingImpl as its
			// origin, so back must lead to PlayScreen.
			run.game.getScreen().dispose();
			run.game.setScreen(new RouletteScene(run.game, LoteriaGame.ScreenPlayingImpl));
		});
		run.waitFor(RouletteScene.class);
		run.tap("BackButtonListener", 0);
		run.waitFor(PlayScreen.class);
		assertEquals(ads + 3, counter.getInt(run.game));

		// offline there is no ad
		ConnectivityManager network = (ConnectivityManager) run.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network in the Robolectric shadow puts the device offline; the wheel
		// opened from the selection screen returns there and the counter does not change.
		shadowOf(network).setActiveNetworkInfo(null);
		run.tap("SpinWheelClickListener", 0);
		assertEquals("ScreenSelectionImpl", run.waitFor(RouletteScene.class).screenName);
		run.tap("BackButtonListener", 0);
		run.waitFor(PlayScreen.class);
		assertEquals(ads + 3, counter.getInt(run.game));
		run.stop();
	}

	/**
	 * Same reflective reader as in ShuffleScreenTest: it sees only fields declared on the owner's
	 * own class.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
