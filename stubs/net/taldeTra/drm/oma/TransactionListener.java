// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

public interface TransactionListener {
    void requestProhibited(TransactionEvent event);

    void operationStarted(TransactionEvent event);

    void operationEnded(TransactionEvent event);

    void rightsUsed(TransactionEvent event);
}
