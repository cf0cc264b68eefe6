/*
 * Ticks the slot 3 cooldown of the tower at a caller-given position. It waits on soundLock while
 * paused or in phase 19 or 30, and cancels itself when the tower is gone or the cooldown ends.
 */
package Dota;

import java.util.TimerTask;

final class RefresherSlot3ResumeTask extends TimerTask {// 指定位置塔的冷却计时

	private final SkillController tower;
	private int tickCount;
	private int row;
	private int column;
	private final int initialRow;
	private final int initialColumn;

/**
 * The given position is kept in final fields and copied into row and column, which index
 * towers[row][column].
 */
RefresherSlot3ResumeTask(SkillController tower, int row, int column)
{
	this.tower=tower;
	this.initialRow=row;
	this.initialColumn=column;
	this.tickCount=0;
	this.row=this.initialRow;
	this.column=initialColumn;
}

public final void run(){
	synchronized (BattleScreen.soundLock)
	{
		// A TimerTask runs on its Timer's thread, so while this waits for a soundLock notify, that
		// Timer runs no other task.
		if (GameView.paused || GameState.phase==19 || GameState.phase==30)
		{
			System.out.println("暂停了游戏当然不能更新啦，冰女的！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！");
			try{
				BattleScreen.soundLock.wait();
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}
		if (BattleScreen.towers[row][column]==null)
	{
		System.out.println("塔都被干掉了，还搞个鸡鸡");
		this.cancel();
		return;
	}
		// If item3Step already stands at 5, two more steps, that is 20 runs, end the cooldown.
		this.tickCount++;
	if (this.tickCount >=10)
	{
		this.tickCount=0;
		BattleScreen.towers[row][column].item3Step++;// 每 10 次执行计一次，达到 7 时冷却结束。
	}
	// Starting from 0, the 70th run clears item3Cooling and cancels. item3Step is reset so the next
	// cooldown starts from zero.
	if (BattleScreen.towers[row][column].item3Step >=7)
	{
		BattleScreen.towers[row][column].item3Step=0;
		BattleScreen.towers[row][column].item3Cooling=false;
		this.cancel();
		System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
	System.out.println(new StringBuffer().append ("the刷新 coolDownCount").append (BattleScreen.towers[row][column].item3Step)
	                   .toString ());
	System.out.println(new StringBuffer().append ("the 刷新count").append (this.tickCount).toString ());
}
}
