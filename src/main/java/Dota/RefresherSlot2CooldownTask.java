/*
 * A timer task that counts down the slot 2 refresher cooldown of the tower under the cursor,
 * blocking on soundLock while the game is paused or in phase 19 or 30.
 */
package Dota;

import java.util.TimerTask;

final class RefresherSlot2CooldownTask extends TimerTask {// 以光标所在的塔为对象，独立计数冷却

	private final SkillController tower;
	private int tickCount; // 定义整型帧计数.
	private int row; // 定义塔的两个索引值
	private int column;

RefresherSlot2CooldownTask(SkillController tower){ //构造函数,输入参数是塔对象.
	this.tower=tower;
	this.tickCount=0;
	// The cursor position is copied once, so later cursor moves do not change which tower is
	// counted.
	this.row=this.tower.game.cursorCol;
	this.column=this.tower.game.cursorRow ;
}

public final void run(){ //更新
	synchronized (BattleScreen.soundLock)
	{
		// A TimerTask runs on its Timer's thread, so this wait also holds back that Timer's other
		// tasks until soundLock is notified.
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
		if (BattleScreen.towers[row][column]==null) //塔已被摧毁时取消计时.
	{
		System.out.println("塔都被干掉了，还搞个鸡鸡");
		this.cancel();
		return;
	}

		// Starting from item2Step 0, the count ends on the 70th run.
		this.tickCount++;
	if (this.tickCount >=10) //每 10 次执行计一次冷却.
	{
		this.tickCount=0;
		BattleScreen.towers[row][column].item2Step++;// 重置循环，记录冷却过程.
	}
	if (BattleScreen.towers[row][column].item2Step >=7) //达到 7 时冷却结束.
	{
		// Resetting to 0 lets the next cooldown start from zero.
		BattleScreen.towers[row][column].item2Step=0;
		BattleScreen.towers[row][column].item2Cooling=false;
		this.cancel();
		System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
	System.out.println(new StringBuffer().append ("the coolDownCount").append (BattleScreen.towers[row][column].skillStep).toString ());
	System.out.println(new StringBuffer().append ("the count").append (this.tickCount).toString ());
}
}
