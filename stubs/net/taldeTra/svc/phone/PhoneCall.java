// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.phone;

public record PhoneCall(int parent, int callType, int state, boolean incoming) {
}
