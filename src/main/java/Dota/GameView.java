/*
 * A full-screen GameCanvas that runs its own game thread, started from the constructor. That
 * thread first shows the logo, whose paint blocks until a key ends it, then loops on
 * GameState.sceneId: 4 paints the option menu, 15 lazily builds the battle screen and then updates
 * and paints it, and 1000 destroys the MIDlet. Key events arrive on another thread and are routed
 * by the same sceneId, locking gameDrawer so that input never runs inside a battle update or
 * paint.
 */
package Dota;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public final class GameView extends GameCanvas implements Runnable {
	public Graphics graphics=getGraphics();
	private Drawable sceneA;
	private Drawable sceneB;
	private BattleScreen gameDrawer;
	/**
	 * With a 70 ms floor per frame, the frame rate tops out near 14 per second.
	 */
	private int frameDelay=70;// 每帧的最短时间
	private Thread gameThread;
	private MIDlet midlet;
	public static boolean paused=false;
	private Font font;
	public boolean continuePending=false;// 是否重新开启
	public boolean musicOn;
	public MusicPlayer music;

	// 按键分发到当前场景
	public final void keyPressed(int value){
		switch (GameState.sceneId){
			case 2:
				if (sceneA==null)
					sceneA=new OptionMenuScreen(this);
				sceneA.keyPressed(value); break;
			case 4:
				if (sceneB==null)
					sceneB=new OptionMenuScreen(this);
				// Held on the graphics object, the same monitor WaveLogoScreen.paint holds for
				// each frame.
				synchronized(graphics){
					sceneB.keyPressed(value);
				}
				break;
			case 15:
				// Only the game thread builds gameDrawer; a key before its first battle frame is dropped.
				if (this.gameDrawer==null)
					break;
				synchronized(gameDrawer){
					gameDrawer.keyPressed(value);
				}
		}
	}

	public final void run(){
		try{
			GameState.sceneId=2;// logo 画面.
			sceneA=new WaveLogoScreen(this);// 这是加载.
			// Blocks here until GameState.running turns false, which the logo screen's keyPressed
			// does.
			sceneA.paint(graphics);
			GameState.sceneId=4; // 菜单.
			Thread current=Thread.currentThread();// 如果不是当前线程就不运行.
			if (GameState.sceneId == 1000){
				this.midlet.notifyDestroyed();
			}
			while (current==gameThread){
				long l=System.currentTimeMillis();
				switch (GameState.sceneId){
					case 4: // 主选项.
						if (sceneB==null) // 如果等于空.
							sceneB=new OptionMenuScreen(this);
						sceneB.paint(graphics); // 渲染到画布.
						flushGraphics(); // 刷新.
						break;
					case 15:
						if (this.gameDrawer==null) // 如果为空.
						{
							System.out.println("重新建立gameDrawer");
							this.gameDrawer=(new BattleScreen(midlet,this));
						}
						// While battleLoaded is false this runs every frame: restoreGame once when
						// continuePending is set, otherwise loadImages.
						if (!GameState.battleLoaded){
							if (this.continuePending){
								gameDrawer.restoreGame();
								this.continuePending=false;
							}else{
								gameDrawer.loadImages();
							}
						}
						// Holding gameDrawer keeps keyPressed out. While paused, update is skipped
						// but the frame is still painted, and an exception from update is printed
						// without ending the loop.
						synchronized(gameDrawer){
							if (!paused){
								try{
									gameDrawer.update();
								}catch (Exception ex){
									ex.printStackTrace();
								}
							}
							gameDrawer.paint(graphics);
						}
						flushGraphics();
						break;
					case 1000:
						midlet.notifyDestroyed();   // 销毁.
				}
				repaint();
				this.serviceRepaints();
				try{
					long l2=System.currentTimeMillis() - l;
					// Pads each frame to frameDelay: a 30 ms frame waits 40 ms, and an 80 ms frame
					// does not wait. Any exception here ends the loop and the thread.
					if (l2 < this.frameDelay){
						synchronized(this){// 这是刷新帧率
							wait(this.frameDelay - l2);
						}
					}
				}catch (Exception ex){
					System.out.println(new StringBuffer().append ("Error happens when try to sleep").append (ex.toString ())
					                   .toString ());
					break;
				}
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public final void changeMusic(int key)// 切换背景音乐
	{
		System.out.println("改变音乐");
		// Nothing happens while music is off. Key 0 switches to UndeadDefeat, and any other key
		// switches to Comradeship.
		if (this.musicOn)
		{
			if(key==0){
				this.music.stopComradeship();
				this.music.playUndeadDefeat();
			}else{
				this.music.stopUndeadDefeat();
				this.music.playComradeship();
			}
		}
	}

	public final void toggleMusic()// 改变音乐播放，无声就播放有声就停止.
	{
		if (this.musicOn)
		{
			this.music.stopComradeship();// 停止
			this.musicOn=false;
			return;
		}
		this.music.playComradeship();
		this.musicOn=true;
	}

	public final void toggleMusicState()// 音乐开与关
	{
		System.out.println("music begin??");
		if (musicOn)
		{
			this.music.stopUndeadDefeat();
			this.musicOn=false;
		}
		else{
			this.music.playUndeadDefeat();
			this.musicOn=true;
		}
		System.out.println("music end??");
	}

	public GameView(MIDlet midlet)
	{
		super(false);
		this.setFullScreenMode(true);
		this.graphics=getGraphics();// the host may rebuild the off-screen buffer for full screen
		this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,8);
		graphics.setFont(this.font);
		this.midlet=midlet;
		this.music=new MusicPlayer();
		this.musicOn=false;
		// Started last, so graphics, font, midlet and music are set before run reads them.
		gameThread=new Thread(this);
		gameThread.start();// 初始激活线程
	}
}
