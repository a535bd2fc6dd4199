package com.brarotec.ui;

import com.badlogic.gdx.InputMultiplexer;

/**
 * <p>Cuando se necesita accion al tocar un control.</p>
 * 
 * 
 */
public final class TapInputMultiplexer extends InputMultiplexer {
    /** Plays the tap sound for handled touches. */
    private final transient TapSound tapSound;
    
    /**
     * <p>Constructor de la clase.</p>
     * 
     * @param tapSound Implementacion para el manejo de las respuesta al tocar.
     */
    public TapInputMultiplexer(final TapSound tapSound) {
        this.tapSound = tapSound;
    }
 
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Processors are asked in order, and the first that handles the touch ends the loop. The
        // size is read once, so processors added during dispatch are not reached.
        for (int i = 0, length = super.getProcessors().size;
                i < length;
                i++) {
            if (super.getProcessors().get(i).touchDown(
                    screenX, screenY, pointer, button)) {
                // The tap plays only for handled touches. Unhandled touches return false with no
                // sound.
                if (tapSound != null) {
                    tapSound.playTap(1.0f);
                }
                return true;
            }
        }
        return false;
    }
}
