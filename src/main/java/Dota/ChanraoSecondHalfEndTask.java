/*
 * Finishes a cast over the later enemy slots. It clears chanraoCasting, removes every cast sprite
 * but the first from the main layer, empties the vector and settles the enemies whose health
 * reached zero.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Ends a cast over the enemies from preKills[level] up to soldierTotal[level];
 * ChanraoEndTask covers the range below preKills[level].
 */
final class ChanraoSecondHalfEndTask extends TimerTask {
    private final SkillController owner;
    private final Vector sprites;

    ChanraoSecondHalfEndTask(SkillController owner, Vector sprites) {
        this.owner = owner;
        this.sprites = sprites;
    }

    public final void run() {
        this.owner.chanraoCasting = false;

        // the first sprite stays in the layer
        for(int i = 1; i < this.sprites.size(); ++i) {
            Sprite sprite = (Sprite)this.sprites.elementAt(i);
            BattleScreen.mainLayer.remove(sprite);
        }

        // The vector is emptied whole, so sprite 0 stays drawn in the layer while this vector no
        // longer holds it.
        this.sprites.removeAllElements();

        // For preKills[level] = 10 and soldierTotal[level] = 25, the loop checks slots 10 to 24;
        // state 3 keeps a dead enemy from paying its reward twice.
        for(int i = BattleScreen.preKills[BattleScreen.level]; i < BattleScreen.soldierTotal[BattleScreen.level]; ++i) {
            if (BattleScreen.enemies[i] != null && BattleScreen.enemies[i].state != 3 && BattleScreen.enemies[i].health <= 0) {
                BattleScreen.enemies[i].state = 3;
                BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
            }
        }

        this.cancel();
    }
}
