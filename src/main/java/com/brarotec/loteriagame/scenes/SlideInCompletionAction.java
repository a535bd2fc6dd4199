package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Last step of each slide-in sequence; it keeps no state and changes no actor.
 */
final class SlideInCompletionAction
  extends Action
{
  SlideInCompletionAction(MenuToggleClickListener listener) {}
  
  // finishes at once; ends the slide sequence
  @Override
  public final boolean act(float delta)
  {
    return true;
  }
}
