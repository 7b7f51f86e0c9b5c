package com.nd.android.pandareaderlib.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Small DOM helpers. */
public final class XmlUtils {
    private XmlUtils() {
    }

    /** The parsed document, or null when the stream is not XML; the stream is closed. */
    public static Document parse(InputStream in) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The direct child elements named name. */
    public static List<Element> getElements(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element && name.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The trimmed text of the first child element named name, else the attribute name, else null. */
    public static String getValue(Element parent, String name) {
        List<Element> list = getElements(parent, name);
        if (!list.isEmpty()) {
            return list.get(0).getTextContent().trim();
        }
        return parent.hasAttribute(name) ? parent.getAttribute(name) : null;
    }
}
