/*
 * Requests a route between two coordinates for a travel mode and parses the XML reply into a DOM
 * Document. It then reads the step points and the first leg's distance from that document.
 * getDocument does blocking network I/O; the other two methods only read the Document they are
 * given.
 */
package com.bratedor.customer.utils;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the Google Directions XML service for a route and reads its points and distance.
 */
public class GMapV2Direction {

    public Document getDocument(LatLng start, LatLng end, String mode) throws Exception {
        // Coordinates go in with Double's default string form, e.g. origin=-6.2,106.8. mode is
        // appended without encoding.
        String url = "https://maps.googleapis.com/maps/api/directions/xml?"
                + "origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        InputStream in = new URL(url).openStream();
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * The route's points: where each step starts and, after the last, where it ends.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            points.add(readLocation(step, "start_location"));
            // For three steps the loop yields four points: three starts plus the last step's end.
            // A document with no steps gives an empty list.
            if (i == steps.getLength() - 1) {
                points.add(readLocation(step, "end_location"));
            }
        }
        return points;
    }

    /**
     * The whole leg's distance in metres, 0 when the document holds no leg.
     */
    public int getDistanceValue(Document doc) {
        NodeList legs = doc.getElementsByTagName("leg");
        if (legs.getLength() == 0) {
            return 0;
        }
        // Only the leg's direct children are checked. Each step holds its own distance element,
        // and a search by tag would reach those too.
        NodeList children = legs.item(0).getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if ("distance".equals(children.item(i).getNodeName())) {
                return Integer.parseInt(childText((Element) children.item(i), "value"));
            }
        }
        return 0;
    }

    private LatLng readLocation(Element step, String tag) {
        Element location = (Element) step.getElementsByTagName(tag).item(0);
        return new LatLng(Double.parseDouble(childText(location, "lat")),
                Double.parseDouble(childText(location, "lng")));
    }

    private String childText(Element parent, String tag) {
        // Takes the first descendant with the tag and trims it. A missing tag makes item(0) null,
        // and the call then throws NullPointerException.
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
