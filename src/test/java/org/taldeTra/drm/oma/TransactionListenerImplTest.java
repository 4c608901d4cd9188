/*
 * Tests TransactionListenerImpl by registering, in place of the UI task, a lambda that records
 * each verb and fails the TID with a chosen reason, then checking the answer left on the event and
 * which verbs were asked. event(...) turns constraints into one rights object each, so every test
 * sets up the exact rights it needs. Every test registers its own task before calling the
 * listener, and calls added under id 1 are removed after each test. The last two tests use the
 * real DrmUiTask and press its Swing dialog from the test thread while the listener runs on the
 * common pool.
 */
package org.taldeTra.drm.oma;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;

import javax.swing.*;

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
    private final ResourceBundle bundle = ResourceBundle.getBundle("org.taldeTra.drm.oma.resources");
    /**
     * Items are added from inside the task, which need not run on the test thread, so the list is
     * thread-safe.
     */
    private final List<String> verbs = new CopyOnWriteArrayList<>();
    /**
     * Taken once per test; the time-based constraints are built relative to it.
     */
    private final long now = System.currentTimeMillis();

    /** A UI task that records its verb and fails with the reason, or with an exception when null. */
    private void endTasks(String reason) {
        cm.register(UI_TASK, (uri, verb, tid) -> {
            verbs.add(verb);
            // A null reason fails with an exception and no reason, and a non-null reason fails
            // with no exception.
            tid.fail(reason, (reason == null) ? new IllegalStateException("task failed") : null);
        });
    }

    /** An event on rights with these constraints (other objects held as they are). */
    private static TransactionEvent event(Object... held) {
        List<Handle> rights = new ArrayList<>();
        for (Object o : held) {
            // Constraints are wrapped in a rights object under "play"; anything else, such as a
            // String or a ready-made rights object, is held as it is, so non-rights handles can be
            // tested.
            rights.add(new Handle((o instanceof Constraint) ? new Rights(Map.of("play", (Constraint)o)) : o));
        }
        return new TransactionEvent(new Content("file:///song.dcf", rights), "play");
    }

    private boolean started(Object... held) {
        TransactionEvent event = event(held);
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
        // An interval started now lasting 24 hours, an end 25 hours away and 3 uses with 1 used (2
        // left) all count as lasting long enough.
        assertTrue(started(new IntervalConstraint(now, 24 * HOUR)));
        assertTrue(started(new DateTimeConstraint(new Date(now + 25 * HOUR))));
        assertTrue(started(new CountConstraint(3, 1)));
        // One rights object with uses to spare is enough, even next to one that has a single use
        // left.
        assertTrue(started(new CountConstraint(1, 0), new CountConstraint(5, 0)));
        assertTrue(started("not rights", new CountConstraint(5, 0)));
        // A rights object with no "play" constraint, and content with no rights at all, also ask
        // nothing.
        assertTrue(started(new Rights(Map.of())));
        assertTrue(started());
        assertEquals(List.of(), verbs);
    }

    @Test
    void asksWhenAllRightsEndWithinADayOrAfterOneUse() {
        endTasks("cancel");
        // An interval that has not started (start 0) still leads to asking, even with 48 hours.
        assertFalse(started(new IntervalConstraint(0, 48 * HOUR)));
        assertFalse(started(new IntervalConstraint(now, 23 * HOUR)));
        assertFalse(started(new DateTimeConstraint(new Date(now + 23 * HOUR))));
        // A null end date leads to asking too.
        assertFalse(started(new DateTimeConstraint(null)));
        assertFalse(started(new CountConstraint(2, 1)));
        assertFalse(started("not rights"));
        // Each of the six cases launched the task once with "lastUsage", and "cancel" made each
        // answer false.
        assertEquals(Collections.nCopies(6, "lastUsage"), verbs);
    }

    @Test
    void answersFromHowTheTaskEnded() {
        endTasks("continue");
        // "continue" gives true; "cancel" and a failure with only an exception both give false.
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
        // While this incoming call is held under id 1, no question is asked and the answer stays
        // true.
        phone.addCall(1, new PhoneCall(-1, 1, 4, true));
        assertTrue(started(new CountConstraint(1, 0)));
        // Each of these calls differs from the ringing one in a single field (not incoming, state
        // 3, parent 0, type 2), and each one still leads to asking.
        for (PhoneCall other : List.of(new PhoneCall(-1, 1, 4, false), new PhoneCall(-1, 1, 3, true),
                new PhoneCall(0, 1, 4, true), new PhoneCall(-1, 2, 4, true))) {
            phone.addCall(1, other);
            assertFalse(started(new CountConstraint(1, 0)));
        }
        // Only the four other calls led to a question.
        assertEquals(4, verbs.size());
    }

    @Test
    void noRightsDialogTellsTheUserUntilOk() throws Exception {
        pressInDialog(() -> listener.requestProhibited(event()), "RequestProhibitedTitle", "RequestProhibited", "OK");
    }

    @Test
    void lastUsageDialogAnswersContinue() throws Exception {
        TransactionEvent event = event(new CountConstraint(1, 0));
        // Set to false first, so the true checked below can only come from pressing Continue.
        event.setAnswer(false);
        pressInDialog(() -> listener.operationStarted(event), "LastUsageTitle", "LastUsage", "Continue");
        assertTrue(event.getAnswer());
    }

    /** Calls the listener with the real UI task: its dialog holds it until the button is pressed. */
    private void pressInDialog(Runnable call, String title, String message, String button) throws Exception {
        cm.register(UI_TASK, new DrmUiTask());
        // Runs the call on the common pool because the dialog blocks it until a button is pressed.
        Future<?> called = ForkJoinPool.commonPool().submit(call);
        // Polls up to 100 times at 100 ms intervals, about ten seconds, and stops early if the
        // call ends without showing a dialog.
        for (int tries = 0; (tries < 100) && !called.isDone(); tries++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && (w instanceof JDialog d) && d.getTitle().equals(bundle.getString(title))) {
                    // The option pane is the first child of the dialog's content pane.
                    JOptionPane pane = (JOptionPane)d.getContentPane().getComponent(0);
                    assertEquals(bundle.getString(message), pane.getMessage());
                    // The call must still be blocked while the dialog shows.
                    assertFalse(called.isDone());
                    // Clicks on the Swing event thread and waits for the click to be handled.
                    SwingUtilities.invokeAndWait(() -> button(pane, bundle.getString(button)).doClick());
                    // Waits up to ten seconds for the listener call to return, and rethrows
                    // anything it threw.
                    called.get(10, TimeUnit.SECONDS);
                    return;
                }
            }
        }
        fail("No dialog " + bundle.getString(title));
    }

    private static JButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            // Searches depth first, going into each child that is not the wanted button; gives
            // null when no button has the text.
            JButton b = ((k instanceof JButton j) && j.getText().equals(text)) ? j : button((Container)k, text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
