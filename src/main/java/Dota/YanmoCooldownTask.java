/*
 * Counts ticks toward a tower's skill cooldown, adding one skillStep every ten runs. It cancels
 * itself when the tower is gone, the step reaches 7 or skillCooling is cleared.
 */
package Dota;

import java.util.TimerTask;

/**
 * Same cooldown cycle as IceCooldownTask, with its own log text. The cell is taken from the cursor
 * once, with the cursor column used as row.
 */
final class YanmoCooldownTask extends TimerTask {

    private int row;
    private int column;
    private int tickCount;
    private final SkillController owner;

    YanmoCooldownTask(SkillController owner) {
        this.owner = owner;
        this.row = this.owner.game.cursorCol;
        this.column = this.owner.game.cursorRow;
        this.tickCount = 0;
    }

    public final void run() {
        // A paused game, or phase 19 or 30, blocks the timer thread on soundLock. The condition is
        // checked once, so after a notify the run proceeds even if the game is still paused.
        synchronized (BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u708e\u9b54\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                
                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    InterruptedException caught = e;
                    e.printStackTrace();
                }
            }
        }
        
        // Cancels and returns before any field access if the cell no longer holds a tower.
        if (BattleScreen.towers[this.row][this.column] == null) {
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }
        
        ++this.tickCount;
        if (this.tickCount >= 10) {
            this.tickCount=0;
            ++BattleScreen.towers[this.row][this.column].skillStep;
        }
        
        // Clearing skillCooling elsewhere ends the cooldown on the next run. On exit skillStep
        // goes back to 0 and skillCooling to false, so a new cooldown for this tower starts from
        // step 0.
        if (BattleScreen.towers[this.row][this.column].skillStep >= 7 || !BattleScreen.towers[this.row][this.column].skillCooling) {
            BattleScreen.towers[this.row][this.column].skillStep = 0;
            this.owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[this.row][this.column].skillCooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        
        // These logs run after cancel too, since cancel only blocks later runs.
        System.out.println("the 蓝杖"+"coolDownCount"+BattleScreen.towers[this.row][this.column].skillStep);
        System.out.println("the蓝杖"+" count"+this.tickCount);
        
    }
}
