/*
 * Counts down a tower's skill cooldown for the cell passed to the constructor, one timer run at a
 * time. Each run first blocks on soundLock while the game is paused or in phase 19 or 30. It then
 * adds to tickCount and the tower's skillStep. When the count runs out or skillCooling is already
 * false, it resets skillStep, clears skillCooling, hides the selection sprite and cancels itself.
 */
package Dota;

import java.util.TimerTask;

final class ChanraoCooldownTask extends TimerTask {
    /**
     * row and column stay fixed after construction and index BattleScreen.towers directly, so they
     * must lie inside that array.
     */
    private int row, column, tickCount;
    private final int startRow;
    private final int startColumn;
    private final SkillController owner;

    ChanraoCooldownTask(SkillController skillController, int startRow, int startColumn) {
        this.owner = skillController;
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.row = this.startRow;//先知
        this.column = this.startColumn;
        this.tickCount = 0;
    }

    public final void run() {
        // A single wait: while it blocks, this timer thread counts no ticks, and once notified the
        // run goes on normally.
        synchronized (BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u51b0\u5973\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A removed tower ends the task before any of its fields is read.
        if(BattleScreen.towers[row][column] == null){
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }
        this.tickCount++;
        // Ten runs make one skillStep, so starting from skillStep 0 the limit of 7 is reached on
        // the 70th run.
        if(tickCount >= 10){
            tickCount = 0;
            BattleScreen.towers[row][column].skillStep++;
        }
        // Also ends as soon as skillCooling is cleared elsewhere; in both cases skillStep goes
        // back to 0, so the next cooldown starts from the beginning.
        if(BattleScreen.towers[row][column].skillStep >= 7 || !BattleScreen.towers[row][column].skillCooling){
            BattleScreen.towers[row][column].skillStep = 0;
            owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[row][column].skillCooling = false;
            this.cancel();
            System.out.println("cooldown \u5148\u77e5is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        System.out.println("the 先知coolDownCount"+BattleScreen.towers[row][column].skillStep);
        System.out.println("the 先知count"+tickCount);
    }
}
