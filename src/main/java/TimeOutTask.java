import java.util.Timer;
import java.util.TimerTask;

/**
 * Stops the search thread when the time limit is reached, so the best move of the last whole
 * depth is played, and cancels its timer so no timer thread outlives the game.
 */
public class TimeOutTask extends TimerTask
{
    private Thread thread;
    private Timer timer;

    public TimeOutTask(Thread thread, Timer timer)
    {
        this.thread = thread;
        this.timer = timer;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run()
    {
        // The search never checks the clock, so it is stopped from outside (works up to Java 19).
        thread.stop();
        // Cancelling from inside a running task is allowed: that execution finishes and the timer
        // runs nothing after it.
        timer.cancel();
    }
}
