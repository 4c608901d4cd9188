// Stand-in for the TaldeTra platform.
package net.taldeTra;

import net.taldeTra.svc.ch.ContentManager;
import net.taldeTra.svc.phone.PhoneSvc;

public final class TaldeTraPlatform {
    private static final ContentManager contentManager = new ContentManager();
    private static final PhoneSvc phoneSvc = new PhoneSvc();

    public static Object getService(Class service) {
        return (service == ContentManager.class) ? contentManager : (service == PhoneSvc.class) ? phoneSvc : null;
    }
}
