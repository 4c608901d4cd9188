// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.ch;

/** A launched task: status below 100 while it runs, 100 when done, 101 when failed. */
public class TID {
    private int status;
    private String failedReason;
    private Exception exception;

    public synchronized int getStatus() {
        return status;
    }

    public synchronized String getFailedReason() {
        return failedReason;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized void done() {
        status = 100;
        notifyAll();
    }

    public synchronized void fail(String reason, Exception exception) {
        status = 101;
        failedReason = reason;
        this.exception = exception;
        notifyAll();
    }
}
