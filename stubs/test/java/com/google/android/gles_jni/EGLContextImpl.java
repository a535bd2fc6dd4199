/*
 * Stand-in for the device's EGL context class, which loads the native GL library: EGL10's
 * constants build one, and under Robolectric there is no such library.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
