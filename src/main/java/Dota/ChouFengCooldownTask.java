/*
 * Counts down the skill cooldown of the tower under the game cursor, sampled once when the task is
 * built. Each run waits on soundLock during a pause or phase 19 or 30, then counts ticks into the
 * tower's skillStep. After 7 steps, or once skillCooling is false, it resets the count, hides the
 * selection sprite and cancels.
 */
package Dota;

import java.util.TimerTask;

final class ChouFengCooldownTask extends TimerTask {
    private int row, column;
    private int tickCount;
    private final SkillController owner;

    ChouFengCooldownTask(SkillController skillController) {
        this.owner = skillController;
        // row takes cursorCol and column takes cursorRow, so towers is read as
        // [cursorCol][cursorRow]; later cursor moves do not change the cell.
        this.row = this.owner.game.cursorCol;
        this.column = this.owner.game.cursorRow;
        this.tickCount = 0;
    }

    public final void run() {
        synchronized (BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u98ce\u4e4b\u53e4\u6811\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The task stops if the tower was removed while cooling.
        if (BattleScreen.towers[row][column] == null) {
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }
        this.tickCount++;
        // Every 10 runs add one skillStep, so a full cooldown from 0 takes 70 runs.
        if (tickCount >= 10) {
            tickCount = 0;
            BattleScreen.towers[row][column].skillStep++;
        }
        // Resetting skillStep to 0 here lets the next cast start a fresh count.
        if (BattleScreen.towers[row][column].skillStep >= 7 || !BattleScreen.towers[row][column].skillCooling) {
            BattleScreen.towers[row][column].skillStep = 0;
            owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[row][column].skillCooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        System.out.println("the coolDownCount" + BattleScreen.towers[row][column].skillStep);
        System.out.println("the count" + tickCount);
    }

}
