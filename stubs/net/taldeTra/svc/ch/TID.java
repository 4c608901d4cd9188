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

    public void done() {
        end(100, null, null);
    }

    public void fail(String reason, Exception exception) {
        end(101, reason, exception);
    }

    private synchronized void end(int status, String reason, Exception exception) {
        this.status = status;
        this.failedReason = reason;
        this.exception = exception;
        notifyAll();
    }
}
