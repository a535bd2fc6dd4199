/*
 * Toggles one table in or out of the screen's selectedTables map, keyed by table name. The group's
 * name holds the state, "select" or "unselect", and the group is hidden while its table is
 * selected.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.TablaLoteria;

final class IosTableToggleListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private Group groupTable;
  private String tableName;
  
  IosTableToggleListener(IosPlayScreen screen, Group groupTable, String tableName)
  {
    this.screen = screen;
    this.groupTable = groupTable;
    this.tableName = tableName;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // "unselect" does not start with "select", so only a selected group takes this branch and
    // frees its slot.
    if (this.groupTable.getName().startsWith("select"))
    {
      this.groupTable.setName("unselect");
      this.groupTable.setVisible(true);
      this.screen.selectedTables.remove(this.tableName);
    }
    else
    {
      // With two tables already chosen, a third tap shows the tablesmax toast and changes nothing.
      int size = this.screen.selectedTables.size();
      // at most two tables can be selected
      if (size < 2)
      {
        // Each selection stores a fresh TablaLoteria under the table's name.
        this.screen.selectedTables.put(this.tableName, new TablaLoteria());
        this.groupTable.setName("select");
        this.groupTable.setVisible(false);
      }
      else
      {
        this.screen.game.showToast(this.screen.game.getBundle().get("tablesmax"));
      }
    }
  }
}
