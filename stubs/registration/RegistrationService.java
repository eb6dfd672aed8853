/*
 * Stand-in for the registration service at http://api.example/ReddemAppRegistration.asmx, which can't be had here:
 * answers the SOAP 1.1 call "Registrations" and keeps the registrations in memory, one per email.
 */
package registration;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class RegistrationService {
    static final String NAMESPACE = "http://tempuri.org/";
    static final String[] FIELDS = {"Name", "MobileNo", "Email", "Password", "City", "State", "Country", "PaymentMethod"};

    /** Each registration's fields, by email. */
    public final Map<String, Map<String, String>> registrations = new HashMap<>();

    public static void main(String[] args) throws IOException {
        new RegistrationService().start(Integer.parseInt(args[0]));
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/ReddemAppRegistration.asmx", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            if (!("\"" + NAMESPACE + "Registrations\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
                throw new IllegalArgumentException("unknown SOAPAction");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(in);
            for (String field : FIELDS) {
                Node node = request.getElementsByTagNameNS(NAMESPACE, field).item(0);
                fields.put(field, node == null ? "" : node.getTextContent());
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        String message = "Success";
        String code = "";
        synchronized (registrations) {
            if (registrations.containsKey(fields.get("Email"))) {
                message = "Email Id is already registered";
            } else {
                code = String.format("%.4s%04d", fields.get("Name").replaceAll("[^A-Za-z]", "").toUpperCase(), registrations.size() + 1);
                registrations.put(fields.get("Email"), fields);
            }
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><RegistrationsResponse xmlns=\"" + NAMESPACE + "\"><RegistrationsResult><Message>" + message
                + "</Message><ReferalCode>" + code + "</ReferalCode></RegistrationsResult></RegistrationsResponse></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
