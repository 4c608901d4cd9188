// Stand-in for the TaldeTra platform.
package net.taldeTra.information;

public record Handle(Object object) {
    public Object getTypedObject(Class type) throws InformationServiceException {
        if (!type.isInstance(object)) {
            throw new InformationServiceException("Handle does not hold a " + type.getName());
        }
        return object;
    }
}
