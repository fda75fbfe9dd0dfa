/*
 * Thread that drops its own priority to 19 and then waits on its own monitor in a loop, ending
 * only when interrupted.
 */
package service.remote;

import android.os.Process;

public final class BackgroundWaitThread extends Thread {

    public BackgroundWaitThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
    }

    @Override
    public final void run() {
        Process.setThreadPriority(19);
        synchronized (this) {
            try {
                for (; ; ) {
                    this.wait();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

}
