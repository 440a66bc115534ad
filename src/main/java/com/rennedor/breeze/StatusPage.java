/*
 * Builds the status page for a HistoryEntry bound to "status.html": a timed guard, then the
 * page-wide selector rules, then the element tree, then a soft-key bar, and finally script
 * component registration. buildPage fills the inherited styleRules and focusStyleRules arrays and
 * adds elements to the inherited body. It adds a header table with a logo, a "Share" title and a
 * "Sign out" link, an "updates" block with a text field and a button, and three empty containers
 * whose ids match the first three selectors. buildPage returns the StatusHost it creates, or null
 * on the guarded path. registerComponents works on a ScriptHost: it adds a null script, registers
 * three classes under script-facing names, then adds scripts "s1" and "s2".
 */
package com.rennedor.breeze;

import unnamed.ElementSpec;
import unnamed.SoftKey;
import unnamed.PageView;
import unnamed.LayoutStyle;
import unnamed.PageElement;
import unnamed.EmptyElement;
import unnamed.AnchorElement;
import unnamed.TableElement;
import unnamed.Styles;
import unnamed.FormControl;
import unnamed.TextNode;
import unnamed.ImageElement;
import unnamed.TableRow;
import unnamed.StatusHost;
import unnamed.JsonSupport;
import unnamed.XmlHttpRequest;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.ScriptHost;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;
import unnamed.MenuItem;

/**
 * A page entry whose whole layout is built in code rather than parsed, with the display tree,
 * style arrays and view all set on inherited members.
 */
public final class StatusPage extends HistoryEntry
{

	/**
	 * The only state set at construction is the URL; the tree and style rules are built later by
	 * buildPage.
	 */
	public StatusPage()
	{
		setUrl("status.html");
	}

