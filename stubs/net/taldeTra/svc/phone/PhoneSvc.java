// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.phone;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneSvc {
    public interface CallState {
        /** Hands the id of each current call to the collection. */
        void getSnapshot(IntegerCollection ids);
    }

    private final Map<Integer, PhoneCall> calls = new ConcurrentHashMap<>();

    public void addCall(Integer id, PhoneCall call) {
        calls.put(id, call);
    }

    public void removeCall(Integer id) {
        calls.remove(id);
    }

    public CallState getPhoneCallState() {
        return ids -> calls.keySet().forEach(ids::add);
    }

    public PhoneCall locateCallById(Integer id) {
        return calls.get(id);
    }
}
