/*
 * A text field listener that ignores every typed key; its constructor ignores the screen passed
 * in.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class NoOpTextFieldListener implements TextField.TextFieldListener
{
    @Override
    public final void keyTyped(final TextField textField, final char c) {
    }
    
    NoOpTextFieldListener(final OptionsScreen screen) {
    }
}
