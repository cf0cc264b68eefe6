/*
 * Advances one tower's skill cooldown on each timer run. The tower cell is read from the cursor
 * once, each run adds a tick, and every tenth tick raises the tower's skillStep.
 */
package Dota;

import java.util.TimerTask;

final class IceCooldownTask extends TimerTask {
    private int row;
    private int column;
    private int tickCount;
    private final SkillController owner;

    IceCooldownTask(SkillController owner) {
        this.owner = owner;
        // The cell is fixed here, with cursorCol as row and cursorRow as column; later cursor
        // moves do not change which tower this task serves.
        this.row = this.owner.game.cursorCol;
        this.column = this.owner.game.cursorRow;
        this.tickCount = 0;
    }

    public final void run() {
        // While the game is paused or in phase 19 or 30, the timer thread blocks on soundLock. The
        // check runs once, so after wake-up this run carries on.
        synchronized(BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u51b0\u5973\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    InterruptedException caught = e;
                    e.printStackTrace();
                }
            }
        }

        // If the tower is gone, the task cancels and returns before touching its fields.
        if (BattleScreen.towers[this.row][this.column] == null) {
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }

        ++this.tickCount;
        // Ten runs make one skillStep step, so the 7-step limit below is reached after 70
        // runs.
        if (this.tickCount >= 10) {
            this.tickCount = 0;
            ++BattleScreen.towers[this.row][this.column].skillStep;
        }

        // Cancels once 7 steps are done, or as soon as skillCooling is false. It resets the count and
        // hides the selection sprite.
        if (BattleScreen.towers[this.row][this.column].skillStep >= 7 || !BattleScreen.towers[this.row][this.column].skillCooling) {
            BattleScreen.towers[this.row][this.column].skillStep = 0;
            this.owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[this.row][this.column].skillCooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

        // cancel does not stop the current run, so these logs still print after a reset, with
        // skillStep at 0.
        System.out.println("the " + "coolDownCount" + BattleScreen.towers[this.row][this.column].skillStep);
        System.out.println("the " + "count" + this.tickCount);
    }
}
