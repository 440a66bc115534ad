/*
 * Builds one page of a script-driven UI in a single pass and returns a host object bound to it.
 * buildPage first checks the clock, and past a fixed cut-off it swaps the page for a one-line
 * notice and returns null. Otherwise it stores eleven style rules and one focus rule, then sets
 * the title and a white body style. It then builds the element tree under the inherited body field
 * and installs a one-item soft-key menu as the page view. Each handler is stored only as a script
 * function name in an onclick or onload attribute, so the scripts that registerComponents adds
 * must define those names.
 */
package com.rennedor.breeze;

import unnamed.AnchorElement;
import unnamed.PageElement;
import unnamed.ElementSpec;
import unnamed.EmptyElement;
import unnamed.FormControl;
import unnamed.HeadingElement;
import unnamed.HistoryEntry;
import unnamed.ImageElement;
import unnamed.InlineElement;
import unnamed.JsonSupport;
import unnamed.LayoutStyle;
import unnamed.LocalStore;
import unnamed.MenuItem;
import unnamed.PageView;
import unnamed.SoftKey;
import unnamed.Styles;
import unnamed.StyleValue;
import unnamed.TableCellElement;
import unnamed.TableElement;
import unnamed.TableRow;
import unnamed.TextNode;
import unnamed.UserPageHost;
import unnamed.ScriptHost;
import unnamed.XmlHttpRequest;

/**
 * One page of the app, reached by the url "userpage.html". buildPage fills in its style rules and
 * element tree, and registerComponents names the script-side classes that its handlers rely on.
 */
public final class UserPage extends HistoryEntry
{

	/**
	 * Only the url is assigned here; styleRules, focusStyleRules, the title, the body tree and the
	 * view are untouched until buildPage runs.
	 */
	public UserPage()
	{
		setUrl("userpage.html");
	}

