/*
 * Drives the option menu as a small state machine on GameState.subPhase: 3 is the sound prompt, 4
 * the main menu, 6 the options list, 7 the help pages and 8 the about page. keyPressed moves
 * between these states and the cursors menuIndex, optionIndex and helpPage. paint draws whichever
 * state is current and loads each image the first time it is needed. Leaving for another scene
 * sets sceneId and phase and drops the images through releaseImages.
 */
package Dota;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionMenuScreen implements Drawable {
    private GameView parent;
    /**
     * Main menu cursor, 1 to 4, wrapping at both ends.
     */
    private int menuIndex = 1;
    private Image backgroundImage;
    private Image menuImage;
    private Image optionImage;
    private Image soundImage;
    private Image helpWordImage;
    private Image helpImage;
    /**
     * Help page shown, 0 to 6; each page is a 190-pixel band of helpWordImage.
     */
    private int helpPage;
    /**
     * Options cursor: 0 opens help, 1 toggles music, 2 opens the about page.
     */
    private int optionIndex;

    /**
     * A new screen starts on the sound prompt (subPhase 3), with the options cursor and the help
     * page at 0.
     */
    public OptionMenuScreen(GameView parent) {
    	this.parent=parent;
        this.optionIndex = 0;

        helpPage = 0;
        GameState.subPhase = 3;
    }

    /**
     * Interprets key codes for the current subPhase; keys not listed for a state are ignored. 53,
     * 50 and 56 are the number keys 5, 2 and 8. -5 and 53 select, -1 and 50 move up, -2 and 56
     * move down, and -6 and -7 are soft keys.
     */
    public final void keyPressed(int key) {
        switch (GameState.subPhase) {
            case 3:
                switch (key) {
                    // Soft key -7 opens the menu without starting music.
                    case -7:
                        GameState.subPhase = 4;
                        break;
                    case -6:
                        try {
							// musicOn is set only if play returns; on IOException it keeps its
							// value, but the menu still opens.
							parent.music.play();
						 parent.musicOn = true;
						} catch (IOException e) {
							 e.printStackTrace();
						}
						GameState.subPhase = 4;
                        break;
                }
                break;
            case 4:
                switch (key) {
                    case -5:
                    case 53:
                        // Entries 1 and 2 both leave for scene 15, phase 16; entry 2 also sets
                        // continuePending. Images are released first so they do not stay in memory
                        // while the other scene runs.
                        switch (menuIndex) {
                            case 1:
                                GameState.sceneId = 15;
                                GameState.phase = 16;
                                releaseImages();
                                break;
                            case 2:
                            	parent.continuePending = true;
                                GameState.sceneId = 15;
                                GameState.phase = 16;
                                releaseImages();
                                break;
                            case 3:
                                GameState.subPhase = 6;
                                break;
                            // Entry 4 only sets sceneId 1000; it keeps the images and leaves phase
                            // unchanged.
                            case 4:
                                GameState.sceneId = 1000;
                                break;
                        }
                        break;
                    case -2:
                    case 56:
                        // Down moves to the next entry and 4 wraps to 1; up below does the
                        // reverse, with 1 wrapping to 4.
                        menuIndex++;
                        if (menuIndex == 5) {
                            menuIndex = 1;
                        }
                        break;
                    case -1:
                    case 50:
                        menuIndex--;
                        if (menuIndex == 0) {
                            menuIndex = 4;
                        }
                        break;
                }
                break;
            case 6:
                switch (key) {
                    case -5:
                    case 53:
                        switch (optionIndex) {
                            case 0:
                                GameState.subPhase = 7;
                                break;
                            case 1:
                            	// Stays on this list; only the music state changes.
                            	parent.toggleMusic();
                                break;
                            case 2:
                                GameState.subPhase = 8;
                                break;
                        }
                        break;
                    case -7:
                        GameState.subPhase = 4;
                        break;
                    case -2:
                    case 56:
                        optionIndex = ((optionIndex + 1) % 3);
                        break;
                    case -1:
                    case 50:
                        // Adding 2 mod 3 steps back one without going negative: 0 becomes 2 and 2
                        // becomes 1.
                        optionIndex = ((optionIndex + 2) % 3);
                        break;
                }
                break;
            case 7:
                switch (key) {
                    case -5:
                    case 53:
                    case -7:
                        // Select and back both return to the options list.
                        GameState.subPhase = 6;
                        break;
                    case -2:
                    case 56:
                        helpPage = ((helpPage + 1) % 7);
                        break;
                    case -1:
                    case 50:
                        // Adding 6 mod 7 steps back one page: page 0 goes to 6.
                        helpPage = ((helpPage + 6) % 7);
                        break;
                }
                break;
            case 8:
                switch (key) {
                    case -5:
                    case 53:
                    case -7:
                        GameState.subPhase = 6;
                        break;
                }
                break;
        }
    }

    /**
     * Draws only the state named by subPhase; a subPhase outside 3, 4, 6, 7 and 8 draws nothing.
     */
    public final void paint(Graphics graphics) {
        switch (GameState.subPhase) {
            case 3:
                if (soundImage == null) {
                    soundImage = GameState.loadImage("/setsound.jpg");
                }
                graphics.drawImage(soundImage, 0, 0, 0);
                break;
            case 4:
	        // Loading and drawing both run while holding this Graphics object's monitor.
	        synchronized(graphics) {
	            if (backgroundImage == null) {
	                backgroundImage = GameState.loadImage("/MenuBg.jpg");
	            }
	            
	            if (menuImage == null) {
	                menuImage = GameState.loadImage("/caidan.png");
	            }

        graphics.drawImage(backgroundImage, 0, 0, 0);
 	        
        // The menu is four rows cut from menuImage, each menuImage.getWidth() - 61 wide. Each case
        // draws the three unselected rows from their normal source bands and the selected row from
        // its alternate band, and most selected rows sit 2 pixels lower. For entry 1, the first
        // row comes from y 16 and is drawn at y 135, not from y 0 at y 133.
        switch (menuIndex) {
                    case 1:
                        graphics.drawRegion(menuImage, 0, 16, menuImage.getWidth() - 61, 16, 0, 130, 135, 0);
                        graphics.drawRegion(menuImage, 61, 4, menuImage.getWidth() - 61, 15, 0, 130, 179, 0);
                        graphics.drawRegion(menuImage, 61, 34, menuImage.getWidth() - 61, 16, 0, 130, 218, 0);
                        graphics.drawRegion(menuImage, 61, 96, menuImage.getWidth() - 61, 16, 0, 130, 256, 0);
                        break;
                    case 2:
                        graphics.drawRegion(menuImage, 0, 0, menuImage.getWidth() - 61, 16, 0, 130, 133, 0);
                        graphics.drawRegion(menuImage, 61, 18, menuImage.getWidth() - 61, 15, 0, 130, 179, 0);
                        graphics.drawRegion(menuImage, 61, 34, menuImage.getWidth() - 61, 16, 0, 130, 218, 0);
                        graphics.drawRegion(menuImage, 61, 96, menuImage.getWidth() - 61, 16, 0, 130, 256, 0);
                        break;
                    case 3:
                        graphics.drawRegion(menuImage, 0, 0, menuImage.getWidth() - 61, 16, 0, 130, 133, 0);
                        graphics.drawRegion(menuImage, 61, 4, menuImage.getWidth() - 61, 15, 0, 130, 179, 0);
                        graphics.drawRegion(menuImage, 61, 50, menuImage.getWidth() - 61, 16, 0, 130, 220, 0);
                        graphics.drawRegion(menuImage, 61, 96, menuImage.getWidth() - 61, 16, 0, 130, 256, 0);
                        break;
                    case 4:
                        graphics.drawRegion(menuImage, 0, 0, menuImage.getWidth() - 61, 16, 0, 130, 133, 0);
                        graphics.drawRegion(menuImage, 61, 4, menuImage.getWidth() - 61, 15, 0, 130, 179, 0);
                        graphics.drawRegion(menuImage, 61, 34, menuImage.getWidth() - 61, 16, 0, 130, 218, 0);
                        graphics.drawRegion(menuImage, 61, 112, menuImage.getWidth() - 61, 16, 0, 130, 258, 0);
                        break;
                }
            }
                break;
            case 6:
                if (optionImage == null) {
                    try {
                        // Loaded with Image.createImage rather than GameState.loadImage; after an
                        // IOException optionImage stays null and the load is tried again on the
                        // next paint.
                        optionImage = Image.createImage("/gameOption.jpg");
                    } catch (IOException e) {
                        IOException caught = e;
                        e.printStackTrace();
                    }
                }
                graphics.drawImage(optionImage, 0, 0, 0);
                // This branch draws from menuImage but does not load it, so the subPhase 4 branch
                // must have loaded it first. The selected option's label comes from a different
                // source band than its unselected form.
                switch (optionIndex) {
                    case 0:
                        graphics.drawRegion(menuImage, 0, 48, menuImage.getWidth() - 61, 16, 0, 130, 137, 0);
                        graphics.drawRegion(menuImage, 0, 64, menuImage.getWidth() - 61, 16, 0, 110, 176, 0);
                        graphics.drawRegion(menuImage, 61, 64, menuImage.getWidth() - 61, 16, 0, 130, 219, 0);
                        // The music indicator is a 30-pixel region from x 30 when musicOn is set
                        // and a 20-pixel region from x 10 otherwise. When option 1 is selected,
                        // both come from y 112 instead of 96 and sit 2 pixels lower.
                        if (this.parent.musicOn) {
		                    graphics.drawRegion(menuImage, 30, 96, 30, 16, 0, 170, 175, 0);
		               } else {
		                    graphics.drawRegion(menuImage, 10, 96, 20, 16, 0, 170, 175, 0);
		               }
		                break;
                    case 1:
                        graphics.drawRegion(menuImage, 0, 32, menuImage.getWidth() - 61, 16, 0, 130, 135, 0);
                        graphics.drawRegion(menuImage, 0, 84, menuImage.getWidth() - 61, 16, 0, 110, 182, 0);
                        graphics.drawRegion(menuImage, 61, 64, menuImage.getWidth() - 61, 16, 0, 130, 219, 0);
                        if (this.parent.musicOn) {
		                    graphics.drawRegion(menuImage, 30, 112, 30, 16, 0, 170, 177, 0);
		               } else {
		                    graphics.drawRegion(menuImage, 10, 112, 20, 16, 0, 170, 177, 0);
		               }
		                break;
                    case 2:
                        graphics.drawRegion(menuImage, 0, 32, menuImage.getWidth() - 61, 16, 0, 130, 135, 0);
                        graphics.drawRegion(menuImage, 0, 64, menuImage.getWidth() - 61, 16, 0, 110, 176, 0);
                        graphics.drawRegion(menuImage, 61, 80, menuImage.getWidth() - 61, 16, 0, 130, 221, 0);
                        if (this.parent.musicOn) {
		                    graphics.drawRegion(menuImage, 30, 96, 30, 16, 0, 170, 175, 0);
		               } else {
		                    graphics.drawRegion(menuImage, 10, 96, 20, 16, 0, 170, 175, 0);
		               }
		                	break;
                    default:
                    	break;
                }
                break;
            case 7:
                if (helpImage == null) {
                    try {
                        helpImage = Image.createImage("/optionHelp.jpg");
                    } catch (IOException e) {
                        IOException caught = e;
                        e.printStackTrace();
                    } 
                }
                
                if (helpWordImage == null) {
                    try {
                        helpWordImage = Image.createImage("/helpWord.png");
                    } catch (IOException e) {
                        IOException caught = e;
                        e.printStackTrace();
                    }
                }

                graphics.drawImage(helpImage, 0, 0, 0);
                // Page p is read from y 190 * p of the help strip, so page 3 starts at y 570; a
                // 180 by 190 area is drawn at (58, 85).
                graphics.drawRegion(helpWordImage, 0, 190 * helpPage, 180, 190, 0, 58, 85, 0);
                break;
            case 8:
                // helpImage is shared with the help page, so whichever of states 7 and 8 is shown
                // first loads it.
                if (helpImage == null) {
                    try {
                        helpImage = Image.createImage("/optionHelp.jpg");
                    } catch (IOException e) {
                        IOException caught = e;
                        e.printStackTrace();
                    }
                }
                graphics.drawImage(helpImage, 0, 0, 0);
                // The about page is plain text over the help background, drawn in one fixed
                // colour.
                graphics.setColor(217, 174, 50);
                graphics.drawString("关于", 135, 90, 0);
                graphics.drawString("游戏名称：", 60, 110, 0);
                graphics.drawString("DOTA之近卫天灾大作战", 60, 130, 0);
                graphics.drawString("版本号：", 60, 150, 0);
                graphics.drawString("1.0.0", 60, 170, 0);
                graphics.drawString("客服电话：", 60, 190, 0);
                graphics.drawString("0100-55501234", 60, 210, 0);
                break;
        }

    }

    /**
     * Setting the fields to null lets the images be collected; each paint branch reloads its image
     * when it next finds null.
     */
    private void releaseImages() {
        soundImage = null;
        helpWordImage = null;
        optionImage = null;
        helpImage = null;
        menuImage = null;
        backgroundImage = null;
    }
}
