package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Last step of each slide-out sequence; it holds nothing and acts on no actor.
 */
final class SlideOutCompletionAction
  extends Action
{
  SlideOutCompletionAction(StartGameClickListener listener) {}
  
  // finishes at once; ends the slide sequence
  @Override
  public final boolean act(float delta)
  {
    return true;
  }
}
