/*
 * Downloads text over HTTP and turns XML text into a DOM document. readBody is package-level, so
 * JsonFetcher reads bodies the same way. The fetch and parse methods print the stack trace and
 * return null on any failure.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Fetches an XML feed and reads values out of its elements. */
public class XmlParser {

	public XmlParser(Context context) {
	}

	/** The body of the URL, or null when it can't be had. */
	public String getXmlFromUrl(String url) {
		try {
			// The connection is left at its default method, GET.
			return readBody((HttpURLConnection) new URL(url).openConnection());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The whole body of the response, as UTF-8 text. */
	static String readBody(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream();
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return scanner.hasNext() ? scanner.next() : "";
		}
	}

	/** The parsed document, or null when the text isn't XML. */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The text of the element's first child of that tag, "" when there is none. */
	public String getValue(Element element, String tag) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, so a nested element with that tag can be the one returned.
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
