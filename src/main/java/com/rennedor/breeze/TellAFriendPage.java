/*
 * Builds a page where a user types their name, their phone number and a friend's phone number, and
 * registers the script components the page uses. buildPage checks the clock first; past a fixed
 * cutoff it shows only an expiry notice and returns null. Otherwise it fills the inherited
 * styleRules and focusStyleRules arrays, wraps the page in a TellAFriendHost, sets the title and
 * body style, builds the element tree under body, installs a soft-key view with Back and Send, and
 * returns that host. registerComponents takes a ScriptHost, the type buildPage returns, and adds a
 * null script, two named classes and the scripts s1 and s2, in that order. Element ids and handler
 * names are plain strings, so the compiler never checks them against anything.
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
import unnamed.BlockElement;
import unnamed.Styles;
import unnamed.FormControl;
import unnamed.TellAFriendHost;
import unnamed.TextNode;
import unnamed.ImageElement;
import unnamed.TableRow;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.TagHandler;
import unnamed.ScriptHost;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;
import unnamed.MenuItem;

/**
 * Declares no fields of its own: styleRules, focusStyleRules, body, the title, the URL and the
 * view it sets are all reached through HistoryEntry.
 */
public final class TellAFriendPage extends HistoryEntry
{

	/**
	 * Sets the page URL at construction, so it is in place before buildPage or registerComponents
	 * runs.
	 */
	public TellAFriendPage() {
		setUrl("tellAFriend.html");
	}

