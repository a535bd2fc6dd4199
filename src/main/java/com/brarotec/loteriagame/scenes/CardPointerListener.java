/*
 * Selects a deck card on click: hides every highlight in pointerGroups, shows the one stored under
 * this card's code and records that code in selectedCode for the next board-cell tap.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Set;

final class CardPointerListener extends ClickListener {

    private LoteriaBoardScreen scene;
    private String code;

    CardPointerListener(LoteriaBoardScreen scene, String code) {
        this.scene = scene;
        this.code = code;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        for (String key : (Set<String>) scene.pointerGroups.keySet()) {
            ((Group)scene.pointerGroups.get(key)).setVisible(false);
        }
        ((Group)this.scene.pointerGroups.get(code)).setVisible(true);
        this.scene.selectedCode = code;
    }
}
