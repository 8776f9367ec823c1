/*
 * Builds a query string from the params, opens the URL with the given method, and reads the body
 * through XmlParser.readBody before parsing it as JSON.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/** Requests a URL and parses its body as a JSON object. */
public class JsonFetcher {

	/**
	 * The params ("name=value" pairs) become the query when there are any. Returns null when the
	 * server can't be reached or the body isn't JSON.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<?> params) {
		StringBuilder query = new StringBuilder();
		for (Object param : params) {
			// Each param's toString is appended as it is: the two params "a=1" and "b=2" give
			// "?a=1&b=2".
			query.append(query.length() == 0 ? "?" : "&").append(param);
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setRequestMethod(method);
			return new JSONObject(XmlParser.readBody(connection));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
