package Dota;

import java.util.TimerTask;

/**
 * Asks for a garbage collection each time DotaMidlet's timer runs it (every 6 s).
 */
final class GcTask extends TimerTask {
    private final DotaMidlet midlet;

    GcTask(DotaMidlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        System.gc();
    }
}
