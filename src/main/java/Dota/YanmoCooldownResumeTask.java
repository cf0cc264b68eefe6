/*
 * Timer task that runs a tower skill cooldown for one grid cell, fixed at construction. Each run
 * first waits out a pause, then advances the tower's skillStep every tenth run. When skillStep
 * reaches 7, or when skillCooling has been cleared elsewhere, it resets both, hides the game's
 * select sprite and cancels. It also cancels at once if the cell's tower is gone.
 */
package Dota;

import java.util.TimerTask;

// 技能冷却计时任务
// 功能: 计数到期或塔退出淡出状态后隐藏选择框并结束任务
final class YanmoCooldownResumeTask extends TimerTask {
    // 目标位置
    private int row, col;
    
    // 起始位置
    private final int startRow, startCol;
    
    // 计时器
    private int ticks;
    
    // 外层类引用
    private final SkillController owner;

    // 构造函数
    YanmoCooldownResumeTask(SkillController controller, int r, int c) {
        this.owner = controller;
        this.row = startRow = r;
        this.col = startCol = c;
        this.ticks = 0;
    }

    public final void run() {
        // 暂停时在锁上等待
        synchronized (BattleScreen.pauseLock) {
            // The task waits at most once per run, and after a notify it carries on with this run
            // without checking the pause state again.
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("暂停了游戏当然不能更新啦，冰女的！！！！！！！！！！！！！！！！！！！！！！！");
                try {
                    BattleScreen.pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty cell cancels the task without touching the select sprite or any tower field.
        if (BattleScreen.towers[row][col] == null) {
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            cancel();
            return;
        }

        // 每 10 次计数推进一次 skillStep
        this.ticks++;
        // skillStep rises by one every 10 runs, so reaching 7 takes 70 runs.
        if (this.ticks >= 10) {
            this.ticks = 0;
            BattleScreen.towers[row][col].skillStep++;
        }

        // 动画结束则取消选择框并终止 task
        if (BattleScreen.towers[row][col].skillStep >= 7 || BattleScreen.towers[row][col].skillCooling == false) {
            // Either end condition resets skillStep and skillCooling, so the tower starts clean for
            // the next cooldown.
            BattleScreen.towers[row][col].skillStep = 0;
            owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[row][col].skillCooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        System.out.println("the 炎魔coolDownCount" + BattleScreen.towers[row][col].skillStep);
        System.out.println("the 炎魔count" + this.ticks);
    }
}
