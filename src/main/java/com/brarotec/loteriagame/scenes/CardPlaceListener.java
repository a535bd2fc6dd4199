/*
 * Handles a tap on one board cell: with a deck card selected it places that card in an empty cell
 * or swaps it for the cell's current card, and with none selected it clears an occupied cell. The
 * cell Image's name holds the code it shows, null when blank, and every change updates it together
 * with the screen's placedCards and cardPositions. Any tap made while a card is selected consumes
 * selectedCode, whether it places the card or shows a toast.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Set;

final class CardPlaceListener extends ClickListener {

    private Image cardImage;
    /**
     * Cell number, 1 to 16, used as this cell's key in cardPositions.
     */
    private int cellIndex;
    /**
     * Region put back when a placed card is removed from the cell.
     */
    private TextureRegion blankRegion;
    private LoteriaBoardScreen scene;

    CardPlaceListener(LoteriaBoardScreen scene, final Image cardImage, final int cellIndex, final TextureRegion blankRegion) {
        this.scene = scene;
        this.cardImage = cardImage;
        this.cellIndex = cellIndex;
        this.blankRegion = blankRegion;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        if (this.scene.selectedCode != null) {
            if (cardImage.getName() != null) {
                if (!cardImage.getName().equals(this.scene.selectedCode)) {
                    // Each code may occupy only one cell, so replacement requires the selected
                    // code to be absent from placedCards.
                    if (this.scene.placedCards.get(this.scene.selectedCode) == null) {
                        // The replaced card leaves both maps before the selected one is recorded
                        // for this cell.
                        this.scene.placedCards.remove(cardImage.getName());
                        this.scene.cardPositions.remove(this.cellIndex);
                        // Card keys are stored without the leading zero.
                        String cardKey;
                        if (this.scene.selectedCode.startsWith("0")) {
                            // For "07", split("0") yields ["", "7"], so index 1 gives "7", the
                            // form cards is keyed by.
                            cardKey = this.scene.selectedCode.split("0")[1];
                        }
                        else {
                            cardKey = this.scene.selectedCode;
                        }
                        this.scene.placedCards.put(this.scene.selectedCode, this.scene.cards.get(cardKey));
                        this.scene.cardPositions.put(this.cellIndex, this.scene.selectedCode);
                        cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                        // Resetting the tint to white shows the card image uncolored; a
                        // one-character code such as "7" is padded to "07" for the atlas lookup.
                        cardImage.setDrawable(new TextureRegionDrawable(new TextureRegion(this.scene.game.assets.get("cards/cards.pack", TextureAtlas.class)
                            .findRegion((this.scene.selectedCode.length() == 1) ? ("0" + this.scene.selectedCode) : this.scene.selectedCode))));
                        cardImage.setName(this.scene.selectedCode);
                        this.scene.selectedCode = null;
                    }
                    else {
                        this.scene.selectedCode = null;
                        this.scene.game.showToast(this.scene.game.getBundle().get("existingCardInTheTable"));
                    }
                }
                else {
                    // Tapping a cell with the card it already holds gets the same toast as a
                    // duplicate.
                    this.scene.selectedCode = null;
                    this.scene.game.showToast(this.scene.game.getBundle().get("existingCardInTheTable"));
                }
            }
            else if (this.scene.placedCards.get(this.scene.selectedCode) == null) {
                cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                cardImage.setDrawable(new TextureRegionDrawable(new TextureRegion(this.scene.game.assets.get("cards/cards.pack", TextureAtlas.class)
                    .findRegion((this.scene.selectedCode.length() == 1) ? ("0" + this.scene.selectedCode) : this.scene.selectedCode))));
                cardImage.setName(this.scene.selectedCode);
                String cardKey;
                if (this.scene.selectedCode.startsWith("0")) {
                    cardKey = this.scene.selectedCode.split("0")[1];
                }
                else {
                    cardKey = this.scene.selectedCode;
                }
                this.scene.placedCards.put(this.scene.selectedCode, this.scene.cards.get(cardKey));
                this.scene.cardPositions.put(this.cellIndex, this.scene.selectedCode);
                this.scene.selectedCode = null;
            }
            else {
                this.scene.selectedCode = null;
                this.scene.game.showToast(this.scene.game.getBundle().get("existingCardInTheTable"));
            }
            // Runs after every branch above, so no deck card stays highlighted once a selection
            // has been used or rejected.
            for (String key : (Set<String>) this.scene.pointerGroups.keySet()) {
                ((Group)this.scene.pointerGroups.get(key)).setVisible(false);
            }
        }
        else if (cardImage.getName() != null) {
            // With no selection, tapping an occupied cell clears it: both map entries go, and the
            // wood tint and blank region from buildBoard come back.
            this.scene.placedCards.remove(cardImage.getName());
            this.scene.cardPositions.remove(this.cellIndex);
            cardImage.setColor(0.89411765f, 0.6666667f, 0.4f, 1.0f);
            cardImage.setDrawable(new TextureRegionDrawable(new TextureRegion(this.blankRegion)));
            cardImage.setName(null);
        }
        else {
            // An empty cell tapped with no selection only shows a toast from the "selCarta" key.
            this.scene.game.showToast(this.scene.game.getBundle().get("selCarta"));
        }
    }
}
