// Shared by the speech stand-ins (recognisers and synthesisers): callbacks scheduled on the main
// looper at given delays, which can be paused, resumed, cut short (remaining steps run at once,
// in order) or dropped.
package stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class Timeline {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final List<Runnable> pending = new ArrayList<>();
    private final List<Long> due = new ArrayList<>();
    private long pausedAt = -1;

    public synchronized Timeline at(long delayMs, final Runnable step) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                synchronized (Timeline.this) {
                    int i = pending.indexOf(this);
                    if (i < 0) return;
                    pending.remove(i);
                    due.remove(i);
                }
                step.run();
            }
        };
        pending.add(wrapped);
        due.add(SystemClock.uptimeMillis() + delayMs);
        if (pausedAt < 0) main.postDelayed(wrapped, delayMs);
        return this;
    }

    public synchronized boolean isRunning() {
        return !pending.isEmpty();
    }

    public synchronized void pause() {
        if (pausedAt >= 0) return;
        pausedAt = SystemClock.uptimeMillis();
        for (Runnable r : pending) main.removeCallbacks(r);
    }

    public synchronized void resume() {
        if (pausedAt < 0) return;
        long shift = SystemClock.uptimeMillis() - pausedAt;
        pausedAt = -1;
        for (int i = 0; i < pending.size(); i++) {
            due.set(i, due.get(i) + shift);
            main.postAtTime(pending.get(i), due.get(i));
        }
    }

    /** Runs every remaining step now (posted, in order). */
    public synchronized void finishNow() {
        pausedAt = -1;
        for (Runnable r : pending) {
            main.removeCallbacks(r);
            main.post(r);
        }
    }

    public synchronized void cancel() {
        for (Runnable r : pending) main.removeCallbacks(r);
        pending.clear();
        due.clear();
        pausedAt = -1;
    }
}
