package com.bratedor.customer.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlHelper {
    public static String extractXml(String msg, String attribute) {
        try {
            String start_attribute = "<" + attribute + ">";
            String end_attribute = "</" + attribute + ">";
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
}
