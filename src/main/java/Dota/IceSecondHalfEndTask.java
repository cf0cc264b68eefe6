/*
 * Ends a cast by clearing iceCasting and removing sprites from index 1 onward, then emptying the
 * Vector and cancelling.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

final class IceSecondHalfEndTask extends TimerTask {
    private final Vector sprites;
    private final SkillController owner;

    IceSecondHalfEndTask(SkillController skillController, Vector vector) {
        this.owner = skillController;
        this.sprites = vector;
    }

    public final void run() {
        this.owner.iceCasting = false;
        // Starts at 1, so the first sprite stays in the main layer but is dropped from the Vector.
        for (int i = 1; i < sprites.size(); i++) {
            Sprite s = (Sprite) sprites.elementAt(i);
            BattleScreen.mainLayer.remove(s);
        }
        sprites.removeAllElements();
        this.cancel();
    }
}
