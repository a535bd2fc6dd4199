package com.brarotec.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * <p>Prodiga de estilos.</p>
 * 
 */
public final class StyleHolder implements Cloneable {
    /** Font used for texts. */
    private BitmapFont font;
    /** Style used for label. */
    private LabelStyle labelStyle;
    
    /**
     * <p>Gets the font.</p>
     * @return El bitmap font.
     */
    public BitmapFont getFont() {
        return font;
    }
    
    /** 
     * Establece la fuente para los textos.
     * @param aFont Una instancia de la fuente.
     */
    public void setFont(final BitmapFont aFont) {
        font = aFont;
    }
    
    /**
     * Establece el estilo para los labels.
     * @param aLabelStyle El estilo del label.
     */
    public void setLabelStyle(final LabelStyle aLabelStyle) {
        labelStyle = aLabelStyle;
    }
    
    /**
     * <p>Recupera el estilo del label.</p>
     * @return El estilo particular del label.
     */
    public LabelStyle getLabelStyle() {
        return labelStyle;
    }
    
    /**
     * <p>Recupera el color actual de la fuente.</p>
     * @return El color actual de la fuente de texto.
     */
    public Color getFontColor() {
        // A font must be set first.
        return font.getColor();
    }

    @Override
    public Object clone() {
        // Returns the copy below without calling super.clone.
        return copy();
    }

    /**
     * <p>Build a copy of the object.</p>
     */
    public StyleHolder copy() {
        StyleHolder cloned = null;
        try {
            // The copy is shallow. Font and label style are the same instances shared with this
            // holder.
            cloned = new StyleHolder();
            cloned.font = font;
            cloned.labelStyle = labelStyle;
        } catch (Exception exp) {
            cloned = null;
            exp.printStackTrace();
        }
        return cloned;
    }
}
