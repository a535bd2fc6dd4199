/*
 * Stand-in for the device's GL thread: libGDX's headless application drives the game that
 * AndroidLauncher built, on a GL20 that draws nothing and a 1280x720 screen. Preferences stay
 * the activity's own. Touches are given by posting runnables that fire events on the screens; a
 * key is pressed with press(), and the platform reported can be set to iOS.
 */
package com.brarotec.standin;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class GameThread extends HeadlessApplication {
	private volatile AndroidApplication host;
	/** The platform getType() reports; a test may set iOS. */
	public volatile ApplicationType type = ApplicationType.HeadlessDesktop;
	private volatile int pressedKey = -1;
	private volatile long pressedFrame = -1;

	public GameThread(AndroidApplication host, ApplicationListener game) {
		super(game, config());
		this.host = host;
	}

	private static HeadlessApplicationConfiguration config() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// 30 frames a second, as the device; a test may ask for more with this property
		config.updatesPerSecond = Integer.getInteger("loteria.updatesPerSecond", 30);
		return config;
	}

	/** Ends the loop and waits for the game to pause and dispose. */
	public void stop() throws InterruptedException {
		exit();
		mainLoopThread.join(10000);
	}

	/** The key is pressed for the next frame only: Gdx.input.isKeyJustPressed(key) is true in it. */
	public void press(int key) {
		postRunnable(() -> {
			pressedKey = key;
			pressedFrame = graphics.getFrameId() + 1;
		});
	}

	@Override
	public ApplicationType getType() {
		return type;
	}

	@Override
	public Preferences getPreferences(String name) {
		return host.getPreferences(name);
	}

	@Override
	protected void mainLoop() {
		while (host == null) {
			Thread.onSpinWait();
		}
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return name.equals("glGetError") ? 0 : 1;
					}
					return type == boolean.class ? Boolean.TRUE : type == String.class ? "" : null;
				});
		Gdx.input = new MockInput() {
			@Override
			public boolean isKeyJustPressed(int key) {
				return key == pressedKey && graphics.getFrameId() == pressedFrame;
			}
		};
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 1280;
			}

			@Override
			public int getHeight() {
				return 720;
			}

			@Override
			public int getBackBufferWidth() {
				return 1280;
			}

			@Override
			public int getBackBufferHeight() {
				return 720;
			}

			@Override
			public float getDeltaTime() {
				return graphics.getDeltaTime();
			}

			@Override
			public GL20 getGL20() {
				return Gdx.gl20;
			}
		};
		super.mainLoop();
	}
}
