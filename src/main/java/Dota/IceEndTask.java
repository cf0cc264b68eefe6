/*
 * Ends a cast: clears iceCasting, removes every collected sprite from the main layer, empties the
 * Vector so it can be filled again, and cancels itself.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

final class IceEndTask extends TimerTask {
    private final Vector sprites;
    private final SkillController owner;

    IceEndTask(SkillController skillController, Vector vector) {
        this.owner = skillController;
        this.sprites = vector;
    }

    public final void run() {
        // Cleared first, so the controller sees the cast as over even if removing a sprite fails.
        this.owner.iceCasting = false;
        for (int i = 0; i < sprites.size(); i++) {
            Sprite s = (Sprite) sprites.elementAt(i);
            BattleScreen.mainLayer.remove(s);
        }
        // Emptying the Vector keeps these sprites from being removed again by a later task.
        sprites.removeAllElements();
        System.out.println("还在放冰");
        this.cancel();
    }
}
