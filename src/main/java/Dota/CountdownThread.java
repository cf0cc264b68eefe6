/*
 * Counts a level's pre-wave timer down once per second in killCounts[level], pausing while phase
 * is 26, then sets rewardPending and releases preKills[level] enemies one at a time with random
 * gaps. It shares gameLock and pauseLock with other threads, and both loops stop early once
 * owner.running is false.
 */
package Dota;

final class CountdownThread extends Thread {// 倒计时线程，倒数结束后依次放出本关的敌人
private final BattleScreen owner;//拥有外部对象实例

CountdownThread(BattleScreen game)
{
	this.owner =game;
}

public final void run()
{
	System.out.println("倒数开始，快乐启动");
	synchronized (BattleScreen.gameLock)
	{
		// Wakes every thread waiting on gameLock before the countdown begins.
		BattleScreen.gameLock.notifyAll();
	}
	while (owner.killCounts[BattleScreen.level] > 0)// 当倒数计数器减至0时，退出循环执行后续方法
	{
		System.out.println(owner.killCounts[BattleScreen.level]);
		if (!owner.running)
		{
			System.out.println("程序退出，中断倒数");
			break;
		}
		try{
			Thread.sleep(1000);// sleep 1000毫秒，延长一秒
		}
		catch (InterruptedException e){
			e.printStackTrace();
		}
		synchronized(BattleScreen.gameLock){// 等待通知
			if (GameState.phase==26)// 阶段 26 时暂停倒数，直到被唤醒
			{
				try
				{
					// wait releases gameLock until another thread calls notifyAll on it, and the
					// decrement below still runs after waking.
					BattleScreen.gameLock.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		owner.killCounts[BattleScreen.level]--;// 在倒数计数器自减。
	}

	if (owner.killCounts[BattleScreen.level] < 0)// 自减到负数时约束至0。
		owner.killCounts[BattleScreen.level] = (0);
	BattleScreen.rewardPending=true;
	System.out.println("倒数结束，精彩开始");
	for (int i=0; i < BattleScreen.preKills[BattleScreen.level]; i++){// 循环放出敌人
		if (!owner.running)
		{
			System.out.println("中断前半关出兵线程");
			break;
		}
		// nextInt()%6000 lies in -5999..5999, so abs gives 0..5999 and adding 3000 gives
		// 3000..8999 ms.
		int num=Math.abs(owner.random.nextInt()%6000); // 随机等待时间，3000~8999 毫秒
		num =num+3000;
		System.out.println("等待时间是"+num);
		BattleScreen.mainLayer.insert(BattleScreen.enemies[i],1); // 插入到图层索引 1 处.
		BattleScreen.enemies[i].state =1; //产生状态.
		BattleScreen.enemies[i].setFrameSequence(BattleScreen.towerFramesLow);
		BattleScreen.enemies[i].setVisible(true);
		try{
			Thread.sleep(num);// 等待随机时间后再放出下一个
		}
		catch (InterruptedException e1){
			e1.printStackTrace();
		}
		synchronized(BattleScreen.pauseLock){// 暂停时等待通知
			if (GameView.paused)
			{
				try{
					BattleScreen.pauseLock.wait();
				}catch (InterruptedException e1){
					e1.printStackTrace();
				}
			}
		}
		if (!owner.running)
		{
			System.out.println("中断前半关出兵线程");
			break;
		}
	}
}
}
