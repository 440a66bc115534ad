package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 *  Some general utility functions.
 */
public final class Utils
{
	/**
	 * Creates a JavaScript array based on the elements of a Vector.
	 * 
	 * @param aHost The JavaScript host.
	 * @param aArray The Vector of items.
	 * @return JS Array containing items in vector.
	 */
	public static JsValue toJsArray(ScriptHost aHost, Vector aArray)
	{
		com.rennedor.util.Converter converter = new NodeConverter();
		return buildJsArray(aHost, converter, aArray);
	}

	/**
	 * Creates a JavaScript array based on the elements of a Vector.
	 * 
	 * @param aHost The JavaScript host.
	 * @param aConverter Converts each Vector item to a Javascript object.
	 * @param aArray The Vector of items.
	 * @return JS Array containing items in Vector.
	 */
	private static JsValue buildJsArray
		(ScriptHost aHost, com.rennedor.util.Converter aConverter, Vector aArray)
	{
		Vector elements = new Vector();
		Enumeration i = aArray.elements();
		while (i.hasMoreElements()) {
			Object item = i.nextElement();
			// Null items, and items the converter turns into null, are dropped. The array can
			// therefore be shorter than the Vector, with later indices shifted.
			if (item != null) {
				item = aConverter.convert(item, aHost);
				if (item != null) {
					elements.addElement(item);
				}
			}
		}
		// The array is built with this host's Array constructor.
		return (aHost.getGlobal("Array")).construct(elements);
	}

	/**
	 * Returns the current clip region of the graphics context. The result is
	 * return by creating a new clip object.
	 * 
	 * @param aGraphics The graphics context.
	 * @return The current clip region.
	 */
	public static Rect getClip(Graphics aGraphics)
	{
		int x = aGraphics.getClipX();
		int y = aGraphics.getClipY();
		int w = aGraphics.getClipWidth();
		int h = aGraphics.getClipHeight();
		// Rect holds edges, not a size: right = x + w and bottom = y + h.
		return new Rect(x, y, x + w, y + h);
	}

	/**
	 * Sets the clip area of the graphics context based on the specified clip
	 * object. The clip parameter remains unchanged.
	 * 
	 * @param aGraphics The graphics context to modify.
	 * @param aClip The clip area to set.
	 */
	public static void setClip(Graphics aGraphics, Rect aClip)
	{
		aGraphics.setClip(aClip.left, aClip.top, aClip.getWidth(), aClip.getHeight());
	}
	
	/**
	 * Converts a number into an alphabetical label.
	 * @param aNumber the number to convert to a letter
	 * @return the alphabetical label corresponding to aNumber
	 */
	public static String toAlphaLabel(int aNumber)
	{
		StringBuffer buf = new StringBuffer();
		// Base 26 with no zero digit: 1 is a, 26 is z, 27 is aa, 28 is ab. Zero and negative
		// numbers give an empty string.
		int n = aNumber;
		
		while (n > 0) {
			buf.append((char)(((n - 1) % 26) + 'a'));
			n = (n - 1) / 26;
		}
		buf.reverse();
		return buf.toString();
	}
	
	
	/**
	 * Converts a number into a roman numeral.
	 * @param aNumber the number to convert to a roman numeral
	 * @return the roman numeral corresponding to aNumber
	 */
	public static String toRoman(int aNumber)
	{
		// Only 1 to 3999 convert; everything else returns "N/A".
		if (aNumber > 3999 || aNumber <= 0) {
			return "N/A";
		}

		int n = aNumber;
		int x = 1000;
		int y = 0;
		int z = 0;
		int sy = 2;
		String romanDigits = "MDCLXVI";
		StringBuffer buf = new StringBuffer();
		
		// x steps through 1000, 500, 100, 50, 10, 5, 1, divided by 2 and 5 in turn as sy
		// alternates. At each power of ten, y becomes x / 10 and z indexes its letter for the
		// subtractive pairs. Example: 1994 gives M, CM, XC, IV, i.e. MCMXCIV.
		for (int i = 0; ; i++) {
			if (sy == 2) {
				z = i + 2;
				y = x / 10;
			}
			
			while (n >= x) {
				buf.append(romanDigits.charAt(i));
				n -= x;
			}
			
			if (0 == n) {
				return buf.toString();
			} else {
				while (n >= x - y) {
					buf.append(romanDigits.charAt(z));
					buf.append(romanDigits.charAt(i));
					n -= x - y;
				}
			}
			x /= sy;
			sy = 7 - sy;
		}
	}
	
	/**
	 * Splits a string using delim as the separator.
	 * 
	 * @param aString String to split.
	 * @param delim String used to seperate the string. 
	 * @param aSkipEmpties if true then empty substrings are left out
	 * of the result.
	 * @return A Vector containing strings as elements that were seperated 
	 * by delim.
	 */
	public static Vector split(String aString, String aDelim, boolean aSkipEmpties)
	{
		Vector tokens = new Vector();
		String s = aString;
		// aDelim must not be empty. Example with ',': 'a,,b,' gives [a, '', b], or [a, b] when
		// skipping empties. A trailing empty piece is always dropped.
		int slen = s.length();
		int dlen = aDelim.length();
		int n = 0;
		while ((n = s.indexOf(aDelim)) != -1) {
			String sub = s.substring(0, n);
			if (sub.length() != 0) {
				tokens.addElement(sub);
			} else if (!aSkipEmpties) {
				tokens.addElement("");
			}
			s = s.substring(n + dlen, slen);
			slen = s.length();
		}
		if (slen != 0) {
			tokens.addElement(s);
		}
		return tokens;
	}

	/**
	 * Returns whether two rectangles intersect.
	 */
	public static boolean intersects(Rect r1, Rect r2)
	{
		// Y-axis
		if (r1.bottom <= r2.top) {
			// Edges are half-open, so rectangles that only touch along an edge do not intersect.
			return false;
		} else if (r1.top >= r2.bottom) {
			return false;

			// X-axis
		} else if (r1.right <= r2.left) {
			return false;
		} else if (r1.left >= r2.right) {
			return false;
		}
		return true;
	}

}
