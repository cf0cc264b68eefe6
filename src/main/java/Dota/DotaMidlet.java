/*
 * Starts the game: shows a GameView on the display and keeps a GcTask running on a Timer while the
 * MIDlet is active.
 */
package Dota;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏主类
 */

public class DotaMidlet extends MIDlet {

    private Display display;
    private java.util.Timer timer;

    public DotaMidlet() {
    }

    public void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(new GameView(this));//打开游戏视图
        
                // A new Timer is made on each start, since a cancelled Timer cannot take new
                // tasks.
                timer = new Timer();
                timer.schedule(new GcTask(this), 0, 6000);//每6秒运行一次
            
        
        
    }

    public void pauseApp() {
        timer.cancel();// startApp schedules a new one
    }

    public void destroyApp(boolean unconditional) {
        // timer is null if startApp never ran.
        if (timer != null) {
            timer.cancel();
        }
    }
}
