/* Stand-in for ksoap2-android, which no registry here serves: SOAP 1.1, the one version written. */
package org.ksoap2;

/**
 * This stub defines only VER11; ksoap2 also has VER10 and VER12.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
