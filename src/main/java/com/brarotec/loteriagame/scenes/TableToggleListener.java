/*
 * Toggles a lottery table in the screen's selected tables when its tile group is tapped. The
 * group's name records its state: "select" while it is picked, "unselect" after it is dropped. If
 * a new pick would go over the limit, a localized toast is shown instead.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.TablaLoteria;

final class TableToggleListener extends ClickListener {
    private PlayScreen screen;
    private Group group;
    private String tableName;

    TableToggleListener(PlayScreen screen, Group group, String tableName) {
        super();
        this.screen = screen;
        this.group = group;
        this.tableName = tableName;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Any name starting with "select" counts as picked; the group must already have a name, or
        // this call throws.
        if (this.group.getName().startsWith("select")) {
            this.group.setName("unselect");
            // The group is shown again when its table is dropped and is hidden while the table is
            // picked.
            this.group.setVisible(true);
            this.screen.selectedTables.remove(this.tableName);
        } else if (this.screen.selectedTables.size() < 2) {
            // at most two tables can be selected
            this.screen.selectedTables.put(this.tableName, new TablaLoteria());
            this.group.setName("select");
            this.group.setVisible(false);
        } else {
            this.screen.game.showToast(this.screen.game.getBundle().get("tablesmax"));
        }
    }
}