	/**
	 * Builds the full tree into body and the style arrays, and returns a new StatusHost bound to
	 * this page. On the guarded path it returns null instead, and no host, rules or tree beyond
	 * one notice are created, so a caller must expect null.
	 */
	public final ScriptHost buildPage()
	{
		// This one variable is reused for four containers in turn: "updates", "status", "twits"
		// and "messageBox". Each is added to its parent before the variable is reassigned.
		InlineElement div = null;
		// The current time in milliseconds is compared with a fixed constant using a strict
		// greater-than, so a time equal to the constant still builds the full page.
		long expira = java.lang.System.currentTimeMillis();
		// the beta build stops working after a fixed point in time
		if(expira > 1233862522121L)
		{
			// The body style is cleared and only the notice text is added. The method returns
			// before styleRules and focusStyleRules are assigned, so both keep whatever values
			// they held before.
			body.setStyle((LayoutStyle)null);
			TextNode element = new TextNode("This beta application has expired.", null);
			body.add(element);
			return null;
		}
		// The array holds eleven rules. The last ElementSpec argument counts down as the index
		// rises, always 11 minus the index: index 0 gets 11 and index 10 gets 1. Keep that pattern
		// if a rule is added or moved.
		LayoutStyle[] rules = new LayoutStyle[11];
		LayoutStyle style = new LayoutStyle();
		// The selector's first argument, "status", is the same string later given to setId on a
		// div. The rule sets one length and one colour that are repeated, under a different state
		// code, in that div's inline style.
		style.setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
		style.setLength((short)16384, 65577, 10, 100);
		style.setColor((short)16384, 131082, new StyleValue(153));
		rules[0] = style;
		style = new LayoutStyle();
		// This is the largest rule. Its property set reappears, with the same values, in the
		// inline style of the "messageBox" div, which uses state code 165 in place of 16384.
		style.setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
		style.setLength((short)16384, 65568, 0, 1);
		style.setColor((short)16384, 24, new StyleValue(0));
		style.setColor((short)16384, 27, new StyleValue(0));
		style.setLength((short)16384, 65591, 12, 50);
		style.setKeyword((short)16384, 28, "solid");
		style.setKeyword((short)16384, 196611, "bold");
		style.setKeyword((short)16384, 65589, "absolute");
		style.setLength((short)16384, 65559, 0, 1);
		style.setKeyword((short)16384, 22, "solid");
		style.setColor((short)16384, 30, new StyleValue(0));
		style.setLength((short)16384, 65562, 0, 1);
		style.setKeyword((short)16384, 196622, "hidden");
		style.setColor((short)16384, 16, new StyleValue(9843200));
		style.setLength((short)16384, 65588, 14, 5);
		style.setKeyword((short)16384, 25, "solid");
		style.setKeyword((short)16384, 31, "solid");
		style.setKeyword((short)16384, 131084, "center");
		style.setLength((short)16384, 65577, 10, 90);
		style.setColor((short)16384, 21, new StyleValue(0));
		style.setLength((short)16384, 65565, 0, 1);
		rules[1] = style;
		style = new LayoutStyle();
		// The two colours here, 10151144 for property 16 and 0 for 131082, are repeated in the
		// "twits" div's inline style under state code 149.
		style.setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
		style.setColor((short)16384, 16, new StyleValue(10151144));
		style.setColor((short)16384, 131082, new StyleValue(0));
		rules[2] = style;
		style = new LayoutStyle();
		// Rules 3 and 6 set the same list of properties for input elements and differ only in some
		// values. For example, border colours are 6697983 here and 13158 or 26265 in rule 6, and
		// only rule 6 sets length 65577 to 10, 100.
		style.setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
		style.setLength((short)16384, 65568, 0, 1);
		style.setKeyword((short)16384, 196609, "small");
		style.setColor((short)16384, 24, new StyleValue(6697983));
		style.setColor((short)16384, 27, new StyleValue(6697983));
		style.setKeyword((short)16384, 28, "solid");
		style.setKeyword((short)16384, 196611, "bold");
		style.setKeyword((short)16384, 22, "solid");
		style.setLength((short)16384, 65559, 0, 1);
		style.setColor((short)16384, 30, new StyleValue(6697983));
		style.setLength((short)16384, 65562, 0, 1);
		style.setColor((short)16384, 131082, new StyleValue(6697983));
		style.setColor((short)16384, 16, new StyleValue(15528703));
		style.setKeyword((short)16384, 25, "solid");
		style.setKeyword((short)16384, 31, "solid");
		style.setColor((short)16384, 21, new StyleValue(6697983));
		style.setKeyword((short)16384, 196608, "times");
		style.setLength((short)16384, 65565, 0, 1);
		rules[3] = style;
		style = new LayoutStyle();
		style.setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
		// Two properties get the shared Styles.AUTO value through setValue rather than a literal
		// length or keyword.
		style.setValue((short)16384, 65580, Styles.AUTO);
		style.setValue((short)16384, 65579, Styles.AUTO);
		style.setLength((short)16384, 65577, 10, 90);
		rules[4] = style;
		style = new LayoutStyle();
		style.setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
		style.setLength((short)16384, 65585, 0, 2);
		style.setLength((short)16384, 65584, 0, 2);
		rules[5] = style;
		style = new LayoutStyle();
		style.setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
		style.setLength((short)16384, 65568, 0, 1);
		style.setKeyword((short)16384, 196609, "small");
		style.setColor((short)16384, 24, new StyleValue(13158));
		style.setColor((short)16384, 27, new StyleValue(26265));
		style.setKeyword((short)16384, 28, "solid");
		style.setKeyword((short)16384, 196611, "bold");
		style.setKeyword((short)16384, 22, "solid");
		style.setLength((short)16384, 65559, 0, 1);
		style.setColor((short)16384, 30, new StyleValue(13158));
		style.setLength((short)16384, 65562, 0, 1);
		style.setColor((short)16384, 131082, new StyleValue(6697983));
		style.setColor((short)16384, 16, new StyleValue(15528703));
		style.setKeyword((short)16384, 25, "solid");
		style.setKeyword((short)16384, 31, "solid");
		style.setLength((short)16384, 65577, 10, 100);
		style.setColor((short)16384, 21, new StyleValue(26265));
		style.setKeyword((short)16384, 196608, "times");
		style.setLength((short)16384, 65565, 0, 1);
		rules[6] = style;
		style = new LayoutStyle();
		// This selector and the next two give no tag name and pass null as the third argument,
		// unlike the rules above, which name div, input or img.
		style.setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
		style.setKeyword((short)16384, 196609, "xx-small");
		style.setKeyword((short)16384, 196611, "bold");
		style.setKeyword((short)16384, 196608, "times");
		style.setColor((short)16384, 131082, new StyleValue(153));
		rules[7] = style;
		style = new LayoutStyle();
		style.setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
		style.setKeyword((short)16384, 196609, "xx-small");
		style.setKeyword((short)16384, 65570, "block");
		style.setLength((short)16384, 65579, 0, 5);
		style.setKeyword((short)16384, 196611, "lighter");
		style.setKeyword((short)16384, 196608, "times");
		rules[8] = style;
		style = new LayoutStyle();
		style.setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
		style.setColor((short)16384, 16, new StyleValue(15528703));
		style.setLength((short)16384, 65559, 0, 1);
		style.setKeyword((short)16384, 22, "dotted");
		style.setColor((short)16384, 21, new StyleValue(12433259));
		rules[9] = style;
		style = new LayoutStyle();
		// This is the only selector built from a tag name alone. Its two colours, 16777215 and 0,
		// are the same ones set again on the body's own style further down.
		style.setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
		style.setColor((short)16384, 16, new StyleValue(16777215));
		style.setColor((short)16384, 131082, new StyleValue(0));
		rules[10] = style;
		// The array is assigned only after all eleven slots are filled, so the inherited field
		// never holds a partly built array.
		styleRules = rules;
		// This holds a single rule, the only one built with the fourth ElementSpec argument set
		// to true.
		LayoutStyle[] focusRules = new LayoutStyle[1];
		style = new LayoutStyle();
		// The properties and selector strings match rules[3], but two colour values differ:
		// property 131082 becomes 0 instead of 6697983, and property 16 becomes 16777215 instead
		// of 15528703.
		style.setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
		style.setLength((short)16384, 65568, 0, 1);
		style.setKeyword((short)16384, 196609, "small");
		style.setColor((short)16384, 24, new StyleValue(6697983));
		style.setColor((short)16384, 27, new StyleValue(6697983));
		style.setKeyword((short)16384, 28, "solid");
		style.setKeyword((short)16384, 196611, "bold");
		style.setKeyword((short)16384, 22, "solid");
		style.setLength((short)16384, 65559, 0, 1);
		style.setColor((short)16384, 30, new StyleValue(6697983));
		style.setLength((short)16384, 65562, 0, 1);
		style.setColor((short)16384, 131082, new StyleValue(0));
		style.setColor((short)16384, 16, new StyleValue(16777215));
		style.setKeyword((short)16384, 25, "solid");
		style.setKeyword((short)16384, 31, "solid");
		style.setColor((short)16384, 21, new StyleValue(6697983));
		style.setKeyword((short)16384, 196608, "times");
		style.setLength((short)16384, 65565, 0, 1);
		focusRules[0] = style;
		focusStyleRules = focusRules;
		// The host is created here, after both rule arrays are in place and before any element is
		// built. This same object is what the method returns at the end.
		StatusHost host = new StatusHost(this);
		style = new LayoutStyle();
		// The body style uses state code 17 for both of its colour values, and the 17 given to
		// setSpacing below is the body's child-node count.
		style.setColor((short)17, 16, new StyleValue(16777215));
		style.setColor((short)17, 131082, new StyleValue(0));
		body.setStyle(style);
		// The element count of 60 and the spacing of 17 are set on body before any child is added.
		body.setElementCount(60);
		body.setSpacing(17);
		// Handlers are attached as name strings. This one binds the body's onload attribute to
		// "body_onload", and the anchor, button and menu item below follow the same pattern.
		body.setAttribute("onload", "body_onload");
		style = new LayoutStyle();
		style.setLength((short)16384, 65584, 0, 0);
		style.setLength((short)16384, 196616, 0, 0);
		style.setLength((short)16384, 65582, 0, 0);
		style.setLength((short)16384, 196617, 0, 0);
		style.setColor((short)16384, 131082, new StyleValue(2236962));
		style.setLength((short)16384, 65578, 0, 0);
		style.setLength((short)16384, 65580, 0, 0);
		style.setLength((short)16384, 65583, 0, 0);
		style.setLength((short)16384, 65585, 0, 0);
		style.setLength((short)16384, 65579, 0, 0);
		style.setKeyword((short)16384, 196615, "collapse");
		style.setLength((short)16384, 65581, 0, 0);
		style.setLength((short)16384, 65577, 10, 100);
		style.setKeyword((short)16384, 196608, "times");
		// The outer table is added straight to the body. Each element below is added to its parent
		// first and then given flags 0, and that order is the same everywhere.
		TableElement table = new TableElement(style);
		body.add(table);
		table.setFlags((short)0);
		// Row and cell styles here set their shared keywords and colour with state code -32768,
		// while the table styles use 16384 for the same properties.
		LayoutStyle elementStyle = new LayoutStyle();
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		TableRow tableRow = new TableRow(elementStyle);
		table.add(tableRow);
		tableRow.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65568, 0, 0);
		elementStyle.setLength((short)16384, 65583, 0, 5);
		elementStyle.setLength((short)16384, 65585, 0, 5);
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setLength((short)16384, 65559, 0, 0);
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setLength((short)16384, 65562, 0, 0);
		elementStyle.setLength((short)16384, 65565, 0, 0);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		// Each cell in the first row is built with 1, 1 as its first two arguments. The second
		// row's single cell below passes 2 as its first argument instead.
		InlineElement tableCell = new TableCellElement(1, 1, elementStyle);
		tableRow.add(tableCell);
		tableCell.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65568, 0, 0);
		elementStyle.setLength((short)16384, 65584, 0, 0);
		elementStyle.setLength((short)16384, 65582, 0, 0);
		elementStyle.setLength((short)16384, 65559, 0, 0);
		elementStyle.setLength((short)16384, 65562, 0, 0);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		elementStyle.setLength((short)16384, 65578, 0, 0);
		elementStyle.setLength((short)16384, 65580, 0, 0);
		elementStyle.setLength((short)16384, 65583, 0, 0);
		elementStyle.setLength((short)16384, 65585, 0, 0);
		elementStyle.setLength((short)16384, 65579, 0, 0);
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setLength((short)16384, 65581, 0, 0);
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setLength((short)16384, 65565, 0, 0);
		// The logo image's style zeroes every length it sets, so none of those properties adds
		// size around the image.
		ImageElement logoImage = new ImageElement("twitter.png", elementStyle);
		// The alt text is set before the image is added to its cell.
		logoImage.alt = "FriendFeed";
		tableCell.add(logoImage);
		logoImage.setFlags((short)0);
		LayoutStyle titleStyle = new LayoutStyle();
		titleStyle.setLength((short)16384, 65568, 0, 0);
		titleStyle.setKeyword((short)16384, 196609, "large");
		titleStyle.setLength((short)16384, 65584, 0, 10);
		titleStyle.setKeyword((short)-32768, 196615, "collapse");
		titleStyle.setKeyword((short)16384, 196611, "bold");
		titleStyle.setLength((short)16384, 65559, 0, 0);
		titleStyle.setKeyword((short)16384, 131084, "right");
		titleStyle.setKeyword((short)-32768, 196608, "times");
		titleStyle.setLength((short)16384, 65562, 0, 0);
		titleStyle.setLength((short)16384, 65565, 0, 0);
		titleStyle.setColor((short)16384, 131082, new StyleValue(8421504));
		titleStyle.setKeyword((short)16384, 65597, "middle");
		// The title cell is right-aligned, and its only colour is set with state code 16384,
		// unlike the -32768 colours on its sibling cells.
		tableCell = new TableCellElement(1, 1, titleStyle);
		tableRow.add(tableCell);
		tableCell.setFlags((short)0);
		// The heading text reuses the cell's own titleStyle object, so any change to titleStyle affects
		// both the cell and the text.
		TextNode titleText = new TextNode("Share", titleStyle);
		tableCell.add(titleText);
		titleText.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		tableRow = new TableRow(elementStyle);
		table.add(tableRow);
		tableRow.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65568, 0, 0);
		elementStyle.setColor((short)16384, 16, new StyleValue(16777215));
		elementStyle.setLength((short)16384, 65583, 0, 5);
		elementStyle.setLength((short)16384, 65585, 0, 5);
		elementStyle.setLength((short)16384, 65584, 0, 5);
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setLength((short)16384, 65582, 0, 5);
		elementStyle.setLength((short)16384, 65559, 0, 0);
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setLength((short)16384, 65562, 0, 0);
		elementStyle.setLength((short)16384, 65565, 0, 0);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		// The second row has one cell, which passes 2 where the first row's two cells pass 1. It
		// holds a nested table instead of text.
		tableCell = new TableCellElement(2, 1, elementStyle);
		tableRow.add(tableCell);
		tableCell.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65568, 0, 0);
		elementStyle.setLength((short)16384, 65584, 0, 0);
		elementStyle.setLength((short)16384, 196616, 0, 0);
		elementStyle.setLength((short)16384, 65582, 0, 0);
		elementStyle.setLength((short)16384, 65559, 0, 0);
		elementStyle.setLength((short)16384, 65562, 0, 0);
		elementStyle.setLength((short)16384, 196617, 0, 0);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		elementStyle.setLength((short)16384, 65580, 0, 0);
		elementStyle.setLength((short)16384, 65578, 0, 0);
		elementStyle.setLength((short)16384, 65583, 0, 0);
		elementStyle.setLength((short)16384, 65579, 0, 0);
		elementStyle.setLength((short)16384, 65585, 0, 0);
		// This nested table sets "collapse" with state code 16384, while the row and cell styles
		// around it set the same keyword with -32768.
		elementStyle.setKeyword((short)16384, 196615, "collapse");
		elementStyle.setLength((short)16384, 65581, 0, 0);
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setLength((short)16384, 65565, 0, 0);
		table = new TableElement(elementStyle);
		tableCell.add(table);
		table.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		tableRow = new TableRow(elementStyle);
		table.add(tableRow);
		tableRow.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65568, 0, 0);
		elementStyle.setLength((short)16384, 65583, 0, 0);
		elementStyle.setLength((short)16384, 65585, 0, 5);
		elementStyle.setLength((short)16384, 65584, 0, 5);
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setLength((short)16384, 65582, 0, 0);
		elementStyle.setLength((short)16384, 65559, 0, 0);
		elementStyle.setKeyword((short)16384, 131084, "right");
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setLength((short)16384, 65562, 0, 0);
		elementStyle.setLength((short)16384, 65565, 0, 0);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(2236962));
		// The inner cell is right-aligned, and the sign-out anchor it holds uses a link colour
		// constant rather than a numeric StyleValue.
		tableCell = new TableCellElement(2, 1, elementStyle);
		tableRow.add(tableCell);
		tableCell.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setKeyword((short)-32768, 62, "underline");
		elementStyle.setKeyword((short)-32768, 196615, "collapse");
		elementStyle.setKeyword((short)-32768, 131084, "right");
		elementStyle.setKeyword((short)-32768, 196608, "times");
		elementStyle.setColor((short)-32768, 131082, StyleValue.LINK_COLOR);
		// The anchor gets null as its first argument, an id, and an onclick handler name. It is
		// added to the cell before its text child is attached.
		AnchorElement signInOutAnchor = new AnchorElement(null, elementStyle);
		signInOutAnchor.setId("signInOutAnchor");
		signInOutAnchor.setAttribute("onclick", "u4_a1_onclick");
		tableCell.add(signInOutAnchor);
		signInOutAnchor.setFlags((short)0);
		// The text node receives the anchor's own style object, so the underline and link colour
		// apply to both.
		TextNode text = new TextNode("Sign out", elementStyle);
		signInOutAnchor.add(text);
		text.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// Two identical empty elements are added straight to body between the header table and the
		// "updates" block. Each has only a black colour style.
		PageElement spacer = new EmptyElement(elementStyle);
		body.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		spacer = new EmptyElement(elementStyle);
		body.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// The "updates" container has 11 child nodes. The input field, the button and their spacer
		// elements are added to it, not to the body.
		div = new InlineElement(elementStyle);
		// The spacing value is set before the div gets its id or is attached to body.
		div.setSpacing(11);
		div.setId("updates");
		body.add(div);
		div.setFlags((short)0);
		// The prompt text shares the div's style object rather than getting a new one.
		text = new TextNode("What are you doing? Enter a status update and click 'update'. ", elementStyle);
		div.add(text);
		text.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		spacer = new EmptyElement(elementStyle);
		div.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		spacer = new EmptyElement(elementStyle);
		div.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setLength((short)16384, 65577, 10, 90);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// The variable is typed as PageElement so it can hold both FormControls built below. The
		// null assignment is replaced on the very next line.
		PageElement input = null;
		// The text field starts with an empty value, and it is the only element here with a
		// width-type length of 10, 90.
		input = new FormControl("text", "", elementStyle);
		input.setId("update");
		div.add(input);
		input.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		spacer = new EmptyElement(elementStyle);
		div.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		spacer = new EmptyElement(elementStyle);
		div.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// The button reuses the input variable. After this point only the button is reachable
		// through it; the text field stays attached to the div.
		input = new FormControl("button", "Share this", elementStyle);
		input.setId("updatebutton");
		input.setAttribute("onclick", "u4_input2_onclick");
		div.add(input);
		input.setFlags((short)0);
		elementStyle = new LayoutStyle();
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// This spacer goes to body, not to the "updates" div, so it sits between that div and the
		// "status" container.
		spacer = new EmptyElement(elementStyle);
		body.add(spacer);
		spacer.setFlags((short)0);
		elementStyle = new LayoutStyle();
		// Both properties use state code 181. Their values match rules[0] for the same "status"
		// selector.
		elementStyle.setLength((short)181, 65577, 10, 100);
		elementStyle.setColor((short)181, 131082, new StyleValue(153));
		div = new InlineElement(elementStyle);
		div.setId("status");
		body.add(div);
		div.setFlags((short)0);
		elementStyle = new LayoutStyle();
		// State code 149 is used for both colours, which repeat the values of rules[2].
		elementStyle.setColor((short)149, 16, new StyleValue(10151144));
		elementStyle.setColor((short)149, 131082, new StyleValue(0));
		div = new InlineElement(elementStyle);
		div.setId("twits");
		body.add(div);
		div.setFlags((short)0);
		elementStyle = new LayoutStyle();
		// Every property here uses state code 165 except one colour, 131082, which uses -32768.
		// The 165 values match rules[1].
		elementStyle.setLength((short)165, 65568, 0, 1);
		elementStyle.setColor((short)165, 24, new StyleValue(0));
		elementStyle.setColor((short)165, 27, new StyleValue(0));
		elementStyle.setLength((short)165, 65591, 12, 50);
		elementStyle.setKeyword((short)165, 28, "solid");
		elementStyle.setKeyword((short)165, 196611, "bold");
		elementStyle.setKeyword((short)165, 65589, "absolute");
		elementStyle.setLength((short)165, 65559, 0, 1);
		elementStyle.setKeyword((short)165, 22, "solid");
		elementStyle.setColor((short)165, 30, new StyleValue(0));
		elementStyle.setLength((short)165, 65562, 0, 1);
		elementStyle.setColor((short)-32768, 131082, new StyleValue(0));
		elementStyle.setKeyword((short)165, 196622, "hidden");
		elementStyle.setColor((short)165, 16, new StyleValue(9843200));
		elementStyle.setKeyword((short)165, 25, "solid");
		elementStyle.setLength((short)165, 65588, 14, 5);
		elementStyle.setKeyword((short)165, 31, "solid");
		elementStyle.setLength((short)165, 65577, 10, 90);
		elementStyle.setKeyword((short)165, 131084, "center");
		elementStyle.setLength((short)165, 65565, 0, 1);
		elementStyle.setColor((short)165, 21, new StyleValue(0));
		// The "status", "twits" and "messageBox" divs are added to body with no children in this
		// method.
		div = new InlineElement(elementStyle);
		div.setId("messageBox");
		body.add(div);
		div.setFlags((short)0);
		elementStyle = new LayoutStyle();
		// The menu bar is attached to the page before its own style and flags are set.
		PageView softKeyBar = new PageView();
		setView(softKeyBar);
		softKeyBar.setStyle(elementStyle);
		softKeyBar.setFlags((short)0);
		elementStyle = new LayoutStyle();
		MenuItem menuItem = new MenuItem("Menu");
		menuItem.setStyle(elementStyle);
		menuItem.setFlags((short)0);
		menuItem.setAttribute("onclick", "key0_onclick");
		// The single "Menu" item is placed at the default soft-key position, with its handler name
		// set before it is added.
		softKeyBar.add(menuItem, SoftKey.DEFAULT);
		return host;
	}

	/**
	 * Registration is done on the given host in a fixed order. First a null script is added, then
	 * three classes are registered, then the numbered scripts are added.
	 */
	public final void registerComponents(ScriptHost host)
	{
		host.addScript(null);
		// Each call creates two throwaway instances only to read their runtime class. Both class
		// arguments are therefore the same Class object, registered under a name with a "CM"
		// prefix.
		host.registerClass("CMLocalStore", new LocalStore().getClass(), new LocalStore().getClass());
		host.registerClass("CMXMLHttpRequest", new XmlHttpRequest().getClass(), new XmlHttpRequest().getClass());
		host.registerClass("CMJSON", new JsonSupport().getClass(), new JsonSupport().getClass());
		// The loop runs for j = 1 and j = 2 and builds each name by appending j to "s", so it adds
		// exactly "s1" and then "s2".
		for(int j = 1; j <= 2; j++)
			host.addScript((new StringBuffer()).append("s").append(j).toString());

	}
}
