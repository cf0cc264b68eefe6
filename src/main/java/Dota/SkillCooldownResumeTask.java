/*
 * Runs a tower's skill cooldown for a cell given by the caller rather than read from the cursor.
 * Each run adds a tick, and every tenth tick raises skillStep. At step 7, or once skillCooling is
 * false, it resets skillStep and skillCooling, hides the selection sprite and cancels.
 */
package Dota;

import java.util.TimerTask;

final class SkillCooldownResumeTask extends TimerTask {
    private final int startRow;
    private final int startColumn;
    private int row;
    private int column;
    private int tickCount;
    private final SkillController owner;

    SkillCooldownResumeTask(SkillController owner, int startRow, int startColumn) {
        this.owner = owner;
        this.startRow = startRow;
        // startRow and startColumn keep the given cell; row and column start as copies and are the
        // fields run reads.
        this.startColumn = startColumn;
        this.row = this.startRow;
        this.column = this.startColumn;
        this.tickCount = 0;
    }

    public final void run() {
        synchronized(BattleScreen.soundLock) {
            // Blocks the timer thread on soundLock while paused or in phase 19 or 30. It checks
            // once per run, so after wake-up the run goes on.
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

        // A missing tower cancels the task before any of its fields is touched.
        if (BattleScreen.towers[this.row][this.column] == null) {
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }

        // ten ticks make one cooldown step
        ++this.tickCount;
        if (this.tickCount >= 10) {
            this.tickCount = 0;
            ++BattleScreen.towers[this.row][this.column].skillStep;
        }

        // From skillStep 0 and tickCount 0, the limit is reached after 70 runs; a step already at
        // 4 needs 30 more.
        if (BattleScreen.towers[this.row][this.column].skillStep >= 7 || !BattleScreen.towers[this.row][this.column].skillCooling) {
            BattleScreen.towers[this.row][this.column].skillStep = 0;
            this.owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[this.row][this.column].skillCooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

        System.out.println("the 风之古树 coolDownCount" + BattleScreen.towers[this.row][this.column].skillStep);
        System.out.println("the 风之古树count" + this.tickCount);
    }
}
