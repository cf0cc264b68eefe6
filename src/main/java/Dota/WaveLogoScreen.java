/*
 * Plays the logo intro: paint loops every 50 ms, revealing one more row of /logo.png per frame. It
 * draws the logo with its bottom edge at the screen centre and a rippling mirror image below,
 * until keyPressed clears GameState.running and moves to scene 4. paint is called on the game
 * thread, so that thread stays here until a key is pressed.
 */
package Dota;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WaveLogoScreen implements Drawable {// 带水波倒影效果的 logo 画面
	private int waveOffset;// 定义整型已显示高度
	private GameView view;
	private long animationTick;

public WaveLogoScreen(GameView gameView)
{
	this.view=gameView;
}

public final void keyPressed(int key)
{
	GameState.running=false;
	GameState.sceneId =4;
}

public final void paint(Graphics graphics){
	Image image=null;
	int imgWidth=0;
	int imgHeight=0;

	while (GameState.running)
	{
		synchronized (graphics)
		{
			Graphics g=graphics;
			try{// 进入绘制准备阶段
				if (image==null){
					image=Image.createImage("/logo.png");// 从资源文件加载logo.png
					imgWidth=image.getWidth();// logo 图像宽度
					imgHeight=image.getHeight();// logo 图像高度
				}
			}
			catch (Exception ex)
			{
				System.out.println(new StringBuffer().append ("error happens when waveRender ").append (ex.toString ())
				                   .toString ());
			}

			if (waveOffset + 1 < imgHeight)
			{
				++waveOffset;// 逐帧增加显示高度，直到图像边界
			}

			g.setClip(0,0,240,320);// 设置裁剪区域为整个屏幕
			// Anchor 33 is HCENTER|BOTTOM, so the revealed rows sit just above the centre point.
			g.drawRegion(image,0,0,imgWidth,waveOffset,0,GameState.centerX,GameState.centerY,33);// 绘制区域高度，根据偏移计算
			drawWave(g,image,true,0.5D,0,0,imgWidth,waveOffset,GameState.centerX,GameState.centerY,17);// 绘制下方的波动倒影

			view.repaint();// 画布重绘
			view.serviceRepaints();// 服务重绘

			try{
				Thread.sleep(50);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	// drawWave leaves a one-row clip, so the full-screen clip is restored before returning.
	graphics.setClip(0,0,240,320);
}

private void drawWave(Graphics graphics,Image image,boolean flag,double d,
                      int sx,int sy,int width,int height,int dx,int dy,int anchor)
{// 绘制画面
	if ((width<0) || (height<0)// 绘制区域宽度或高度小于零
		|| (sx+width>image.getWidth()) || (sy+height>image.getHeight()))
	{
		throw new IllegalArgumentException();
	}

	int waveLength=height >> 3;// 波动幅度基数
	int startX=-(width >> 1);// 水平居中偏移
	animationTick++;// 这是个永远递增的动画时间标志

	for (int y=0; y < height; y++){
		int waveOffset=(int)(waveLength * (y+20)// 这就是一个波动偏移+20
		                     *(Math.sin((double)waveLength * (height-y)/(y+1) + animationTick))/height * 0.5);

		// 把偏移限制在图像范围内
		if (y + waveOffset < 0){
			waveOffset=-y;
		}else if (y + waveOffset >= height){
			waveOffset=height - y - 1;
		}

		// Clip row dy+y shows image row height-1-y-waveOffset, so with no offset, row 0 mirrors
		// the bottom revealed row. The clamp above keeps that index within 0..height-1.
		graphics.setClip(dx+startX,dy+y,width,1);// 裁剪在纵轴改变

		// 逐行绘制倒影
		graphics.drawImage(image,dx+startX,dy-height+1+(y << 1) + waveOffset,20);
	}// 绘制画面
}
}
