/* Stand-in for ksoap2-android, which no registry here serves: POSTs a SOAP 1.1 envelope and reads the answer into it. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    /**
     * debug is never read in this stub, so no request or response dump is kept as ksoap2 keeps
     * one.
     */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws HttpResponseException, IOException, XmlPullParserException {
        // No connect or read timeout is set here, where ksoap2 applies its default timeout.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new HttpResponseException("HTTP request failed, HTTP status: " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            envelope.parse(in);
        }
    }
}