	/**
	 * Returns null on the expired branch, otherwise a new UserPageHost wrapping this page, which
	 * is created only after both rule arrays have been stored.
	 */
	public final ScriptHost buildPage()
	{

		// Only assigned on the normal path, so the early return below never hands out a host.
		UserPageHost host = null;
		long timeOver;

		// The beta build only shows an expiry notice after its cut-off time
		if ((timeOver = System.currentTimeMillis()) > 1233862522121L)
		{
			// The cast picks the LayoutStyle form of setStyle for a bare null argument; the body
			// is left with no style before the notice is added.
			body.setStyle((LayoutStyle) null);
			TextNode elem = new TextNode("This beta application has expired.", null);
			body.add(elem);
			// On this branch styleRules, focusStyleRules, the title and the view are never
			// assigned, and null is returned, so any caller has to cope with a null host.
			return null;
		}

		// Style sheet rules matched by id, class and tag
		LayoutStyle[] rules = new LayoutStyle[11];
		LayoutStyle rule;
		rule = new LayoutStyle();
		// The first three rules select by id plus the div tag, and these ids match the status,
		// twits and messageBox elements built later. The last ElementSpec argument counts down
		// from 11 here to 1 in rules[10].
		rule.setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
		rule.setLength((short) 16384, 65577, 10, 100);
		rule.setColor((short) 16384, 131082, new StyleValue(0x000099));
		rules[0] = rule;
		rule = new LayoutStyle();
		// The same property ids and values are repeated in the inline style of the messageBox
		// element near the end of buildPage, under a different first argument.
		rule.setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
		rule.setLength((short) 16384, 65568, 0, 1);
		rule.setColor((short) 16384, 24, new StyleValue(0x000000));
		rule.setColor((short) 16384, 27, new StyleValue(0x000000));
		rule.setLength((short) 16384, 65591, 12, 50);
		rule.setKeyword((short) 16384, 28, "solid");
		rule.setKeyword((short) 16384, 196611, "bold");
		rule.setKeyword((short) 16384, 65589, "absolute");
		rule.setLength((short) 16384, 65559, 0, 1);
		rule.setKeyword((short) 16384, 22, "solid");
		rule.setColor((short) 16384, 30, new StyleValue(0x000000));
		rule.setLength((short) 16384, 65562, 0, 1);
		rule.setKeyword((short) 16384, 196622, "hidden");
		rule.setColor((short) 16384, 16, new StyleValue(0x963200));
		rule.setLength((short) 16384, 65588, 14, 5);
		rule.setKeyword((short) 16384, 25, "solid");
		rule.setKeyword((short) 16384, 31, "solid");
		rule.setKeyword((short) 16384, 131084, "center");
		rule.setLength((short) 16384, 65577, 10, 90);
		rule.setColor((short) 16384, 21, new StyleValue(0x000000));
		rule.setLength((short) 16384, 65565, 0, 1);
		rules[1] = rule;
		rule = new LayoutStyle();
		// Its two colours match the inline style later given to the twits element.
		rule.setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
		rule.setColor((short) 16384, 16, new StyleValue(0x9AE4E8));
		rule.setColor((short) 16384, 131082, new StyleValue(0x000000));
		rules[2] = rule;
		rule = new LayoutStyle();
		// rules[3] to rules[9] select by class name, and rules[7] to rules[9] give no tag, so they
		// match any element that has the class. No element built in buildPage is given a class, so
		// none of these rules applies to the initial tree.
		rule.setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
		rule.setLength((short) 16384, 65568, 0, 1);
		rule.setKeyword((short) 16384, 196609, "small");
		rule.setColor((short) 16384, 24, new StyleValue(0x6633FF));
		rule.setColor((short) 16384, 27, new StyleValue(0x6633FF));
		rule.setKeyword((short) 16384, 28, "solid");
		rule.setKeyword((short) 16384, 196611, "bold");
		rule.setKeyword((short) 16384, 22, "solid");
		rule.setLength((short) 16384, 65559, 0, 1);
		rule.setColor((short) 16384, 30, new StyleValue(0x6633FF));
		rule.setLength((short) 16384, 65562, 0, 1);
		rule.setColor((short) 16384, 131082, new StyleValue(0x6633FF));
		rule.setColor((short) 16384, 16, new StyleValue(0xECF2FF));
		rule.setKeyword((short) 16384, 25, "solid");
		rule.setKeyword((short) 16384, 31, "solid");
		rule.setColor((short) 16384, 21, new StyleValue(0x6633FF));
		rule.setKeyword((short) 16384, 196608, "times");
		rule.setLength((short) 16384, 65565, 0, 1);
		rules[3] = rule;
		rule = new LayoutStyle();
		// Two entries use setValue with Styles.AUTO rather than a numeric length; the third entry
		// uses the same 10, 90 length that the lookup field and button use inline.
		rule.setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
		rule.setValue((short) 16384, 65580, Styles.AUTO);
		rule.setValue((short) 16384, 65579, Styles.AUTO);
		rule.setLength((short) 16384, 65577, 10, 90);
		rules[4] = rule;
		rule = new LayoutStyle();
		rule.setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
		rule.setLength((short) 16384, 65585, 0, 2);
		rule.setLength((short) 16384, 65584, 0, 2);
		rules[5] = rule;
		rule = new LayoutStyle();
		// Matches the "btn" rule except for its two border colour entries (ids 24 and 27 vs
		// 0x6633FF) plus the colours for ids 30 and 21, and one extra 65577 length of 10, 100 that
		// "btn" does not set.
		rule.setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
		rule.setLength((short) 16384, 65568, 0, 1);
		rule.setKeyword((short) 16384, 196609, "small");
		rule.setColor((short) 16384, 24, new StyleValue(0x003366));
		rule.setColor((short) 16384, 27, new StyleValue(0x006699));
		rule.setKeyword((short) 16384, 28, "solid");
		rule.setKeyword((short) 16384, 196611, "bold");
		rule.setKeyword((short) 16384, 22, "solid");
		rule.setLength((short) 16384, 65559, 0, 1);
		rule.setColor((short) 16384, 30, new StyleValue(0x003366));
		rule.setLength((short) 16384, 65562, 0, 1);
		rule.setColor((short) 16384, 131082, new StyleValue(0x6633FF));
		rule.setColor((short) 16384, 16, new StyleValue(0xECF2FF));
		rule.setKeyword((short) 16384, 25, "solid");
		rule.setKeyword((short) 16384, 31, "solid");
		rule.setLength((short) 16384, 65577, 10, 100);
		rule.setColor((short) 16384, 21, new StyleValue(0x006699));
		rule.setKeyword((short) 16384, 196608, "times");
		rule.setLength((short) 16384, 65565, 0, 1);
		rules[6] = rule;
		rule = new LayoutStyle();
		// rules[7] to rules[9] pass no tag, unlike every earlier rule.
		rule.setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
		rule.setKeyword((short) 16384, 196609, "xx-small");
		rule.setKeyword((short) 16384, 196611, "bold");
		rule.setKeyword((short) 16384, 196608, "times");
		rule.setColor((short) 16384, 131082, new StyleValue(0x000099));
		rules[7] = rule;
		rule = new LayoutStyle();
		rule.setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
		rule.setKeyword((short) 16384, 196609, "xx-small");
		rule.setKeyword((short) 16384, 65570, "block");
		rule.setLength((short) 16384, 65579, 0, 5);
		rule.setKeyword((short) 16384, 196611, "lighter");
		rule.setKeyword((short) 16384, 196608, "times");
		rules[8] = rule;
		rule = new LayoutStyle();
		rule.setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
		rule.setColor((short) 16384, 16, new StyleValue(0xECF2FF));
		rule.setLength((short) 16384, 65559, 0, 1);
		rule.setKeyword((short) 16384, 22, "dotted");
		rule.setColor((short) 16384, 21, new StyleValue(0xBDB76B));
		rules[9] = rule;
		rule = new LayoutStyle();
		// The only rule that selects by tag alone; its two colours are the same ones the body's
		// inline style sets after the title.
		rule.setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
		rule.setColor((short) 16384, 16, new StyleValue(0xFFFFFF));
		rule.setColor((short) 16384, 131082, new StyleValue(0x000000));
		rules[10] = rule;
		// Assigned only after all eleven slots are filled, so a failure partway through the block
		// above leaves styleRules as it was.
		styleRules = rules;
		LayoutStyle[] focusRules = new LayoutStyle[1];
		rule = new LayoutStyle();
		// The only selector built with true as its fourth argument, and it is stored in
		// focusStyleRules rather than styleRules. It repeats the "btn" class and input tag with
		// the same property ids, but sets id 131082 to black and id 16 to white where "btn" uses
		// 0x6633FF and 0xECF2FF.
		rule.setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
		rule.setLength((short) 16384, 65568, 0, 1);
		rule.setKeyword((short) 16384, 196609, "small");
		rule.setColor((short) 16384, 24, new StyleValue(0x6633FF));
		rule.setColor((short) 16384, 27, new StyleValue(0x6633FF));
		rule.setKeyword((short) 16384, 28, "solid");
		rule.setKeyword((short) 16384, 196611, "bold");
		rule.setKeyword((short) 16384, 22, "solid");
		rule.setLength((short) 16384, 65559, 0, 1);
		rule.setColor((short) 16384, 30, new StyleValue(0x6633FF));
		rule.setLength((short) 16384, 65562, 0, 1);
		rule.setColor((short) 16384, 131082, new StyleValue(0x000000));
		rule.setColor((short) 16384, 16, new StyleValue(0xFFFFFF));
		rule.setKeyword((short) 16384, 25, "solid");
		rule.setKeyword((short) 16384, 31, "solid");
		rule.setColor((short) 16384, 21, new StyleValue(0x6633FF));
		rule.setKeyword((short) 16384, 196608, "times");
		rule.setLength((short) 16384, 65565, 0, 1);
		focusRules[0] = rule;
		focusStyleRules = focusRules;

		// Created after both rule arrays are stored but before the title, body and view are set
		// up; the same object is the method's return value.
		host = new UserPageHost(this);
		setTitle("Mobi FriendFeed");
		LayoutStyle style = new LayoutStyle();
		// The inline body style uses 17 as its first argument, where the rules use 16384, while
		// carrying the same two colours as rules[10].
		style.setColor((short) 17, 16, new StyleValue(0xFFFFFF));
		style.setColor((short) 17, 131082, new StyleValue(0x000000));
		body.setStyle(style);
		// The two body hints are counts, not sizes: 61 nodes in the whole page and 13 child nodes of
		// the body. The header table, timelines block, status, twits and messageBox are among them.
		body.setElementCount(61);
		body.setSpacing(13);
		// "body_onload" is a script function name, not code. It must exist in one of the scripts
		// registered in registerComponents.
		body.setAttribute("onload", "body_onload");
		style = new LayoutStyle();
		// The header table sets collapse, times and colour 0x222222 with first argument 16384; the
		// rows and cells below repeat those three values with -32768, along with their own 16384
		// entries.
		style.setLength((short) 16384, 65584, 0, 0);
		style.setLength((short) 16384, 196616, 0, 0);
		style.setLength((short) 16384, 65582, 0, 0);
		style.setLength((short) 16384, 196617, 0, 0);
		style.setColor((short) 16384, 131082, new StyleValue(0x222222));
		style.setLength((short) 16384, 65578, 0, 0);
		style.setLength((short) 16384, 65580, 0, 0);
		style.setLength((short) 16384, 65583, 0, 0);
		style.setLength((short) 16384, 65585, 0, 0);
		style.setLength((short) 16384, 65579, 0, 0);
		style.setKeyword((short) 16384, 196615, "collapse");
		style.setLength((short) 16384, 65581, 0, 0);
		style.setLength((short) 16384, 65577, 10, 100);
		style.setKeyword((short) 16384, 196608, "times");
		TableElement headerTable = new TableElement(style);
		// The header table is the first child of body, ahead of the timelines block, the spacer,
		// status, twits and messageBox, which are added in that order.
		body.add(headerTable);
		headerTable.setFlags((short) 0);
		style = new LayoutStyle();
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setKeyword((short) -32768, 196608, "times");
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		// The header has two rows: this one holds the logo cell and the title cell, and the second
		// holds one cell with a nested link table.
		TableRow titleRow = new TableRow(style);
		headerTable.add(titleRow);
		titleRow.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setLength((short) 16384, 65585, 0, 5);
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setLength((short) 16384, 65559, 0, 0);
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65562, 0, 0);
		style.setLength((short) 16384, 65565, 0, 0);
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		InlineElement logoCell = new TableCellElement(1, 1, style);
		titleRow.add(logoCell);
		logoCell.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setLength((short) 16384, 65584, 0, 0);
		style.setLength((short) 16384, 65582, 0, 0);
		style.setLength((short) 16384, 65559, 0, 0);
		style.setLength((short) 16384, 65562, 0, 0);
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		style.setLength((short) 16384, 65578, 0, 0);
		style.setLength((short) 16384, 65580, 0, 0);
		style.setLength((short) 16384, 65583, 0, 0);
		style.setLength((short) 16384, 65585, 0, 0);
		style.setLength((short) 16384, 65579, 0, 0);
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setLength((short) 16384, 65581, 0, 0);
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65565, 0, 0);
		// The image is created with its file name and the style; alt is assigned directly as a
		// field rather than through setAttribute.
		ImageElement logoImage = new ImageElement("twitter.png", style);
		logoImage.alt = "FriendFeed";
		logoCell.add(logoImage);
		logoImage.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setKeyword((short) 16384, 196609, "large");
		style.setLength((short) 16384, 65584, 0, 10);
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setKeyword((short) 16384, 196611, "bold");
		style.setLength((short) 16384, 65559, 0, 0);
		style.setKeyword((short) 16384, 131084, "right");
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65562, 0, 0);
		style.setLength((short) 16384, 65565, 0, 0);
		style.setColor((short) 16384, 131082, new StyleValue(0x808080));
		style.setKeyword((short) 16384, 65597, "middle");
		InlineElement titleCell = new TableCellElement(1, 1, style);
		titleRow.add(titleCell);
		titleCell.setFlags((short) 0);
		// The same LayoutStyle instance is passed to both the title cell and its text node.
		TextNode titleText = new TextNode("Search", style);
		titleCell.add(titleText);
		titleText.setFlags((short) 0);
		style = new LayoutStyle();
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setKeyword((short) -32768, 196608, "times");
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		TableRow linkRow = new TableRow(style);
		headerTable.add(linkRow);
		linkRow.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setColor((short) 16384, 16, new StyleValue(0xFFFFFF));
		style.setLength((short) 16384, 65583, 0, 5);
		style.setLength((short) 16384, 65585, 0, 5);
		style.setLength((short) 16384, 65584, 0, 5);
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setLength((short) 16384, 65582, 0, 5);
		style.setLength((short) 16384, 65559, 0, 0);
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65562, 0, 0);
		style.setLength((short) 16384, 65565, 0, 0);
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		// The link row has this single cell, created with 2 as its first argument, whereas both
		// title-row cells use 1.
		InlineElement linkRowCell = new TableCellElement(2, 1, style);
		linkRow.add(linkRowCell);
		linkRowCell.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setLength((short) 16384, 65584, 0, 0);
		style.setLength((short) 16384, 196616, 0, 0);
		style.setLength((short) 16384, 65582, 0, 0);
		style.setLength((short) 16384, 65559, 0, 0);
		style.setLength((short) 16384, 65562, 0, 0);
		style.setLength((short) 16384, 196617, 0, 0);
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		style.setLength((short) 16384, 65580, 0, 0);
		style.setLength((short) 16384, 65578, 0, 0);
		style.setLength((short) 16384, 65583, 0, 0);
		style.setLength((short) 16384, 65579, 0, 0);
		style.setLength((short) 16384, 65585, 0, 0);
		// Unlike the surrounding cells, this nested table sets collapse with first argument 16384
		// on its own style rather than -32768.
		style.setKeyword((short) 16384, 196615, "collapse");
		style.setLength((short) 16384, 65581, 0, 0);
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65565, 0, 0);

		TableElement linkTable = new TableElement(style);
		linkRowCell.add(linkTable);
		linkTable.setFlags((short) 0);
		style = new LayoutStyle();
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setKeyword((short) -32768, 196608, "times");
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		TableRow linkTableRow = new TableRow(style);
		linkTable.add(linkTableRow);
		linkTableRow.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65568, 0, 0);
		style.setLength((short) 16384, 65583, 0, 0);
		style.setLength((short) 16384, 65585, 0, 5);
		style.setLength((short) 16384, 65584, 0, 5);
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setLength((short) 16384, 65582, 0, 0);
		style.setLength((short) 16384, 65559, 0, 0);
		style.setKeyword((short) 16384, 131084, "right");
		style.setKeyword((short) -32768, 196608, "times");
		style.setLength((short) 16384, 65562, 0, 0);
		style.setLength((short) 16384, 65565, 0, 0);
		style.setColor((short) -32768, 131082, new StyleValue(0x222222));
		InlineElement linkCell = new TableCellElement(2, 1, style);
		linkTableRow.add(linkCell);
		linkCell.setFlags((short) 0);
		style = new LayoutStyle();
		// Id 62 underline and StyleValue.LINK_COLOR are set only on this anchor's style, and the
		// same instance is reused for its text node.
		style.setKeyword((short) -32768, 62, "underline");
		style.setKeyword((short) -32768, 196615, "collapse");
		style.setKeyword((short) -32768, 131084, "right");
		style.setKeyword((short) -32768, 196608, "times");
		style.setColor((short) -32768, 131082, StyleValue.LINK_COLOR);
		// Created with null as its first argument, so a click reaches only the u6_a1_onclick
		// script function. The id lets scripts find the anchor, and its text starts as "Sign out".
		AnchorElement signInOutAnchor = new AnchorElement(null, style);
		signInOutAnchor.setId("signInOutAnchor");
		signInOutAnchor.setAttribute("onclick", "u6_a1_onclick");
		linkCell.add(signInOutAnchor);
		signInOutAnchor.setFlags((short) 0);
		TextNode signOutText = new TextNode("Sign out", style);
		signInOutAnchor.add(signOutText);
		signOutText.setFlags((short) 0);
		style = new LayoutStyle();
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		// The timelines div groups the heading and the one-row lookup table; setSpacing(5) is the
		// only such call on an element other than body.
		InlineElement timelinesDiv = new InlineElement(style);
		timelinesDiv.setSpacing(5);
		timelinesDiv.setId("timelines");
		body.add(timelinesDiv);
		timelinesDiv.setFlags((short) 0);
		style = new LayoutStyle();
		style.setKeyword((short) -32768, 196609, "large");
		style.setKeyword((short) -32768, 196611, "bold");
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		// The heading and its text node share one style object, as the title cell and title text
		// do.
		InlineElement heading = new HeadingElement(3, style);
		timelinesDiv.add(heading);
		heading.setFlags((short) 0);
		TextNode headingText = new TextNode("Look up a user", style);
		heading.add(headingText);
		headingText.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65577, 10, 100);
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		TableElement lookupTable = new TableElement(style);
		timelinesDiv.add(lookupTable);
		lookupTable.setFlags((short) 0);
		style = new LayoutStyle();
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		TableRow lookupRow = new TableRow(style);
		lookupTable.add(lookupRow);
		lookupRow.setFlags((short) 0);
		style = new LayoutStyle();
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		InlineElement userIdCell = new TableCellElement(1, 1, style);
		lookupRow.add(userIdCell);
		userIdCell.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65577, 10, 90);
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		// Created as a text control with an empty initial value; the id "userid" is its only
		// identifier, and no handler is attached to it.
		PageElement userIdField = new FormControl("text", "", style);
		userIdField.setId("userid");
		userIdCell.add(userIdField);
		userIdField.setFlags((short) 0);
		style = new LayoutStyle();
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		InlineElement fetchButtonCell = new TableCellElement(1, 1, style);
		lookupRow.add(fetchButtonCell);
		fetchButtonCell.setFlags((short) 0);
		style = new LayoutStyle();
		style.setLength((short) 16384, 65577, 10, 90);
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		// Its label repeats the header's "Search" text, and a click calls the script function
		// u6_input2_onclick; the id "fetchBtn" is set before the attribute.
		PageElement fetchButton = new FormControl("button", "Search", style);
		fetchButton.setId("fetchBtn");
		fetchButton.setAttribute("onclick", "u6_input2_onclick");
		fetchButtonCell.add(fetchButton);
		fetchButton.setFlags((short) 0);
		style = new LayoutStyle();
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		// The EmptyElement is added straight to body, between the timelines div and the status
		// div.
		PageElement spacer = new EmptyElement(style);
		body.add(spacer);
		spacer.setFlags((short) 0);
		style = new LayoutStyle();
		// Same two property values as rules[0] for the "status" id, but under first argument 181
		// instead of 16384.
		style.setLength((short) 181, 65577, 10, 100);
		style.setColor((short) 181, 131082, new StyleValue(0x000099));
		InlineElement statusDiv = new InlineElement(style);
		statusDiv.setId("status");
		body.add(statusDiv);
		statusDiv.setFlags((short) 0);
		style = new LayoutStyle();
		// Same values as rules[2] for the "twits" id, under first argument 149.
		style.setColor((short) 149, 16, new StyleValue(0x9AE4E8));
		style.setColor((short) 149, 131082, new StyleValue(0x000000));
		InlineElement twitsDiv = new InlineElement(style);
		twitsDiv.setId("twits");
		body.add(twitsDiv);
		twitsDiv.setFlags((short) 0);

		style = new LayoutStyle();
		// Copies every entry of rules[1] under first argument 165, plus one -32768 entry for id
		// 131082 that rules[1] does not set.
		style.setLength((short) 165, 65568, 0, 1);
		style.setColor((short) 165, 24, new StyleValue(0x000000));
		style.setColor((short) 165, 27, new StyleValue(0x000000));
		style.setLength((short) 165, 65591, 12, 50);
		style.setKeyword((short) 165, 28, "solid");
		style.setKeyword((short) 165, 196611, "bold");
		style.setKeyword((short) 165, 65589, "absolute");
		style.setLength((short) 165, 65559, 0, 1);
		style.setKeyword((short) 165, 22, "solid");
		style.setColor((short) 165, 30, new StyleValue(0x000000));
		style.setLength((short) 165, 65562, 0, 1);
		style.setColor((short) -32768, 131082, new StyleValue(0x000000));
		style.setKeyword((short) 165, 196622, "hidden");
		style.setColor((short) 165, 16, new StyleValue(0x963200));
		style.setKeyword((short) 165, 25, "solid");
		style.setLength((short) 165, 65588, 14, 5);
		style.setKeyword((short) 165, 31, "solid");
		style.setLength((short) 165, 65577, 10, 90);
		style.setKeyword((short) 165, 131084, "center");
		style.setLength((short) 165, 65565, 0, 1);
		style.setColor((short) 165, 21, new StyleValue(0x000000));
		InlineElement messageBox = new InlineElement(style);
		messageBox.setId("messageBox");
		body.add(messageBox);
		messageBox.setFlags((short) 0);
		// A fresh, empty style is given to the soft-key bar, and another empty one to its menu
		// item below.
		style = new LayoutStyle();
		// The menu is set on the page itself through setView, not added to body. It lives outside
		// the body tree, and its single "Menu" item calls key0_onclick.
		PageView softKeyBar = new PageView();
		setView(softKeyBar);
		softKeyBar.setStyle(style);
		softKeyBar.setFlags((short) 0);
		style = new LayoutStyle();
		// The label "Menu" is passed to the constructor; like the other handlers, the click is
		// bound by name only.
		MenuItem menuItem = new MenuItem("Menu");
		menuItem.setStyle(style);
		menuItem.setFlags((short) 0);
		menuItem.setAttribute("onclick", "key0_onclick");
		// The item goes into the SoftKey.DEFAULT slot of the bar that setView already attached to
		// the page.
		softKeyBar.add(menuItem, SoftKey.DEFAULT);

		// Reached only when the expiry check failed, so this return is never null.
		return host;
	}

	/**
	 * Calls run in a fixed order: an unnamed script first, then three script-visible classes, then
	 * scripts "s1" and "s2". Handler names stored by buildPage such as body_onload must be defined
	 * by the scripts added here.
	 */
	public final void registerComponents(ScriptHost host)
	{
		// Called with null before any class registration and before the numbered scripts.
		host.addScript(null);
		// Each Class object comes from a throwaway instance's getClass() and is passed twice;
		// "CMLocalStore", "CMXMLHttpRequest" and "CMJSON" are the names registered for them.
		host.registerClass("CMLocalStore", new LocalStore().getClass(), new LocalStore().getClass());
		host.registerClass("CMXMLHttpRequest", new XmlHttpRequest().getClass(), new XmlHttpRequest().getClass());
		host.registerClass("CMJSON", new JsonSupport().getClass(), new JsonSupport().getClass());
		// Runs for i = 1 and i = 2 only, adding "s1" then "s2" after the classes above are
		// registered.
		for (int i = 1; i <= 2; i++)
			host.addScript("s" + i);
	}
}
