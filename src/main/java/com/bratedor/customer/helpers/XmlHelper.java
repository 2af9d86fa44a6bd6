/*
 * String helpers for packet text: pulling one tag's content out with a regex, and escaping then
 * URL-encoding text for a packet.
 */
package com.bratedor.customer.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlHelper {
    public static String extractXml(String msg, String attribute) {
        try {
            String start_attribute = "<" + attribute + ">";
            String end_attribute = "</" + attribute + ">";
            // The lazy group stops at the first closing tag, so extractXml("<a>x</a><a>y</a>",
            // "a") returns "x"; '.' skips newlines, so multi-line content does not match and null
            // is returned.
            String pattern_text = start_attribute + "(.*?)" + end_attribute;

            Pattern pattern = Pattern.compile(pattern_text);
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find())
                return (matcher.group(1));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /** Escapes text for a packet's XML, then URL-encodes it, so it can stand in a request's body. */
    public static String encodePacketText(String text) throws UnsupportedEncodingException {
        // The ampersand is replaced first so the ampersands of the entities added after it are not
        // escaped again.
        String xml = text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
        return URLEncoder.encode(xml, "UTF-8");
    }
}
