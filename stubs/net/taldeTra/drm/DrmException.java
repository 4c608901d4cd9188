// Stand-in for the TaldeTra platform.
package net.taldeTra.drm;

public class DrmException extends Exception {
}
