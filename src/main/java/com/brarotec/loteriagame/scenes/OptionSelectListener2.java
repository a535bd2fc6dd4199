package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * On click, passes the bet index and image fixed at construction to selectBet.
 */
final class OptionSelectListener2 extends ClickListener {
    private PlayScreen screen;
    private int index;
    private Image image;

    OptionSelectListener2(PlayScreen betSelectionScreen, int n2, Image image) {
        super();
        this.screen = betSelectionScreen;
        this.index = n2;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.screen.selectBet(this.index, this.image);
    }
}
