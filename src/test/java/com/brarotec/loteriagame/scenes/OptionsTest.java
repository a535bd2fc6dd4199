/*
 * Drives the options screen through the shared tap helpers, from the home screen's options button.
 * The first test changes every option, returns home with a new name, then starts a fresh game run
 * so that each value can only come back from stored preferences and the database. The intro music
 * is swapped for a dynamic proxy that records whether play or pause was last called. The second
 * test confirms an empty name and checks that the screen, the name and the saved opponents all
 * stay as they were.
 */
package com.brarotec.loteriagame.scenes;

import static com.brarotec.loteriagame.scenes.Taps.home;
import static com.brarotec.loteriagame.scenes.Taps.on;
import static com.brarotec.loteriagame.scenes.Taps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brarotec.loteriagame.GameRun;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the options screen, reached from the home screen's options button. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void eachOptionIsSavedAndReadBackAfterANewStart() throws Exception {
		GameRun run = home();
		// Adds item 13 to the database so the item selector has it at index 1; the restart expects
		// 13 as the selected item.
		run.game.getDatabase().addItem("13", "diamond");
		// The intro music, playing, as a track that tells whether it plays.
		boolean[] playing = { true };
		// The proxy answers by method name: play and pause set the flag, isPlaying reads it, any
		// float-returning method gets 0f because returning null there would fail on unboxing, and
		// every other method gets null.
		run.game.music = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] { Music.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play") || method.getName().equals("pause")) {
						playing[0] = method.getName().equals("play");
					}
					return method.getName().equals("isPlaying") ? playing[0] : method.getReturnType() == float.class ? 0f : null;
				});
		HomeScreen home = (HomeScreen) run.game.getScreen();
		run.tap("OptionsButtonListener", 0);
		OptionsScreen options = run.waitFor(OptionsScreen.class);
		// Leaving the home screen releases its stage and its blank texture.
		assertFalse(GameRun.stage(home).getRoot().hasChildren());
		// A disposed libGDX texture reports handle 0.
		assertEquals(0, ((TextureRegion) ShuffleScreenTest.field(home, "blankRegion")).getTexture().getTextureObjectHandle());
		assertTrue(run.texts().containsAll(List.of("Lotería v1.0", "Fácil")));
		assertEquals(0, run.count("ResetAndHideListener"));
		assertEquals(18, run.count("ImageSwapListener"));

		run.tap("ImageSwapListener", 4);
		run.tap("ItemSelectListener", 1);
		run.tap("ToggleGroupColorListener", 2);
		// The tap index is the position of "red" in the colours map's key order, so it follows
		// that map's iteration order.
		run.tap("ColorSelectListener", new ArrayList<>(run.game.getColors().keySet()).indexOf("red"));
		// The colour panel closes once a colour is chosen; the next tap must wait for that.
		run.waitUntil(() -> options.colorPanel == null);
		// One tap moves the level from Fácil to Normal, which the restart reads back as 1150.
		run.tap("LevelCycleListener", 0);
		assertTrue(run.texts().contains("Normal"));
		run.tap("SoundToggleListener", 0);
		// Turning music off pauses the proxy and clears the preference; the second tap plays it
		// again and sets the preference back.
		run.tap("MusicToggleListener", 0);
		assertFalse(playing[0] || run.game.getPrefs().getBoolean("music"));
		run.tap("MusicToggleListener", 0);
		assertTrue(playing[0] && run.game.getPrefs().getBoolean("music"));
		on(run, () -> {
			options.nameField.setText("Ana");
			return null;
		});
		run.tap("NameConfirmListener", 0);
		run.waitFor(HomeScreen.class);
		assertTrue(run.texts().contains("Ana"));
		// The run is stopped and a new one started, so the asserts below read only what was
		// persisted.
		run.stop();

		run = GameRun.start(HomeScreen.class);
		assertEquals("Ana", run.game.getHumanPlayer().getNombre());
		assertEquals("007", run.game.getHumanPlayer().getImage());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals("red", run.game.getDatabase().getTableColors().get("3"));
		assertEquals(1150, run.game.getPrefs().getInteger("level"));
		assertFalse(run.game.getPrefs().getBoolean("sound"));
		assertTrue(run.game.getPrefs().getBoolean("music"));
		run.stop();
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		GameRun run = home();
		String name = run.game.getHumanPlayer().getNombre();
		// Kept to prove that the refused name triggers no save of the opponents.
		String saved = run.game.getPrefs().getString("oponentes");
		run.tap("OptionsButtonListener", 0);
		OptionsScreen options = run.waitFor(OptionsScreen.class);
		on(run, () -> {
			options.nameField.setText("");
			return null;
		});
		run.tap("NameConfirmListener", 0);
		toast(run, "Escribe tu nombre");
		assertSame(options, run.game.getScreen());
		assertEquals(name, run.game.getHumanPlayer().getNombre());
		assertEquals(saved, run.game.getPrefs().getString("oponentes"));
		run.stop();
	}
}
