/* Stand-in for ksoap2-android, which no registry here serves: writes the request's envelope and reads the answer's. */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean implicitTypes;
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored in this stub: write always produces a SOAP 1.1 envelope, where ksoap2
     * follows the given version.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The answer's result: the first child of the response element. */
    public Object getResponse() {
        // A Fault body is returned here like any response; ksoap2 throws it as a SoapFault
        // instead.
        return ((SoapObject) bodyIn).values.get(0);
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body><").append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            String value = String.valueOf(request.values.get(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            // No xsi:type attributes are ever written here; ksoap2 writes them when implicitTypes
            // is false.
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"").append('>').append(value).append("</").append(name).append('>');
        }
        return xml.append("</").append(request.name).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            bodyIn = ((SoapObject) read((Element) body)).values.get(0);
        } catch (ParserConfigurationException | SAXException | RuntimeException e) {
            throw new XmlPullParserException("not a SOAP answer: " + e.getMessage());
        }
    }

    /** An element with child elements becomes a SoapObject, any other its text. */
    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        return object.values.isEmpty() ? element.getTextContent() : object;
    }
}
