package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

/**
 * Unit that walks left, shoots towers in its row and damages the
 * fountain ({@link BattleScreen#lifePool}) when it reaches the left edge.
 */
public final class RangedMinion extends Soldier {

    /**
     * The arguments are ignored; the frame is always 50x40.
     */
    public RangedMinion(Image img, int frameW, int frameH) {
        super(img, 50, 40);
    }

    public final void update() {
        switch (state) {

        case 1:          // ADVANCING — walks left, looking for a tower to shoot
            if (this.getX() <= 0) {
                // Reached the left edge — damage the fountain.
                BattleScreen.lifePool.current -= BattleScreen.lifePool.step * health;
                if (BattleScreen.lifePool.current <= 0) {
                    System.out.println("游戏失败");
                    BattleScreen.gameOver = true;
                }
                System.out.println("扣了泉水 " + BattleScreen.lifePool.step * health
                        + "的血量" + "泉水现在剩下 " + BattleScreen.lifePool.current + "的血量");
                // The unit dies at the edge and counts as a kill; break stops it moving further
                // this frame.
                state = 3;
                setFrameSequence(BattleScreen.soldierFramesTriple);
                BattleScreen.countKill(true);
                break;
            }
            // Look for a tower to the left in the same row within range
            row = 5;
            while (row >= 0) {
                col = 5;
                while (col >= 0) {
                    if (BattleScreen.towerGrid[row][col] != 0
                            && this.getX() - BattleScreen.towers[row][col].getX() < hitboxWidth
                            && this.getY() == BattleScreen.towers[row][col].getY()
                            && this.getX() - BattleScreen.towers[row][col].getX() > 0
                            && BattleScreen.towers[row][col].state != 3) {
                        System.out.println("射啊！！！！！！！！！");
                        target = BattleScreen.towers[row][col];
                        state = 2;
                        this.setFrameSequence(attackFrames);
                        return;
                    }
                    col--;
                }
                row--;
            }
            // With no target, the unit moves one pixel left per frame.
            this.move(-1, 0);
            this.nextFrame();
            break;

        case 2:          // SHOOTING — fires a projectile at the end of the animation
            // If the target is dying, the shot is dropped and idle() returns the unit to
            // advancing.
            if (target != null && target.state == 3) {
                target = null;
                idle();
                break;
            }
            nextFrame();
            // The projectile fires on the last frame of the attack sequence, 5 px left of the unit
            // and 8 px down. The unit then advances again, as idle() would leave it.
            if (getFrame() == getFrameSequenceLength() - 1) {
                Actor bomb = new EnemyShot(BattleScreen.bombImage,
                        BattleScreen.bombImage.getWidth() / 4,
                        BattleScreen.bombImage.getHeight(),
                        damageType,
                        attack);
                bomb.setFrameSequence(BattleScreen.frameSetAlt);
                bomb.setPosition(this.getX() - 5, this.getY() + 8);
                bomb.setVisible(true);
                BattleScreen.mainLayer.insert(bomb, 1);
                BattleScreen.effects.addElement(bomb);
                target      = null;
                state       = 1;
                this.setFrameSequence(BattleScreen.towerFramesLow);
            }
            break;

        case 3:          // DYING — waiting for death animation to finish
            nextFrame();
            // deathDone is set only when the sequence reaches index 11.
            if (getFrame() == 11) deathDone = true;
            break;
        }
    }
}
