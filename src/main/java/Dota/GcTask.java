package Dota;

import java.util.TimerTask;

/**
 * Asks for a garbage collection each time DotaMidlet's timer runs it (every 6 s). The MIDlet
 * argument is not kept.
 */
final class GcTask extends TimerTask {

    GcTask(DotaMidlet midlet) {
    }

    public final void run() {
        System.gc();
    }
}
