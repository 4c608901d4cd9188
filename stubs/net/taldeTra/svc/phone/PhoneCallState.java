// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.phone;

public interface PhoneCallState {
    /** Hands the id of each current call to the collection. */
    void getSnapshot(IntegerCollection ids);
}
