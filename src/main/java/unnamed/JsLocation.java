/*
 * Exposes the current history entry's URL to scripts as a location object, and turns script calls
 * and property writes into navigation through the static HistoryStack. Reads of pathname, search
 * and hash split the current URL with HistoryStack.splitUrl, using parts 0, 1 and 2. Writes
 * rebuild the URL from those same parts and pass it to HistoryStack.assign.
 */
package unnamed;

import java.util.Vector;

// The browser's location object available to scripting, i.e. window.location
public final class JsLocation implements NativeObject {

	private ScriptHost host;

	public final void init(ScriptHost host, Vector args) {
	}

	public JsLocation(HistoryStack history, ScriptHost host) {
		// Constructs an object describing the browser location and
		//	manipulating it.
		this.host = host;
	}

	// NativeObject
	public final JsValue get(String field) {
		if (field.equals("href")
			|| field.equals("hash")
			|| field.equals("pathname")
			|| field.equals("search")) {
			String href = ((HistoryEntry) HistoryStack.entries
				.elementAt(HistoryStack.currentIndex)).getUrl();
			JsValue result = null;
			// A current URL of zero or one character gives null for all four properties.
			if (href.length() > 1) {
				if (field.equals("href"))
					result = new JsValue(host, href);
				else {
					int i = (field.equals("pathname") ? 0
						: field.equals("search") ? 1 : field.equals("hash") ? 2 : -1);
					if (-1 != i) {
						String[] splitURL = HistoryStack.splitUrl(href);
						result = new JsValue(host, splitURL[i]);
					}
				}
			}
			return result;
		} else if (field.equals("assign") || field.equals("reload")
			|| field.equals("replace"))
			return new JsValue(host, new BoundMethod(host, this, field));
		else
			return null;
	}

	// NativeObject
	public final JsValue call(String func, Vector args) {
		// get hands out BoundMethod values naming assign, reload or replace. assign and replace
		// need exactly one argument, and reload needs none or a null list; otherwise
		// host.throwError reports Invalid arguments. replace reports Invalid URL when
		// HistoryStack.open returns false.
		if (func.equals("assign")) {
			if (null == args || 1 != args.size())
				host.throwError("Error", "Invalid arguments.");
			String href = ((JsValue) args.elementAt(0)).stringValue();
			HistoryStack.assign(href);
		} else if (func.equals("reload")) {
			if (null != args && 0 != args.size())
				host.throwError("Error", "Invalid arguments.");
			// reload passes HistoryStack.current() to load instead of going through assign.
			HistoryStack.load(HistoryStack.current());
		} else if (func.equals("replace")) {
			if (null == args || 1 != args.size())
				host.throwError("Error", "Invalid arguments.");
			String url = ((JsValue) args.elementAt(0)).stringValue();
			boolean result = HistoryStack.open(url, true);
			if (!result)
				host.throwError("Error", "Invalid URL.");
		}
		return null;
	}

	// NativeObject
	public final void put(String field, JsValue value) {
		if (null == value)
			host.throwError("Error", "Invalid arguments.");
		String valueStr = value.toStringValue().stringValue();
		String url = null;
		if (field.equals("href"))
			url = valueStr;
		else {
			String urlParts[] = HistoryStack.splitUrl(((HistoryEntry) HistoryStack.entries
				.elementAt(HistoryStack.currentIndex)).getUrl());
			// A missing marker is prepended, so hash "top" becomes "#top" and search "q=1" becomes
			// "?q=1"; pathname is taken as given.
			if (field.equals("hash"))
				urlParts[2] = (((valueStr).startsWith("#") ? ""
					: "#") + valueStr);
			else if (field.equals("search"))
				urlParts[1] = ((valueStr.startsWith("?") ? ""
					: "?") + valueStr);
			else if (field.equals("pathname"))
				urlParts[0] = valueStr;
			else // other properties are not kept and do not navigate
				return;
			url = urlParts[0] + urlParts[1] + urlParts[2];
		}
		HistoryStack.assign(url);
	}

}
