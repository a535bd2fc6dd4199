package com.brarotec.server;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Final with a protected constructor, so only this package can construct it.
 */
public final class DefaultShaderProgram extends ShaderProgram {

	protected DefaultShaderProgram() {
		super((String) null, (String) null);
	}

}
