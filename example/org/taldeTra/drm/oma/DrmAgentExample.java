/*
 * Builds one event for a "play" operation on a single content URI from the command line, hands it
 * to TransactionListenerImpl and prints the answer the listener leaves on it. DrmUiTask is
 * registered for the UI task type first, so a dialog can be shown if one is launched. args[0]
 * picks the listener method, and each later argument either adds a ringing call or adds one rights
 * object.
 */
package org.taldeTra.drm.oma;

import java.util.*;

import net.taldeTra.TaldeTraPlatform;
import net.taldeTra.drm.oma.*;
import net.taldeTra.information.Handle;
import net.taldeTra.svc.ch.ContentManager;
import net.taldeTra.svc.phone.PhoneCall;
import net.taldeTra.svc.phone.PhoneSvc;

/** Plays the platform's DRM agent for one event, built from the arguments that README.md gives. */
public class DrmAgentExample {
    /**
     * One hour in milliseconds, 3,600,000; "hours" arguments are multiplied by it.
     */
    private static final long HOUR = 60 * 60 * 1000;

    public static void main(String[] args) {
        ContentManager cm = (ContentManager)TaldeTraPlatform.getService(ContentManager.class);
        cm.register("application/vnd.taldetra.drm.uitask", new DrmUiTask());
        TransactionListener listener = new TransactionListenerImpl();
        List<Handle> rights = new ArrayList<>();
        long now = System.currentTimeMillis();

        // Starts at 1 because args[0] picks the listener method, so at least one argument is
        // required.
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split(":");
            // "ring" adds no rights: it puts an incoming call under id 1, and a second "ring"
            // replaces it.
            if (a[0].equals("ring")) {
                ((PhoneSvc)TaldeTraPlatform.getService(PhoneSvc.class)).addCall(1, new PhoneCall(-1, 1, 4, true));
                continue;
            }
            Constraint c = switch (a[0]) {
                // count:3:1 gives at most 3 uses with 1 already used; a missing field throws
                // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
                case "count" -> new CountConstraint(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                // interval:started:24 gives (now, 86,400,000); any other second field gives start
                // time 0.
                case "interval" -> new IntervalConstraint(a[1].equals("started") ? now : 0, Long.parseLong(a[2]) * HOUR);
                // date:25 gives an end date 90,000,000 ms after now.
                case "date" -> new DateTimeConstraint(new Date(now + Long.parseLong(a[1]) * HOUR));
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            };
            // Each argument becomes its own rights object, whose only constraint is keyed "play"
            // to match the event's operation.
            rights.add(new Handle(new Rights(Map.of("play", c))));
        }

        TransactionEvent event = new TransactionEvent(new Content("file:///example.dcf", rights), "play");
        // Any first argument other than "prohibited" starts the operation instead.
        if (args[0].equals("prohibited")) {
            listener.requestProhibited(event);
        }
        else {
            listener.operationStarted(event);
        }
        System.out.println("answer: " + event.getAnswer());
    }
}