	/**
	 * Builds the whole page tree, its style rules and soft-key commands, and returns the host that
	 * scripts attach to; the tree is built in document order, so the order of add calls is
	 * the order elements appear.
	 */
	public final ScriptHost buildPage() {
		// the beta build stops working after a fixed date
		if (System.currentTimeMillis() > 1233862522121L) {
			// Clearing the body style drops any page styling so the notice renders with defaults.
			body.setStyle((LayoutStyle)null);
			// Once this branch is taken nothing else is built: no style rules, title, host, form
			// or soft keys. The notice text node is given a null style.
			TextNode expiredText = new TextNode("This beta application has expired.", null);
			body.add(expiredText);
			// The caller gets null instead of a ScriptHost on this path, which is the only path
			// here that returns null.
			return null;
		}
		// page style rules
		LayoutStyle[] rules = new LayoutStyle[11];
		// The length 11 must match the slots filled below, rules[0] through rules[10]; adding a
		// rule without growing the array throws ArrayIndexOutOfBoundsException at the store.
		LayoutStyle statusRule = new LayoutStyle();
		// The last ElementSpec argument counts down by one per slot, so rules[i] carries 11 - i:
		// 11 here, 10 for messageBox, down to 1 for body. A rule inserted in the middle would need
		// the later numbers shifted to keep that pattern.
		statusRule.setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
		statusRule.setLength((short)16384, 65577, 10, 100);
		statusRule.setColor((short)16384, 131082, new StyleValue(0x000099));
		rules[0] = statusRule;
		LayoutStyle messageBoxRule = new LayoutStyle();
		// The selector's first argument, "messageBox", is the same string later passed to setId on
		// the message box element. That element's inline style repeats this rule's settings, with
		// 165 instead of 16384 as the first argument.
		messageBoxRule.setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
		messageBoxRule.setLength((short)16384, 65568, 0, 1);
		messageBoxRule.setColor((short)16384, 24, new StyleValue(0));
		messageBoxRule.setColor((short)16384, 27, new StyleValue(0));
		messageBoxRule.setLength((short)16384, 65591, 12, 50);
		messageBoxRule.setKeyword((short)16384, 28, "solid");
		messageBoxRule.setKeyword((short)16384, 196611, "bold");
		messageBoxRule.setKeyword((short)16384, 65589, "absolute");
		messageBoxRule.setLength((short)16384, 65559, 0, 1);
		messageBoxRule.setKeyword((short)16384, 22, "solid");
		messageBoxRule.setColor((short)16384, 30, new StyleValue(0));
		messageBoxRule.setLength((short)16384, 65562, 0, 1);
		messageBoxRule.setKeyword((short)16384, 196622, "hidden");
		messageBoxRule.setColor((short)16384, 16, new StyleValue(0x963200));
		messageBoxRule.setLength((short)16384, 65588, 14, 5);
		messageBoxRule.setKeyword((short)16384, 25, "solid");
		messageBoxRule.setKeyword((short)16384, 31, "solid");
		messageBoxRule.setKeyword((short)16384, 131084, "center");
		messageBoxRule.setLength((short)16384, 65577, 10, 90);
		messageBoxRule.setColor((short)16384, 21, new StyleValue(0));
		messageBoxRule.setLength((short)16384, 65565, 0, 1);
		rules[1] = messageBoxRule;
		LayoutStyle twitsRule = new LayoutStyle();
		// twitsRule sets only two colours, background code 16 to 0x9AE4E8 and code 131082 to 0,
		// and nothing else.
		twitsRule.setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
		twitsRule.setColor((short)16384, 16, new StyleValue(0x9AE4E8));
		twitsRule.setColor((short)16384, 131082, new StyleValue(0));
		rules[2] = twitsRule;
		LayoutStyle buttonRule = new LayoutStyle();
		// The same class and tag, "btn" on "input", appear again in focusedButtonRule. That
		// selector differs only in its fourth argument, true instead of false.
		buttonRule.setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
		buttonRule.setLength((short)16384, 65568, 0, 1);
		buttonRule.setKeyword((short)16384, 196609, "small");
		buttonRule.setColor((short)16384, 24, new StyleValue(0x6633FF));
		buttonRule.setColor((short)16384, 27, new StyleValue(0x6633FF));
		buttonRule.setKeyword((short)16384, 28, "solid");
		buttonRule.setKeyword((short)16384, 196611, "bold");
		buttonRule.setKeyword((short)16384, 22, "solid");
		buttonRule.setLength((short)16384, 65559, 0, 1);
		buttonRule.setColor((short)16384, 30, new StyleValue(0x6633FF));
		buttonRule.setLength((short)16384, 65562, 0, 1);
		buttonRule.setColor((short)16384, 131082, new StyleValue(0x6633FF));
		buttonRule.setColor((short)16384, 16, new StyleValue(0xECF2FF));
		buttonRule.setKeyword((short)16384, 25, "solid");
		buttonRule.setKeyword((short)16384, 31, "solid");
		buttonRule.setColor((short)16384, 21, new StyleValue(0x6633FF));
		buttonRule.setKeyword((short)16384, 196608, "times");
		buttonRule.setLength((short)16384, 65565, 0, 1);
		rules[3] = buttonRule;
		LayoutStyle menuDivRule = new LayoutStyle();
		// Two of these codes take Styles.AUTO through setValue rather than a number through
		// setLength. The third call gives code 65577 the (10, 90) pair that messageBoxRule also
		// uses.
		menuDivRule.setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
		menuDivRule.setValue((short)16384, 65580, Styles.AUTO);
		menuDivRule.setValue((short)16384, 65579, Styles.AUTO);
		menuDivRule.setLength((short)16384, 65577, 10, 90);
		rules[4] = menuDivRule;
		LayoutStyle iconImageRule = new LayoutStyle();
		iconImageRule.setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
		iconImageRule.setLength((short)16384, 65585, 0, 2);
		iconImageRule.setLength((short)16384, 65584, 0, 2);
		rules[5] = iconImageRule;
		LayoutStyle menuButtonRule = new LayoutStyle();
		// Matches buttonRule call for call except three points. Colour codes 24 and 30 get 0x3366
		// and codes 27 and 21 get 0x6699, where buttonRule uses 0x6633FF for all four. It also
		// sets code 65577 to (10, 100), which buttonRule does not set.
		menuButtonRule.setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
		menuButtonRule.setLength((short)16384, 65568, 0, 1);
		menuButtonRule.setKeyword((short)16384, 196609, "small");
		menuButtonRule.setColor((short)16384, 24, new StyleValue(0x3366));
		menuButtonRule.setColor((short)16384, 27, new StyleValue(0x6699));
		menuButtonRule.setKeyword((short)16384, 28, "solid");
		menuButtonRule.setKeyword((short)16384, 196611, "bold");
		menuButtonRule.setKeyword((short)16384, 22, "solid");
		menuButtonRule.setLength((short)16384, 65559, 0, 1);
		menuButtonRule.setColor((short)16384, 30, new StyleValue(0x3366));
		menuButtonRule.setLength((short)16384, 65562, 0, 1);
		menuButtonRule.setColor((short)16384, 131082, new StyleValue(0x6633FF));
		menuButtonRule.setColor((short)16384, 16, new StyleValue(0xECF2FF));
		menuButtonRule.setKeyword((short)16384, 25, "solid");
		menuButtonRule.setKeyword((short)16384, 31, "solid");
		menuButtonRule.setLength((short)16384, 65577, 10, 100);
		menuButtonRule.setColor((short)16384, 21, new StyleValue(0x6699));
		menuButtonRule.setKeyword((short)16384, 196608, "times");
		menuButtonRule.setLength((short)16384, 65565, 0, 1);
		rules[6] = menuButtonRule;
		LayoutStyle userRule = new LayoutStyle();
		// From here down to the body rule, "user", "text" and "message" pass null as the tag, so
		// each selector is given only a class name.
		userRule.setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
		userRule.setKeyword((short)16384, 196609, "xx-small");
		userRule.setKeyword((short)16384, 196611, "bold");
		userRule.setKeyword((short)16384, 196608, "times");
		userRule.setColor((short)16384, 131082, new StyleValue(0x000099));
		rules[7] = userRule;
		LayoutStyle textRule = new LayoutStyle();
		textRule.setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
		textRule.setKeyword((short)16384, 196609, "xx-small");
		textRule.setKeyword((short)16384, 65570, "block");
		textRule.setLength((short)16384, 65579, 0, 5);
		textRule.setKeyword((short)16384, 196611, "lighter");
		textRule.setKeyword((short)16384, 196608, "times");
		rules[8] = textRule;
		LayoutStyle messageRule = new LayoutStyle();
		messageRule.setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
		messageRule.setColor((short)16384, 16, new StyleValue(0xECF2FF));
		messageRule.setLength((short)16384, 65559, 0, 1);
		messageRule.setKeyword((short)16384, 22, "dotted");
		messageRule.setColor((short)16384, 21, new StyleValue(0xBDB76B));
		rules[9] = messageRule;
		LayoutStyle bodyRule = new LayoutStyle();
		// The body rule sits last with rank 1; its white background and black text match the
		// values the body style sets directly further down.
		bodyRule.setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
		bodyRule.setColor((short)16384, 16, new StyleValue(0xFFFFFF));
		bodyRule.setColor((short)16384, 131082, new StyleValue(0));
		rules[10] = bodyRule;
		// Assigning to the page fields only after every slot is filled means styleRules never holds a
		// partly built array.
		this.styleRules = rules;
		// focused style rules
		LayoutStyle[] focusRules = new LayoutStyle[1];
		// Focus rules live in their own array, apart from styleRules. Its single slot must grow if
		// another focused selector is added.
		LayoutStyle focusedButtonRule = new LayoutStyle();
		// Compared with buttonRule, which has the same class and tag, this rule changes only the
		// text colour under code 131082 (0 instead of 0x6633FF) and the background under code 16
		// (0xFFFFFF instead of 0xECF2FF). Every border and font setting is identical.
		focusedButtonRule.setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
		focusedButtonRule.setLength((short)16384, 65568, 0, 1);
		focusedButtonRule.setKeyword((short)16384, 196609, "small");
		focusedButtonRule.setColor((short)16384, 24, new StyleValue(0x6633FF));
		focusedButtonRule.setColor((short)16384, 27, new StyleValue(0x6633FF));
		focusedButtonRule.setKeyword((short)16384, 28, "solid");
		focusedButtonRule.setKeyword((short)16384, 196611, "bold");
		focusedButtonRule.setKeyword((short)16384, 22, "solid");
		focusedButtonRule.setLength((short)16384, 65559, 0, 1);
		focusedButtonRule.setColor((short)16384, 30, new StyleValue(0x6633FF));
		focusedButtonRule.setLength((short)16384, 65562, 0, 1);
		focusedButtonRule.setColor((short)16384, 131082, new StyleValue(0));
		focusedButtonRule.setColor((short)16384, 16, new StyleValue(0xFFFFFF));
		focusedButtonRule.setKeyword((short)16384, 25, "solid");
		focusedButtonRule.setKeyword((short)16384, 31, "solid");
		focusedButtonRule.setColor((short)16384, 21, new StyleValue(0x6633FF));
		focusedButtonRule.setKeyword((short)16384, 196608, "times");
		focusedButtonRule.setLength((short)16384, 65565, 0, 1);
		focusRules[0] = focusedButtonRule;
		// Like styleRules, this field is assigned only after its one slot is filled.
		this.focusStyleRules = focusRules;
		// The host is built after both rule arrays are assigned, so both fields are already set
		// when the constructor receives this.
		TellAFriendHost host = new TellAFriendHost(this);
		setTitle("Tell a friend");
		LayoutStyle rootStyle = new LayoutStyle();
		// The root style uses 17 as its first argument, where the rules use 16384, but sets the
		// same two colours as bodyRule: 0xFFFFFF under code 16 and 0 under code 131082.
		rootStyle.setColor((short)17, 16, new StyleValue(0xFFFFFF));
		rootStyle.setColor((short)17, 131082, new StyleValue(0));
		body.setStyle(rootStyle);
		body.setElementCount(64);
		body.setSpacing(7);
		// The handler is named only by the string "body_onload", so renaming it elsewhere is not
		// caught at compile time.
		body.setAttribute("onload", "body_onload");
		// header table
		LayoutStyle headerTableStyle = new LayoutStyle();
		headerTableStyle.setLength((short)16384, 65584, 0, 0);
		headerTableStyle.setLength((short)16384, 196616, 0, 0);
		headerTableStyle.setLength((short)16384, 65582, 0, 0);
		headerTableStyle.setLength((short)16384, 196617, 0, 0);
		headerTableStyle.setColor((short)16384, 131082, new StyleValue(0x222222));
		headerTableStyle.setLength((short)16384, 65578, 0, 0);
		headerTableStyle.setLength((short)16384, 65580, 0, 0);
		headerTableStyle.setLength((short)16384, 65583, 0, 0);
		headerTableStyle.setLength((short)16384, 65585, 0, 0);
		headerTableStyle.setLength((short)16384, 65579, 0, 0);
		headerTableStyle.setKeyword((short)16384, 196615, "collapse");
		headerTableStyle.setLength((short)16384, 65581, 0, 0);
		headerTableStyle.setLength((short)16384, 65577, 10, 100);
		headerTableStyle.setKeyword((short)16384, 196608, "times");
		// The header nests as headerTable, then titleRow (logoCell with the image, then
		// titleCell), then linkRow. linkRow holds linkCell, which contains linkTable, innerRow,
		// anchorCell, the anchor and its text. The order of the add calls fixes this order.
		TableElement headerTable = new TableElement(headerTableStyle);
		body.add(headerTable);
		// Every element in this tree gets setFlags((short)0) right after it is added to its
		// parent. New elements should keep the same add-then-flag order.
		headerTable.setFlags((short)0);
		LayoutStyle titleRowStyle = new LayoutStyle();
		// Row styles pass -32768 as the first argument for collapse, font and colour, while the
		// table style passed 16384 for the same codes.
		titleRowStyle.setKeyword((short)-32768, 196615, "collapse");
		titleRowStyle.setKeyword((short)-32768, 196608, "times");
		titleRowStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		TableRow titleRow = new TableRow(titleRowStyle);
		headerTable.add(titleRow);
		titleRow.setFlags((short)0);
		LayoutStyle logoCellStyle = new LayoutStyle();
		logoCellStyle.setLength((short)16384, 65568, 0, 0);
		logoCellStyle.setLength((short)16384, 65583, 0, 5);
		logoCellStyle.setLength((short)16384, 65585, 0, 5);
		logoCellStyle.setKeyword((short)-32768, 196615, "collapse");
		logoCellStyle.setLength((short)16384, 65559, 0, 0);
		logoCellStyle.setKeyword((short)-32768, 196608, "times");
		logoCellStyle.setLength((short)16384, 65562, 0, 0);
		logoCellStyle.setLength((short)16384, 65565, 0, 0);
		logoCellStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		// Both title-row cells are built with (1, 1). The lone cell in linkRow below is built with
		// (2, 1).
		InlineElement logoCell = new TableCellElement(1, 1, logoCellStyle);
		titleRow.add(logoCell);
		logoCell.setFlags((short)0);
		LayoutStyle logoStyle = new LayoutStyle();
		logoStyle.setLength((short)16384, 65568, 0, 0);
		logoStyle.setLength((short)16384, 65584, 0, 0);
		logoStyle.setLength((short)16384, 65582, 0, 0);
		logoStyle.setLength((short)16384, 65559, 0, 0);
		logoStyle.setLength((short)16384, 65562, 0, 0);
		logoStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		logoStyle.setLength((short)16384, 65578, 0, 0);
		logoStyle.setLength((short)16384, 65580, 0, 0);
		logoStyle.setLength((short)16384, 65583, 0, 0);
		logoStyle.setLength((short)16384, 65585, 0, 0);
		logoStyle.setLength((short)16384, 65579, 0, 0);
		logoStyle.setKeyword((short)-32768, 196615, "collapse");
		logoStyle.setLength((short)16384, 65581, 0, 0);
		logoStyle.setKeyword((short)-32768, 196608, "times");
		logoStyle.setLength((short)16384, 65565, 0, 0);
		// The image path is a bare relative file name. The alt text is written straight to the
		// public alt field, not through setAttribute.
		ImageElement logoImage = new ImageElement("twitter.png", logoStyle);
		logoImage.alt = "FriendFeed";
		logoCell.add(logoImage);
		logoImage.setFlags((short)0);
		LayoutStyle titleCellStyle = new LayoutStyle();
		titleCellStyle.setLength((short)16384, 65568, 0, 0);
		titleCellStyle.setKeyword((short)16384, 196609, "large");
		titleCellStyle.setLength((short)16384, 65584, 0, 10);
		titleCellStyle.setKeyword((short)-32768, 196615, "collapse");
		titleCellStyle.setKeyword((short)16384, 196611, "bold");
		titleCellStyle.setLength((short)16384, 65559, 0, 0);
		titleCellStyle.setKeyword((short)16384, 131084, "right");
		titleCellStyle.setKeyword((short)-32768, 196608, "times");
		titleCellStyle.setLength((short)16384, 65562, 0, 0);
		titleCellStyle.setLength((short)16384, 65565, 0, 0);
		titleCellStyle.setColor((short)16384, 131082, new StyleValue(0x808080));
		titleCellStyle.setKeyword((short)16384, 65597, "middle");
		InlineElement titleCell = new TableCellElement(1, 1, titleCellStyle);
		titleRow.add(titleCell);
		titleCell.setFlags((short)0);
		LayoutStyle linkRowStyle = new LayoutStyle();
		linkRowStyle.setKeyword((short)-32768, 196615, "collapse");
		linkRowStyle.setKeyword((short)-32768, 196608, "times");
		linkRowStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		TableRow linkRow = new TableRow(linkRowStyle);
		headerTable.add(linkRow);
		linkRow.setFlags((short)0);
		LayoutStyle linkCellStyle = new LayoutStyle();
		linkCellStyle.setLength((short)16384, 65568, 0, 0);
		linkCellStyle.setColor((short)16384, 16, new StyleValue(0xFFFFFF));
		linkCellStyle.setLength((short)16384, 65583, 0, 5);
		linkCellStyle.setLength((short)16384, 65585, 0, 5);
		linkCellStyle.setLength((short)16384, 65584, 0, 5);
		linkCellStyle.setKeyword((short)-32768, 196615, "collapse");
		linkCellStyle.setLength((short)16384, 65582, 0, 5);
		linkCellStyle.setLength((short)16384, 65559, 0, 0);
		linkCellStyle.setKeyword((short)-32768, 196608, "times");
		linkCellStyle.setLength((short)16384, 65562, 0, 0);
		linkCellStyle.setLength((short)16384, 65565, 0, 0);
		linkCellStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		// The first argument is 2 here, where this row holds just one cell, against 1 for each of
		// the two cells in titleRow.
		InlineElement linkCell = new TableCellElement(2, 1, linkCellStyle);
		linkRow.add(linkCell);
		linkCell.setFlags((short)0);
		LayoutStyle linkTableStyle = new LayoutStyle();
		linkTableStyle.setLength((short)16384, 65568, 0, 0);
		linkTableStyle.setLength((short)16384, 65584, 0, 0);
		linkTableStyle.setLength((short)16384, 196616, 0, 0);
		linkTableStyle.setLength((short)16384, 65582, 0, 0);
		linkTableStyle.setLength((short)16384, 65559, 0, 0);
		linkTableStyle.setLength((short)16384, 65562, 0, 0);
		linkTableStyle.setLength((short)16384, 196617, 0, 0);
		linkTableStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		linkTableStyle.setLength((short)16384, 65580, 0, 0);
		linkTableStyle.setLength((short)16384, 65578, 0, 0);
		linkTableStyle.setLength((short)16384, 65583, 0, 0);
		linkTableStyle.setLength((short)16384, 65579, 0, 0);
		linkTableStyle.setLength((short)16384, 65585, 0, 0);
		linkTableStyle.setKeyword((short)16384, 196615, "collapse");
		linkTableStyle.setLength((short)16384, 65581, 0, 0);
		linkTableStyle.setKeyword((short)-32768, 196608, "times");
		linkTableStyle.setLength((short)16384, 65565, 0, 0);
		TableElement linkTable = new TableElement(linkTableStyle);
		linkCell.add(linkTable);
		linkTable.setFlags((short)0);
		LayoutStyle innerRowStyle = new LayoutStyle();
		innerRowStyle.setKeyword((short)-32768, 196615, "collapse");
		innerRowStyle.setKeyword((short)-32768, 196608, "times");
		innerRowStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		TableRow innerRow = new TableRow(innerRowStyle);
		linkTable.add(innerRow);
		innerRow.setFlags((short)0);
		LayoutStyle anchorCellStyle = new LayoutStyle();
		anchorCellStyle.setLength((short)16384, 65568, 0, 0);
		anchorCellStyle.setLength((short)16384, 65583, 0, 0);
		anchorCellStyle.setLength((short)16384, 65585, 0, 5);
		anchorCellStyle.setLength((short)16384, 65584, 0, 5);
		anchorCellStyle.setKeyword((short)-32768, 196615, "collapse");
		anchorCellStyle.setLength((short)16384, 65582, 0, 0);
		anchorCellStyle.setLength((short)16384, 65559, 0, 0);
		anchorCellStyle.setKeyword((short)16384, 131084, "right");
		anchorCellStyle.setKeyword((short)-32768, 196608, "times");
		anchorCellStyle.setLength((short)16384, 65562, 0, 0);
		anchorCellStyle.setLength((short)16384, 65565, 0, 0);
		anchorCellStyle.setColor((short)-32768, 131082, new StyleValue(0x222222));
		InlineElement anchorCell = new TableCellElement(2, 1, anchorCellStyle);
		innerRow.add(anchorCell);
		anchorCell.setFlags((short)0);
		LayoutStyle anchorStyle = new LayoutStyle();
		anchorStyle.setKeyword((short)-32768, 62, "underline");
		anchorStyle.setKeyword((short)-32768, 196615, "collapse");
		anchorStyle.setKeyword((short)-32768, 131084, "right");
		anchorStyle.setKeyword((short)-32768, 196608, "times");
		anchorStyle.setColor((short)-32768, 131082, StyleValue.LINK_COLOR);
		// Built with null as its first argument. It is reached by the id "signInOutAnchor", and
		// its click handler is named only by the string "u5_a1_onclick".
		AnchorElement signInOutAnchor = new AnchorElement(null, anchorStyle);
		signInOutAnchor.setId("signInOutAnchor");
		signInOutAnchor.setAttribute("onclick", "u5_a1_onclick");
		anchorCell.add(signInOutAnchor);
		signInOutAnchor.setFlags((short)0);
		// The anchor is given the text "Sign out" at build time, and this method never changes it.
		TextNode signOutText = new TextNode("Sign out", anchorStyle);
		signInOutAnchor.add(signOutText);
		signOutText.setFlags((short)0);
		// form
		LayoutStyle formStyle = new LayoutStyle();
		formStyle.setLength((short)16384, 65579, 0, 5);
		formStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// Form children, in order: the intro paragraph, then the name, phone and friend lines.
		// Each line holds a label, an EmptyElement, then an input.
		InlineElement form = new InlineElement(formStyle);
		form.setSpacing(9);
		body.add(form);
		form.setFlags((short)0);
		LayoutStyle introStyle = new LayoutStyle();
		introStyle.setColor((short)-32768, 131082, new StyleValue(0));
		InlineElement introParagraph = new BlockElement(false, introStyle);
		form.add(introParagraph);
		introParagraph.setFlags((short)0);
		// The text tells the user to press 'Send', the label of the right soft key added at the
		// end of this method.
		TextNode introText = new TextNode("To share this application with your friends, please provide your name and phone number and your friend's number then click 'Send'", introStyle);
		introParagraph.add(introText);
		introText.setFlags((short)0);
		LayoutStyle nameLineStyle = new LayoutStyle();
		nameLineStyle.setColor((short)-32768, 131082, new StyleValue(0));
		InlineElement nameLine = new InlineElement(nameLineStyle);
		nameLine.setSpacing(5);
		form.add(nameLine);
		nameLine.setFlags((short)0);
		TextNode nameLabel = new TextNode("Your Name:", nameLineStyle);
		nameLine.add(nameLabel);
		nameLabel.setFlags((short)0);
		LayoutStyle nameBreakStyle = new LayoutStyle();
		nameBreakStyle.setColor((short)-32768, 131082, new StyleValue(0));
		PageElement nameBreak = new EmptyElement(nameBreakStyle);
		nameLine.add(nameBreak);
		nameBreak.setFlags((short)0);
		LayoutStyle nameFieldStyle = new LayoutStyle();
		nameFieldStyle.setColor((short)16384, 131082, new StyleValue(0));
		// The name field starts empty and, unlike both phone fields, gets no maximum length and no
		// "phone" input type.
		PageElement nameField = new FormControl("text", "", nameFieldStyle);
		nameField.setId("yourName");
		nameLine.add(nameField);
		nameField.setFlags((short)0);
		LayoutStyle phoneLineStyle = new LayoutStyle();
		phoneLineStyle.setColor((short)-32768, 131082, new StyleValue(0));
		InlineElement phoneLine = new InlineElement(phoneLineStyle);
		phoneLine.setSpacing(5);
		form.add(phoneLine);
		phoneLine.setFlags((short)0);
		TextNode phoneLabel = new TextNode("Your Phone Number:", phoneLineStyle);
		phoneLine.add(phoneLabel);
		phoneLabel.setFlags((short)0);
		LayoutStyle phoneBreakStyle = new LayoutStyle();
		phoneBreakStyle.setColor((short)-32768, 131082, new StyleValue(0));
		PageElement phoneBreak = new EmptyElement(phoneBreakStyle);
		phoneLine.add(phoneBreak);
		phoneBreak.setFlags((short)0);
		LayoutStyle phoneFieldStyle = new LayoutStyle();
		phoneFieldStyle.setColor((short)16384, 131082, new StyleValue(0));
		FormControl phoneField = new FormControl("text", "", phoneFieldStyle);
		// Capped at 20 characters and typed "phone"; the friend field below uses the same two
		// settings.
		phoneField.setMaxLength(20);
		phoneField.setInputType("phone");
		phoneField.setId("phoneNumber");
		phoneLine.add(phoneField);
		phoneField.setFlags((short)0);
		LayoutStyle friendLineStyle = new LayoutStyle();
		friendLineStyle.setColor((short)-32768, 131082, new StyleValue(0));
		InlineElement friendLine = new InlineElement(friendLineStyle);
		friendLine.setSpacing(6);
		form.add(friendLine);
		friendLine.setFlags((short)0);
		TextNode friendLabel = new TextNode("Your Friend's Phone Number:", friendLineStyle);
		friendLine.add(friendLabel);
		friendLabel.setFlags((short)0);
		LayoutStyle friendBreakStyle = new LayoutStyle();
		friendBreakStyle.setColor((short)-32768, 131082, new StyleValue(0));
		PageElement friendBreak = new EmptyElement(friendBreakStyle);
		friendLine.add(friendBreak);
		friendBreak.setFlags((short)0);
		LayoutStyle friendFieldStyle = new LayoutStyle();
		friendFieldStyle.setColor((short)16384, 131082, new StyleValue(0));
		FormControl friendField = new FormControl("text", "", friendFieldStyle);
		friendField.setMaxLength(20);
		friendField.setInputType("phone");
		// The id strings "yourName", "phoneNumber" and "friendPhoneNumber" are how these inputs
		// are picked out by id; changing one here changes what a lookup by that id finds.
		friendField.setId("friendPhoneNumber");
		friendLine.add(friendField);
		friendField.setFlags((short)0);
		LayoutStyle endBreakStyle = new LayoutStyle();
		endBreakStyle.setColor((short)-32768, 131082, new StyleValue(0));
		// Only the friend line gets a second EmptyElement after its input; the name and phone
		// lines end at their fields.
		PageElement endBreak = new EmptyElement(endBreakStyle);
		friendLine.add(endBreak);
		endBreak.setFlags((short)0);
		// hidden message box
		LayoutStyle messageBoxStyle = new LayoutStyle();
		// Repeats messageBoxRule's codes and values with 165 as the first argument. The one
		// exception is code 131082, set to 0 under -32768, which messageBoxRule does not set at
		// all.
		messageBoxStyle.setLength((short)165, 65568, 0, 1);
		messageBoxStyle.setColor((short)165, 24, new StyleValue(0));
		messageBoxStyle.setColor((short)165, 27, new StyleValue(0));
		messageBoxStyle.setLength((short)165, 65591, 12, 50);
		messageBoxStyle.setKeyword((short)165, 28, "solid");
		messageBoxStyle.setKeyword((short)165, 196611, "bold");
		messageBoxStyle.setKeyword((short)165, 65589, "absolute");
		messageBoxStyle.setLength((short)165, 65559, 0, 1);
		messageBoxStyle.setKeyword((short)165, 22, "solid");
		messageBoxStyle.setColor((short)165, 30, new StyleValue(0));
		messageBoxStyle.setLength((short)165, 65562, 0, 1);
		messageBoxStyle.setColor((short)-32768, 131082, new StyleValue(0));
		messageBoxStyle.setKeyword((short)165, 196622, "hidden");
		messageBoxStyle.setColor((short)165, 16, new StyleValue(0x963200));
		messageBoxStyle.setKeyword((short)165, 25, "solid");
		messageBoxStyle.setLength((short)165, 65588, 14, 5);
		messageBoxStyle.setKeyword((short)165, 31, "solid");
		messageBoxStyle.setLength((short)165, 65577, 10, 90);
		messageBoxStyle.setKeyword((short)165, 131084, "center");
		messageBoxStyle.setLength((short)165, 65565, 0, 1);
		messageBoxStyle.setColor((short)165, 21, new StyleValue(0));
		InlineElement messageBox = new InlineElement(messageBoxStyle);
		// The id matches the selector name in rules[1] exactly. Both strings must change together,
		// or the rule and this element stop sharing a name.
		messageBox.setId("messageBox");
		body.add(messageBox);
		messageBox.setFlags((short)0);
		// soft key commands
		LayoutStyle softKeyBarStyle = new LayoutStyle();
		// The view is attached with setView before any items are added. It gets an empty
		// LayoutStyle, as do both menu items.
		PageView softKeyBar = new PageView();
		setView(softKeyBar);
		softKeyBar.setStyle(softKeyBarStyle);
		softKeyBar.setFlags((short)0);
		LayoutStyle backStyle = new LayoutStyle();
		MenuItem backItem = new MenuItem("Back");
		backItem.setStyle(backStyle);
		backItem.setFlags((short)0);
		backItem.setAttribute("onclick", "key0_onclick");
		// Back goes to the left soft key with handler "key0_onclick", and Send to the right with
		// "key1_onclick". Both handlers are given by name only.
		softKeyBar.add(backItem, SoftKey.LEFT);
		LayoutStyle sendStyle = new LayoutStyle();
		MenuItem sendItem = new MenuItem("Send");
		sendItem.setStyle(sendStyle);
		sendItem.setFlags((short)0);
		sendItem.setAttribute("onclick", "key1_onclick");
		softKeyBar.add(sendItem, SoftKey.RIGHT);
		// This point is reached only when the expiry check passed, so the returned host is never
		// null here.
		return host;
	}

	/**
	 * Adds a null script, registers two classes under tag names, then adds the scripts "s1" and
	 * "s2". The calls run in that order on the given host.
	 */
	public final void registerComponents(ScriptHost host) {
		// The null script is always added first, before any class is registered.
		host.addScript(null);
		// Both Class arguments come from getClass on a fresh instance, giving the same Class as
		// TagHandler.class. Each call therefore runs the constructor twice just to read the type;
		// the LocalStore line works the same way.
		host.registerClass("CMTAG", (new TagHandler()).getClass(), (new TagHandler()).getClass());
		host.registerClass("CMLocalStore", (new LocalStore()).getClass(), (new LocalStore()).getClass());
		// The loop builds names by appending the counter to "s": i = 1 gives "s1", i = 2 gives
		// "s2". Raising the bound to 3 would add "s3".
		for (int i = 1; i <= 2; i++) {
			host.addScript((new StringBuffer()).append("s").append(i).toString());
		}
	}
}
