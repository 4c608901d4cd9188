// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.ch;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentManager {
    /** A task that handles a MIME type; it ends the TID it is given. */
    public interface Task {
        void run(URI uri, String verb, TID tid);
    }

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    public void register(String mimeType, Task task) {
        tasks.put(mimeType, task);
    }

    /** Runs the task registered for the MIME type on its own thread; the TID fails when the task throws or is none. */
    public TID launch(URI uri, String verb, String mimeType) {
        TID tid = new TID();
        Task task = tasks.get(mimeType);
        if (task == null) {
            tid.fail(null, new IllegalStateException("No task handles " + mimeType));
            return tid;
        }
        new Thread(() -> {
            try {
                task.run(uri, verb, tid);
            }
            catch (RuntimeException rx) {
                tid.fail(null, rx);
            }
        }).start();
        return tid;
    }
}
