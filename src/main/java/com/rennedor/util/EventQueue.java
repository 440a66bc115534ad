package com.rennedor.util;

import java.util.Vector;

/**
 * First-in first-out queue served by one worker thread. Input, page loads and network completions
 * are posted here, so all script code runs on that thread, one task at a time, and never while the
 * screen paints (each task holds the render lock). A task that throws is reported and the queue
 * goes on with the next one.
 */
public final class EventQueue implements Runnable {

    private static EventQueue instance;

    private final Vector tasks = new Vector();

    private EventQueue() {
    }

    /**
     * The worker thread is started with the first call.
     */
    public static synchronized EventQueue getInstance() {
        // Creation is synchronized, so only one instance and one worker thread ever exist.
        if (instance == null) {
            instance = new EventQueue();
            new Thread(instance, "EventQueue").start();
        }
        return instance;
    }

    public void post(Runnable task) {
        synchronized (tasks) {
            tasks.addElement(task);
            // Wakes the worker when it is waiting on an empty queue.
            tasks.notify();
        }
    }

    public void run() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                // A loop, not an if, so a wake with nothing queued waits again.
                while (tasks.isEmpty()) {
                    try {
                        tasks.wait();
                    } catch (InterruptedException e) {
                    }
                }
                task = (Runnable) tasks.elementAt(0);
                // The task is taken off under the lock but run outside it, so other threads can
                // post while it runs.
                tasks.removeElementAt(0);
            }
            // Held for the whole task, so painting never sees the page mid-change.
            synchronized (unnamed.BrowserScreen.renderLock) {
                try {
                    task.run();
                } catch (Throwable t) {
                    // Catching Throwable keeps the single worker alive; otherwise one failing task
                    // would stop all later ones.
                    t.printStackTrace();
                }
            }
        }
    }
}
