package org.taldeTra.drm.oma;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import net.taldeTra.TaldeTraPlatform;
import net.taldeTra.drm.oma.*;
import net.taldeTra.information.Handle;
import net.taldeTra.svc.ch.ContentManager;
import net.taldeTra.svc.phone.PhoneCall;
import net.taldeTra.svc.phone.PhoneSvc;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TransactionListenerImplTest {
    private static final String UI_TASK = "application/vnd.taldetra.drm.uitask";
    private static final long HOUR = 60 * 60 * 1000;
    private final ContentManager cm = (ContentManager)TaldeTraPlatform.getService(ContentManager.class);
    private final PhoneSvc phone = (PhoneSvc)TaldeTraPlatform.getService(PhoneSvc.class);
    private final TransactionListenerImpl listener = new TransactionListenerImpl();
    private final List<String> verbs = new CopyOnWriteArrayList<>();
    private final long now = System.currentTimeMillis();

    /** Registers a UI task that records its verb and ends failed with the reason, or with an exception when null. */
    private void endTasks(String reason) {
        cm.register(UI_TASK, (uri, verb, tid) -> {
            verbs.add(verb);
            tid.fail(reason, (reason == null) ? new IllegalStateException("task failed") : null);
        });
    }

    /** Calls operationStarted on content whose rights hold these constraints (other objects are held as they are). */
    private boolean started(Object... held) {
        List<Handle> rights = new ArrayList<>();
        for (Object o : held) {
            rights.add(new Handle((o instanceof Constraint) ? new Rights(Map.of("play", (Constraint)o)) : o));
        }
        TransactionEvent event = new TransactionEvent(new Content("file:///song.dcf", rights), "play");
        listener.operationStarted(event);
        return event.getAnswer();
    }

    @AfterEach
    void endCall() {
        phone.removeCall(1);
    }

    @Test
    void keepsQuietWhileSomeRightsLastADayOrMoreThanOneUse() {
        endTasks("cancel");
        assertTrue(started(new IntervalConstraint(now, 24 * HOUR)));
        assertTrue(started(new DateTimeConstraint(new Date(now + 25 * HOUR))));
        assertTrue(started(new CountConstraint(3, 1)));
        assertTrue(started(new CountConstraint(1, 0), new CountConstraint(5, 0)));
        assertTrue(started("not rights", new CountConstraint(5, 0)));
        assertTrue(started());
        assertEquals(List.of(), verbs);
    }

    @Test
    void asksWhenAllRightsEndWithinADayOrAfterOneUse() {
        endTasks("cancel");
        assertFalse(started(new IntervalConstraint(0, 48 * HOUR)));
        assertFalse(started(new IntervalConstraint(now, 23 * HOUR)));
        assertFalse(started(new DateTimeConstraint(new Date(now + 23 * HOUR))));
        assertFalse(started(new DateTimeConstraint(null)));
        assertFalse(started(new CountConstraint(2, 1)));
        assertFalse(started("not rights"));
        assertEquals(Collections.nCopies(6, "lastUsage"), verbs);
    }

    @Test
    void answersFromHowTheTaskEnded() {
        endTasks("continue");
        assertTrue(started(new CountConstraint(1, 0)));
        endTasks("cancel");
        assertFalse(started(new CountConstraint(1, 0)));
        endTasks(null);
        assertFalse(started(new CountConstraint(1, 0)));
        assertEquals(3, verbs.size());
    }

    @Test
    void asksNothingWhileAnIncomingCallRings() {
        endTasks("cancel");
        phone.addCall(1, new PhoneCall(-1, 1, 4, true));
        assertTrue(started(new CountConstraint(1, 0)));
        for (PhoneCall other : List.of(new PhoneCall(-1, 1, 4, false), new PhoneCall(-1, 1, 3, true),
                new PhoneCall(0, 1, 4, true), new PhoneCall(-1, 2, 4, true))) {
            phone.addCall(1, other);
            assertFalse(started(new CountConstraint(1, 0)));
        }
        assertEquals(4, verbs.size());
    }

    @Test
    void requestProhibitedReturnsOnceTheNoRightsTaskEnds() {
        cm.register(UI_TASK, (uri, verb, tid) -> {
            LockSupport.parkNanos(200_000_000L);
            verbs.add(verb + " " + uri);
            tid.done();
        });
        listener.requestProhibited(new TransactionEvent(new Content("file:///song.dcf", List.of()), "play"));
        assertEquals(List.of("noRights file:///song.dcf"), verbs);
    }
}
