// Stand-in for the TaldeTra platform.
package net.taldeTra.information;

public class InformationServiceException extends Exception {
    public InformationServiceException(String message) {
        super(message);
    }
}
