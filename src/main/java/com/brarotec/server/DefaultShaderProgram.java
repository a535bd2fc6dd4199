package com.brarotec.server;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Final with a protected constructor, so only this package can construct it. It is the plain
 * sprite shader: a textured quad tinted by its vertex colour.
 */
public final class DefaultShaderProgram extends ShaderProgram {

	protected DefaultShaderProgram() {
		super("attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n"
				+ "void main() {\n  v_color = a_color;\n  v_texCoords = a_texCoord0;\n"
				+ "  gl_Position = u_projTrans * a_position;\n}\n",
				"#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n"
				+ "uniform sampler2D u_texture;\n"
				+ "void main() {\n  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n}\n");
	}

}
