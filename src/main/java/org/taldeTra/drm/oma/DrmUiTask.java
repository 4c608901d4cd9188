package org.taldeTra.drm.oma;

import java.net.URI;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import net.taldeTra.svc.ch.ContentManager;
import net.taldeTra.svc.ch.TID;

/**
 * The DRM UI task: tells the user that a request is prohibited (noRights), or asks whether to continue
 * (lastUsage) and ends failed with the reason "continue" or "cancel", which the listener reads.
 */
public class DrmUiTask implements ContentManager.Task {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org.taldeTra.drm.oma.resources");

    public void run(URI uri, String verb, TID tid) {
        if ("noRights".equals(verb)) {
            showDialog("RequestProhibitedTitle", "RequestProhibited", "OK");
            tid.done();
        }
        else if ("lastUsage".equals(verb)) {
            int button = showDialog("LastUsageTitle", "LastUsage", "Continue", "Cancel");
            tid.fail((button == 0) ? "continue" : "cancel", null);
        }
        else {
            throw new IllegalArgumentException("Unknown verb " + verb);
        }
    }

    /** Shows a dialog with the texts of these keys; returns the button pressed, or -1 when it was closed. */
    private int showDialog(String title, String message, String... buttons) {
        Object[] options = Arrays.stream(buttons).map(bundle::getString).toArray();
        return JOptionPane.showOptionDialog(null, bundle.getString(message), bundle.getString(title),
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
    }
}
