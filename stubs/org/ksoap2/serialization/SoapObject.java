/* Stand-in for ksoap2-android, which no registry here serves: a SOAP element and its named children. */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public String getPropertyAsString(String name) {
        // Unknown names throw IndexOutOfBoundsException here, not ksoap2's illegal-property
        // RuntimeException.
        return values.get(names.indexOf(name)).toString();
    }
}
