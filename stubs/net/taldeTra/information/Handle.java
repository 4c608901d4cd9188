// Stand-in for the TaldeTra platform.
package net.taldeTra.information;

public record Handle(Object object) {
    public Object getTypedObject(Class type) throws InformationServiceException {
        if (!type.isInstance(object)) {
            throw new InformationServiceException(type.getName());
        }
        return object;
    }
}
