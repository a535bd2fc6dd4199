package com.brarotec.ui;

import com.badlogic.gdx.audio.Sound;
import com.brarotec.loteriagame.scenes.LoteriaGame;

/**
 * <p>
 * Proporciona la reproduccion de sonidos cuando se oprime una tecla.
 * </p>
 * 
 * 
 */
public final class TapSound {
    /** Instancia del juego. */
    private LoteriaGame game;
    
    /** Sonido de tecla. */
    private Sound tapSound;
  
    /** 
     * Constructor de la clase.
     * @param screen La instancia de la pantalla en donde estamos. 
     * @param aGame La instancia principal del juego.
     */
    public TapSound(final BaseScreen screen, final LoteriaGame aGame) {
        game = aGame;
        // The sound is fetched only if it is already loaded. Otherwise tapSound stays null.
        if (game.assets.isLoaded("mfx/tap.mp3", Sound.class)) {
            tapSound = game.assets.get("mfx/tap.mp3", Sound.class);
        }
    }

    /**
     * <p>Reproduce el sonido de la tecla oprimida.</p>
     * @param volume Control de volumen del sonida de [0, 1.0].
     */
    public void playTap(final float volume) {
        if (game.isSoundEnabled() && tapSound != null) {
            // Plays only when sound is enabled and the sound was loaded when this was built,
            // always at 1.0 regardless of the volume argument.
            tapSound.play(1.0f);
        }
    }
}
