// Stand-in for the TaldeTra platform.
package net.taldeTra.svc.phone;

public interface IntegerCollection {
    void add(Integer id);
}
