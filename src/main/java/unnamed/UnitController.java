package unnamed;

import Dota.BattleScreen;
import Dota.GameState;

/**
 * State machine keyed by unit.state: 1 searches, 2 attacks, 3 plays the death animation.
 */
public final class UnitController implements Target {

    // Sprite controlled by this state machine
    private GameSprite unit;

    // Back-reference to the game for accessing shared state
    private BattleScreen game = null;

    /**
     * @param sprite the unit sprite to control
     * @param screen reference to the game screen
     */
    public UnitController(GameSprite sprite, BattleScreen screen) {
        unit = sprite;
        game  = screen;
    }

    // Drives the unit's state machine each game frame
    public final void update() {
        switch (unit.state) {
            case 1:                  // STATE: looking for an opponent ahead in the same row
                // Reach only limits the distance from above; the difference can be negative, so an
                // opponent level with or behind the unit also matches.
                if (game.hero != null
                        && game.hero.getY() == unit.getY()
                        && game.hero.getX() - unit.getX() <= unit.range
                        && game.hero.state != 3) {
                    unit.target = game.hero;         // attack hero first
                    unit.state   = 2;
                    unit.setFrameSequence(unit.attackFrames);
                    return;
                }
                // unit.scanIndex is the scan index over enemies[soldierOffset, soldierEnd).
                // After a match it holds the found index; after no match it equals soldierEnd.
                for (unit.scanIndex = BattleScreen.soldierOffset; unit.scanIndex < BattleScreen.soldierEnd; unit.scanIndex++) {
                    if (BattleScreen.enemies[unit.scanIndex] != null
                            && BattleScreen.enemies[unit.scanIndex].getY() == unit.getY()
                            && BattleScreen.enemies[unit.scanIndex].getX() - unit.getX() <= unit.range
                            && unit.getY() == BattleScreen.enemies[unit.scanIndex].getY()
                            && BattleScreen.enemies[unit.scanIndex].state != 3) {
                        unit.target = BattleScreen.enemies[unit.scanIndex];
                        unit.state   = 2;
                        unit.setFrameSequence(unit.attackFrames);
                        return;
                    }
                }
                unit.nextFrame();
                break;
            case 2:                  // STATE: attacking an opponent
                // While either condition holds, the attack is frozen: no frame advance and no
                // damage.
                if (BattleScreen.fogActive
                        && unit.target != null
                        && unit.target.getX() >= 110
                        && BattleScreen.soldierOffset != 0) {
                    break;
                }
                if (BattleScreen.level == 4
                        && unit.target != null
                        && unit.target.getX() >= 150
                        && BattleScreen.soldierOffset != 0
                        && Hero.ghostSprite != null) {
                    break;
                }
                // With attackEnabled off, the unit neither animates nor deals damage.
                if (!unit.attackEnabled) break;
                if (unit.target != null && unit.target.state == 3) {
                    unit.state   = 1;      // target died, go back to searching
                    unit.setFrameSequence(BattleScreen.deathFrames);
                    unit.target = null;
                } else {
                    unit.nextFrame();
                    // Damage lands once per animation cycle, when the sequence wraps back to frame
                    // 0.
                    if (unit.getFrame() == 0) {
                        BaseUnit target = unit.target;
                        // Health can go below zero; any value of zero or less counts as a kill.
                        target.health -= GameState.computeDamage(unit.damageType, unit.attack, target.armor, target.magicResist);
                        if (target.health <= 0) {
                            if (target instanceof Hero) {
                                target.setFrameSequence(BattleScreen.heroDeathFrames);
                                // The reward is the victim's reward, flagged false for the hero
                                // and true otherwise. Killing the hero on level 8 ends the game.
                                BattleScreen.addReward(target.reward, false);
                                if (BattleScreen.level == 8) {
                                    BattleScreen.gameOver = true;
                                }
                            } else {
                                BattleScreen.addReward(target.reward, true);
                                target.setFrameSequence(BattleScreen.soldierFramesTriple);
                            }
                            // State 3 removes the victim from every search, since both searches
                            // skip state 3.
                            target.state = 3;
                            unit.target = null;
                            unit.state   = 1;
                            unit.setFrameSequence(BattleScreen.deathFrames);
                        }
                    }
                }
                break;
            case 3:                  // STATE: death animation, then mark dead
                unit.nextFrame();
                // dead is set only when the sequence reaches index 11.
                if (unit.getFrame() == 11) unit.dead = true;
                break;
        }
    }
}
