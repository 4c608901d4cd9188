package org.taldeTra.drm.oma;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import net.taldeTra.TaldeTraPlatform;
import net.taldeTra.drm.DrmException;
import net.taldeTra.drm.oma.Constraint;
import net.taldeTra.drm.oma.CountConstraint;
import net.taldeTra.drm.oma.DateTimeConstraint;
import net.taldeTra.drm.oma.IntervalConstraint;
import net.taldeTra.drm.oma.Rights;
import net.taldeTra.drm.oma.TransactionEvent;
import net.taldeTra.drm.oma.TransactionListener;
import net.taldeTra.information.Handle;
import net.taldeTra.information.InformationServiceException;
import net.taldeTra.svc.ch.ContentManager;
import net.taldeTra.svc.ch.TID;
import net.taldeTra.svc.phone.IntegerCollection;
import net.taldeTra.svc.phone.PhoneCall;
import net.taldeTra.svc.phone.PhoneSvc;

public class TransactionListenerImpl implements TransactionListener {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org.taldeTra.drm.oma.resources");
    private static final int HOURS_24 = 24 * 60 * 60 * 1000;

    /**
    * Called when a requested operation on the content of the event is prohibited. Launches the DRM UI
    * task that informs the user and waits for it to finish.
    * @param event an object that contains all information about the transaction
    */
    public void requestProhibited(TransactionEvent event) {
        ContentManager cm = (ContentManager)TaldeTraPlatform.getService(ContentManager.class);
        TID tid = cm.launch(URI.create(event.getContent().getURIString()), "noRights", "application/vnd.taldetra.drm.uitask");
        
        synchronized (tid) {
            while (tid.getStatus() < 100) {
                try {
                    tid.wait();
                }
                catch (InterruptedException ix) {
                    ix.printStackTrace();
                    break;
                }
            }

            if (tid.getStatus() == 101) {
                tid.getException().printStackTrace();
            }
        }
    }

    /**
    * Called before an operation on the content of the event starts. If the rights are about to run out,
    * the user is asked through the DRM UI task whether to continue, unless an incoming call is ringing.
    * @param event an object that contains all information about the transaction
    */
    public void operationStarted(TransactionEvent event) {
        boolean showDialog = true;

        try {
            Collection cols = event.getContent().getRightsCollection();
            Rights r = null;
            Constraint c = null;
            
            //
            // Check if we need to show an appropriate dialog
            //
            if ((cols != null) && (!cols.isEmpty())) {
                Iterator iter = cols.iterator();
                
                while (iter.hasNext()) {
                    try {
                        r = (Rights)((Handle)iter.next()).getTypedObject(Rights.class);
                    }
                    catch (InformationServiceException iix) {
                        continue;
                    }
    
                    c = r.getConstraint(event.getOperation());
                    
                    if (c instanceof IntervalConstraint) {
                        IntervalConstraint ic = (IntervalConstraint)c;
                        
                        if ((ic.getStartTimeMillis() > 0) && (ic.getDurationMillis() >= HOURS_24)) {
                            //
                            // Started interval lasting at least 24 hours
                            //
                            showDialog = false;
                            break;
                        } 
                    }
                    else if (c instanceof DateTimeConstraint) {
                        DateTimeConstraint dc = (DateTimeConstraint)c;
                        Date endTime = dc.getEndDate();
                        long now = System.currentTimeMillis(); 
                        
                        if ((endTime != null) && ((endTime.getTime() - now) >= HOURS_24)) {
                            //
                            // We're good for 24 hours
                            //
                            showDialog = false;
                            break;
                        }
                    }
                    else if (c instanceof CountConstraint) {
                        CountConstraint cc = (CountConstraint)c;
                        int usesLeft = cc.getMaxUsages() - cc.getUsages();
                        
                        if (usesLeft > 1) {
                            showDialog = false;
                            break;
                        }
                    }
                    else {
                        showDialog = false;
                        break;
                    }
                }
            }
            else {
                showDialog = false;
            }
        }
        catch (DrmException dx) {
            dx.printStackTrace();
        }
        
        //
        // Launch a UI task to prompt the user
        //
        if ((showDialog) && (!incomingCallInProgress())) {
            ContentManager cm = (ContentManager)TaldeTraPlatform.getService(ContentManager.class);
            TID tid = cm.launch(URI.create(event.getContent().getURIString()), "lastUsage", "application/vnd.taldetra.drm.uitask");
            
            synchronized (tid) {
                while (tid.getStatus() < 100) {
                    try {
                        tid.wait();
                    }
                    catch (InterruptedException ix) {
                        ix.printStackTrace();
                        break;
                    }
                }
    
                if (tid.getStatus() == 101) {
                    String fReason = tid.getFailedReason();
                    if (fReason == null) {
                        tid.getException().printStackTrace();
                        fReason = "cancel";
                    }
                    event.setAnswer("continue".equals(fReason));
                }
            }
        }
    }
    
    /**
     * Call this method to figure out if there is an incoming phone call
     */
    private boolean incomingCallInProgress() {
        final int[]      nCalls = new int[1];
        final PhoneSvc   phSvc  = (PhoneSvc)TaldeTraPlatform.getService(PhoneSvc.class);
        
        phSvc.getPhoneCallState().getSnapshot(new IntegerCollection() {
                public void add(Integer id) {
                    PhoneCall p = phSvc.locateCallById(id);
    
                    if (p == null) {
                        return;
                    }
                    
                    if (p.parent() != -1) {
                        return;
                    }
                    
                    if (p.callType() == 2) {
                        return;
                    }
                    
                    if ((p.state() == 4) && p.incoming()) {
                        nCalls[0] += 1;    
                    }
                }
            }
        );
        
        return (nCalls[0] > 0);
    }

    /**
    * Does nothing.
    * @param event an object that contains all information about the transaction
    */
    public void operationEnded(TransactionEvent event) {
    }

    /**
    * Does nothing.
    * @param event an object that contains all information about the transaction
    */
    public void rightsUsed(TransactionEvent event) {
    }
}
