package com.rennedor.breeze;

import unnamed.ElementSelector;
import unnamed.SoftKey;
import unnamed.CommandBar;
import unnamed.LayoutStyle;
import unnamed.Widget;
import unnamed.EmptyElement;
import unnamed.AnchorElement;
import unnamed.TableBlock;
import unnamed.ParagraphElement;
import unnamed.Styles;
import unnamed.FormControl;
import unnamed.TellAFriendHost;
import unnamed.TextElement;
import unnamed.ImageElement;
import unnamed.TableRow;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.TagHandler;
import unnamed.ScriptHost;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;
import unnamed.CommandButton;

public final class TellAFriendPage extends HistoryEntry
{

	public TellAFriendPage() {
		setUrl("tellAFriend.html");
	}

	/**
	 * Builds the whole page tree, its style rules and soft-key commands, and returns the host that
	 * scripts attach to; the tree is built in document order, so the order of addChild calls is
	 * the order elements appear.
	 */
	public final ScriptHost buildPage() {
		// the beta build stops working after a fixed date
		if (System.currentTimeMillis() > 1233862522121L) {
			// Clearing the root style drops any page styling so the notice renders with defaults.
			root.setStyle((LayoutStyle)null);
			TextElement expiredText = new TextElement("This beta application has expired.", null);
			root.addChild(expiredText);
			return null;
		}
		// page style rules
		LayoutStyle[] rules = new LayoutStyle[11];
		LayoutStyle statusRule = new LayoutStyle();
		// The last selector argument is the rank; the status rule is first in the array with the
		// highest rank, 11.
		statusRule.setSelector(new ElementSelector("status", null, "div", false, null, null, 11));
		statusRule.setProperty((short)16384, 65577, 10, 100);
		statusRule.setProperty((short)16384, 131082, new StyleValue(0x000099));
		rules[0] = statusRule;
		LayoutStyle messageBoxRule = new LayoutStyle();
		messageBoxRule.setSelector(new ElementSelector("messageBox", null, "div", false, null, null, 10));
		messageBoxRule.setProperty((short)16384, 65568, 0, 1);
		messageBoxRule.setProperty((short)16384, 24, new StyleValue(0));
		messageBoxRule.setProperty((short)16384, 27, new StyleValue(0));
		messageBoxRule.setProperty((short)16384, 65591, 12, 50);
		messageBoxRule.setProperty((short)16384, 28, "solid");
		messageBoxRule.setProperty((short)16384, 196611, "bold");
		messageBoxRule.setProperty((short)16384, 65589, "absolute");
		messageBoxRule.setProperty((short)16384, 65559, 0, 1);
		messageBoxRule.setProperty((short)16384, 22, "solid");
		messageBoxRule.setProperty((short)16384, 30, new StyleValue(0));
		messageBoxRule.setProperty((short)16384, 65562, 0, 1);
		messageBoxRule.setProperty((short)16384, 196622, "hidden");
		messageBoxRule.setProperty((short)16384, 16, new StyleValue(0x963200));
		messageBoxRule.setProperty((short)16384, 65588, 14, 5);
		messageBoxRule.setProperty((short)16384, 25, "solid");
		messageBoxRule.setProperty((short)16384, 31, "solid");
		messageBoxRule.setProperty((short)16384, 131084, "center");
		messageBoxRule.setProperty((short)16384, 65577, 10, 90);
		messageBoxRule.setProperty((short)16384, 21, new StyleValue(0));
		messageBoxRule.setProperty((short)16384, 65565, 0, 1);
		rules[1] = messageBoxRule;
		LayoutStyle twitsRule = new LayoutStyle();
		twitsRule.setSelector(new ElementSelector("twits", null, "div", false, null, null, 9));
		twitsRule.setProperty((short)16384, 16, new StyleValue(0x9AE4E8));
		twitsRule.setProperty((short)16384, 131082, new StyleValue(0));
		rules[2] = twitsRule;
		LayoutStyle buttonRule = new LayoutStyle();
		// Selects input elements with class "btn"; the focused variant further down uses the same
		// selector with the focus flag set to true.
		buttonRule.setSelector(new ElementSelector(null, "btn", "input", false, null, null, 8));
		buttonRule.setProperty((short)16384, 65568, 0, 1);
		buttonRule.setProperty((short)16384, 196609, "small");
		buttonRule.setProperty((short)16384, 24, new StyleValue(0x6633FF));
		buttonRule.setProperty((short)16384, 27, new StyleValue(0x6633FF));
		buttonRule.setProperty((short)16384, 28, "solid");
		buttonRule.setProperty((short)16384, 196611, "bold");
		buttonRule.setProperty((short)16384, 22, "solid");
		buttonRule.setProperty((short)16384, 65559, 0, 1);
		buttonRule.setProperty((short)16384, 30, new StyleValue(0x6633FF));
		buttonRule.setProperty((short)16384, 65562, 0, 1);
		buttonRule.setProperty((short)16384, 131082, new StyleValue(0x6633FF));
		buttonRule.setProperty((short)16384, 16, new StyleValue(0xECF2FF));
		buttonRule.setProperty((short)16384, 25, "solid");
		buttonRule.setProperty((short)16384, 31, "solid");
		buttonRule.setProperty((short)16384, 21, new StyleValue(0x6633FF));
		buttonRule.setProperty((short)16384, 196608, "times");
		buttonRule.setProperty((short)16384, 65565, 0, 1);
		rules[3] = buttonRule;
		LayoutStyle menuDivRule = new LayoutStyle();
		menuDivRule.setSelector(new ElementSelector(null, "menudiv", "div", false, null, null, 7));
		menuDivRule.setProperty((short)16384, 65580, Styles.AUTO);
		menuDivRule.setProperty((short)16384, 65579, Styles.AUTO);
		menuDivRule.setProperty((short)16384, 65577, 10, 90);
		rules[4] = menuDivRule;
		LayoutStyle iconImageRule = new LayoutStyle();
		iconImageRule.setSelector(new ElementSelector(null, "iconUrlImage", "img", false, null, null, 6));
		iconImageRule.setProperty((short)16384, 65585, 0, 2);
		iconImageRule.setProperty((short)16384, 65584, 0, 2);
		rules[5] = iconImageRule;
		LayoutStyle menuButtonRule = new LayoutStyle();
		menuButtonRule.setSelector(new ElementSelector(null, "menubtn", "input", false, null, null, 5));
		menuButtonRule.setProperty((short)16384, 65568, 0, 1);
		menuButtonRule.setProperty((short)16384, 196609, "small");
		menuButtonRule.setProperty((short)16384, 24, new StyleValue(0x3366));
		menuButtonRule.setProperty((short)16384, 27, new StyleValue(0x6699));
		menuButtonRule.setProperty((short)16384, 28, "solid");
		menuButtonRule.setProperty((short)16384, 196611, "bold");
		menuButtonRule.setProperty((short)16384, 22, "solid");
		menuButtonRule.setProperty((short)16384, 65559, 0, 1);
		menuButtonRule.setProperty((short)16384, 30, new StyleValue(0x3366));
		menuButtonRule.setProperty((short)16384, 65562, 0, 1);
		menuButtonRule.setProperty((short)16384, 131082, new StyleValue(0x6633FF));
		menuButtonRule.setProperty((short)16384, 16, new StyleValue(0xECF2FF));
		menuButtonRule.setProperty((short)16384, 25, "solid");
		menuButtonRule.setProperty((short)16384, 31, "solid");
		menuButtonRule.setProperty((short)16384, 65577, 10, 100);
		menuButtonRule.setProperty((short)16384, 21, new StyleValue(0x6699));
		menuButtonRule.setProperty((short)16384, 196608, "times");
		menuButtonRule.setProperty((short)16384, 65565, 0, 1);
		rules[6] = menuButtonRule;
		LayoutStyle userRule = new LayoutStyle();
		// No element type is given here, so this rule matches any element carrying class "user",
		// unlike the rules above that also require div, input or img.
		userRule.setSelector(new ElementSelector(null, "user", null, false, null, null, 4));
		userRule.setProperty((short)16384, 196609, "xx-small");
		userRule.setProperty((short)16384, 196611, "bold");
		userRule.setProperty((short)16384, 196608, "times");
		userRule.setProperty((short)16384, 131082, new StyleValue(0x000099));
		rules[7] = userRule;
		LayoutStyle textRule = new LayoutStyle();
		textRule.setSelector(new ElementSelector(null, "text", null, false, null, null, 3));
		textRule.setProperty((short)16384, 196609, "xx-small");
		textRule.setProperty((short)16384, 65570, "block");
		textRule.setProperty((short)16384, 65579, 0, 5);
		textRule.setProperty((short)16384, 196611, "lighter");
		textRule.setProperty((short)16384, 196608, "times");
		rules[8] = textRule;
		LayoutStyle messageRule = new LayoutStyle();
		messageRule.setSelector(new ElementSelector(null, "message", null, false, null, null, 2));
		messageRule.setProperty((short)16384, 16, new StyleValue(0xECF2FF));
		messageRule.setProperty((short)16384, 65559, 0, 1);
		messageRule.setProperty((short)16384, 22, "dotted");
		messageRule.setProperty((short)16384, 21, new StyleValue(0xBDB76B));
		rules[9] = messageRule;
		LayoutStyle bodyRule = new LayoutStyle();
		// The body rule sits last with rank 1; its white background and black text match the
		// values the root style sets directly further down.
		bodyRule.setSelector(new ElementSelector(null, null, "body", false, null, null, 1));
		bodyRule.setProperty((short)16384, 16, new StyleValue(0xFFFFFF));
		bodyRule.setProperty((short)16384, 131082, new StyleValue(0));
		rules[10] = bodyRule;
		// Assigning to the page fields only after every slot is filled means rules never holds a
		// partly built array.
		this.rules = rules;
		// focused style rules
		LayoutStyle[] focusRules = new LayoutStyle[1];
		LayoutStyle focusedButtonRule = new LayoutStyle();
		focusedButtonRule.setSelector(new ElementSelector(null, "btn", "input", true, null, null, 1));
		focusedButtonRule.setProperty((short)16384, 65568, 0, 1);
		focusedButtonRule.setProperty((short)16384, 196609, "small");
		focusedButtonRule.setProperty((short)16384, 24, new StyleValue(0x6633FF));
		focusedButtonRule.setProperty((short)16384, 27, new StyleValue(0x6633FF));
		focusedButtonRule.setProperty((short)16384, 28, "solid");
		focusedButtonRule.setProperty((short)16384, 196611, "bold");
		focusedButtonRule.setProperty((short)16384, 22, "solid");
		focusedButtonRule.setProperty((short)16384, 65559, 0, 1);
		focusedButtonRule.setProperty((short)16384, 30, new StyleValue(0x6633FF));
		focusedButtonRule.setProperty((short)16384, 65562, 0, 1);
		focusedButtonRule.setProperty((short)16384, 131082, new StyleValue(0));
		focusedButtonRule.setProperty((short)16384, 16, new StyleValue(0xFFFFFF));
		focusedButtonRule.setProperty((short)16384, 25, "solid");
		focusedButtonRule.setProperty((short)16384, 31, "solid");
		focusedButtonRule.setProperty((short)16384, 21, new StyleValue(0x6633FF));
		focusedButtonRule.setProperty((short)16384, 196608, "times");
		focusedButtonRule.setProperty((short)16384, 65565, 0, 1);
		focusRules[0] = focusedButtonRule;
		this.focusRules = focusRules;
		// The host is created after both rule arrays are stored, so it sees the finished style
		// sets; it is what this method returns when the build has not expired.
		TellAFriendHost host = new TellAFriendHost(this);
		setTitle("Tell a friend");
		LayoutStyle rootStyle = new LayoutStyle();
		// This style is built with scope 17, while the page rules use 16384, and it repeats the
		// white background and black text of the body rule.
		rootStyle.setProperty((short)17, 16, new StyleValue(0xFFFFFF));
		rootStyle.setProperty((short)17, 131082, new StyleValue(0));
		root.setStyle(rootStyle);
		root.setPadding(64);
		root.setSpacing(7);
		// The value names a script handler, not code; the handler must exist under this exact name
		// on the script side.
		root.setAttribute("onload", "body_onload");
		// header table
		LayoutStyle headerTableStyle = new LayoutStyle();
		headerTableStyle.setProperty((short)16384, 65584, 0, 0);
		headerTableStyle.setProperty((short)16384, 196616, 0, 0);
		headerTableStyle.setProperty((short)16384, 65582, 0, 0);
		headerTableStyle.setProperty((short)16384, 196617, 0, 0);
		headerTableStyle.setProperty((short)16384, 131082, new StyleValue(0x222222));
		headerTableStyle.setProperty((short)16384, 65578, 0, 0);
		headerTableStyle.setProperty((short)16384, 65580, 0, 0);
		headerTableStyle.setProperty((short)16384, 65583, 0, 0);
		headerTableStyle.setProperty((short)16384, 65585, 0, 0);
		headerTableStyle.setProperty((short)16384, 65579, 0, 0);
		headerTableStyle.setProperty((short)16384, 196615, "collapse");
		headerTableStyle.setProperty((short)16384, 65581, 0, 0);
		headerTableStyle.setProperty((short)16384, 65577, 10, 100);
		headerTableStyle.setProperty((short)16384, 196608, "times");
		TableBlock headerTable = new TableBlock(headerTableStyle);
		root.addChild(headerTable);
		// Every element built below is given flags 0 right after being attached, and new elements
		// should follow the same pattern.
		headerTable.setFlags((short)0);
		LayoutStyle titleRowStyle = new LayoutStyle();
		titleRowStyle.setProperty((short)-32768, 196615, "collapse");
		titleRowStyle.setProperty((short)-32768, 196608, "times");
		titleRowStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		TableRow titleRow = new TableRow(titleRowStyle);
		headerTable.addRow(titleRow);
		titleRow.setFlags((short)0);
		LayoutStyle logoCellStyle = new LayoutStyle();
		logoCellStyle.setProperty((short)16384, 65568, 0, 0);
		logoCellStyle.setProperty((short)16384, 65583, 0, 5);
		logoCellStyle.setProperty((short)16384, 65585, 0, 5);
		logoCellStyle.setProperty((short)-32768, 196615, "collapse");
		logoCellStyle.setProperty((short)16384, 65559, 0, 0);
		logoCellStyle.setProperty((short)-32768, 196608, "times");
		logoCellStyle.setProperty((short)16384, 65562, 0, 0);
		logoCellStyle.setProperty((short)16384, 65565, 0, 0);
		logoCellStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		// The two arguments are column span then row span; the logo and title cells each take one
		// column of the two-column header.
		InlineElement logoCell = new TableCellElement(1, 1, logoCellStyle);
		titleRow.addCell(logoCell);
		logoCell.setFlags((short)0);
		LayoutStyle logoStyle = new LayoutStyle();
		logoStyle.setProperty((short)16384, 65568, 0, 0);
		logoStyle.setProperty((short)16384, 65584, 0, 0);
		logoStyle.setProperty((short)16384, 65582, 0, 0);
		logoStyle.setProperty((short)16384, 65559, 0, 0);
		logoStyle.setProperty((short)16384, 65562, 0, 0);
		logoStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		logoStyle.setProperty((short)16384, 65578, 0, 0);
		logoStyle.setProperty((short)16384, 65580, 0, 0);
		logoStyle.setProperty((short)16384, 65583, 0, 0);
		logoStyle.setProperty((short)16384, 65585, 0, 0);
		logoStyle.setProperty((short)16384, 65579, 0, 0);
		logoStyle.setProperty((short)-32768, 196615, "collapse");
		logoStyle.setProperty((short)16384, 65581, 0, 0);
		logoStyle.setProperty((short)-32768, 196608, "times");
		logoStyle.setProperty((short)16384, 65565, 0, 0);
		// The image source and the alt text name different services; both are passed through
		// unchanged.
		ImageElement logoImage = new ImageElement("twitter.png", logoStyle);
		Widget logo = logoImage;
		logoImage.alt = "FriendFeed";
		logoCell.addChild(logo);
		logo.setFlags((short)0);
		LayoutStyle titleCellStyle = new LayoutStyle();
		titleCellStyle.setProperty((short)16384, 65568, 0, 0);
		titleCellStyle.setProperty((short)16384, 196609, "large");
		titleCellStyle.setProperty((short)16384, 65584, 0, 10);
		titleCellStyle.setProperty((short)-32768, 196615, "collapse");
		titleCellStyle.setProperty((short)16384, 196611, "bold");
		titleCellStyle.setProperty((short)16384, 65559, 0, 0);
		titleCellStyle.setProperty((short)16384, 131084, "right");
		titleCellStyle.setProperty((short)-32768, 196608, "times");
		titleCellStyle.setProperty((short)16384, 65562, 0, 0);
		titleCellStyle.setProperty((short)16384, 65565, 0, 0);
		titleCellStyle.setProperty((short)16384, 131082, new StyleValue(0x808080));
		titleCellStyle.setProperty((short)16384, 65597, "middle");
		InlineElement titleCell = new TableCellElement(1, 1, titleCellStyle);
		titleRow.addCell(titleCell);
		titleCell.setFlags((short)0);
		LayoutStyle linkRowStyle = new LayoutStyle();
		linkRowStyle.setProperty((short)-32768, 196615, "collapse");
		linkRowStyle.setProperty((short)-32768, 196608, "times");
		linkRowStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		TableRow linkRow = new TableRow(linkRowStyle);
		headerTable.addRow(linkRow);
		linkRow.setFlags((short)0);
		LayoutStyle linkCellStyle = new LayoutStyle();
		linkCellStyle.setProperty((short)16384, 65568, 0, 0);
		linkCellStyle.setProperty((short)16384, 16, new StyleValue(0xFFFFFF));
		linkCellStyle.setProperty((short)16384, 65583, 0, 5);
		linkCellStyle.setProperty((short)16384, 65585, 0, 5);
		linkCellStyle.setProperty((short)16384, 65584, 0, 5);
		linkCellStyle.setProperty((short)-32768, 196615, "collapse");
		linkCellStyle.setProperty((short)16384, 65582, 0, 5);
		linkCellStyle.setProperty((short)16384, 65559, 0, 0);
		linkCellStyle.setProperty((short)-32768, 196608, "times");
		linkCellStyle.setProperty((short)16384, 65562, 0, 0);
		linkCellStyle.setProperty((short)16384, 65565, 0, 0);
		linkCellStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		// A column span of 2 stretches the link row across both header columns above it.
		InlineElement linkCell = new TableCellElement(2, 1, linkCellStyle);
		linkRow.addCell(linkCell);
		linkCell.setFlags((short)0);
		LayoutStyle linkTableStyle = new LayoutStyle();
		linkTableStyle.setProperty((short)16384, 65568, 0, 0);
		linkTableStyle.setProperty((short)16384, 65584, 0, 0);
		linkTableStyle.setProperty((short)16384, 196616, 0, 0);
		linkTableStyle.setProperty((short)16384, 65582, 0, 0);
		linkTableStyle.setProperty((short)16384, 65559, 0, 0);
		linkTableStyle.setProperty((short)16384, 65562, 0, 0);
		linkTableStyle.setProperty((short)16384, 196617, 0, 0);
		linkTableStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		linkTableStyle.setProperty((short)16384, 65580, 0, 0);
		linkTableStyle.setProperty((short)16384, 65578, 0, 0);
		linkTableStyle.setProperty((short)16384, 65583, 0, 0);
		linkTableStyle.setProperty((short)16384, 65579, 0, 0);
		linkTableStyle.setProperty((short)16384, 65585, 0, 0);
		linkTableStyle.setProperty((short)16384, 196615, "collapse");
		linkTableStyle.setProperty((short)16384, 65581, 0, 0);
		linkTableStyle.setProperty((short)-32768, 196608, "times");
		linkTableStyle.setProperty((short)16384, 65565, 0, 0);
		TableBlock linkTable = new TableBlock(linkTableStyle);
		linkCell.addChild(linkTable);
		linkTable.setFlags((short)0);
		LayoutStyle innerRowStyle = new LayoutStyle();
		innerRowStyle.setProperty((short)-32768, 196615, "collapse");
		innerRowStyle.setProperty((short)-32768, 196608, "times");
		innerRowStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		TableRow innerRow = new TableRow(innerRowStyle);
		linkTable.addRow(innerRow);
		innerRow.setFlags((short)0);
		LayoutStyle anchorCellStyle = new LayoutStyle();
		anchorCellStyle.setProperty((short)16384, 65568, 0, 0);
		anchorCellStyle.setProperty((short)16384, 65583, 0, 0);
		anchorCellStyle.setProperty((short)16384, 65585, 0, 5);
		anchorCellStyle.setProperty((short)16384, 65584, 0, 5);
		anchorCellStyle.setProperty((short)-32768, 196615, "collapse");
		anchorCellStyle.setProperty((short)16384, 65582, 0, 0);
		anchorCellStyle.setProperty((short)16384, 65559, 0, 0);
		anchorCellStyle.setProperty((short)16384, 131084, "right");
		anchorCellStyle.setProperty((short)-32768, 196608, "times");
		anchorCellStyle.setProperty((short)16384, 65562, 0, 0);
		anchorCellStyle.setProperty((short)16384, 65565, 0, 0);
		anchorCellStyle.setProperty((short)-32768, 131082, new StyleValue(0x222222));
		InlineElement anchorCell = new TableCellElement(2, 1, anchorCellStyle);
		innerRow.addCell(anchorCell);
		anchorCell.setFlags((short)0);
		LayoutStyle anchorStyle = new LayoutStyle();
		anchorStyle.setProperty((short)-32768, 62, "underline");
		anchorStyle.setProperty((short)-32768, 196615, "collapse");
		anchorStyle.setProperty((short)-32768, 131084, "right");
		anchorStyle.setProperty((short)-32768, 196608, "times");
		anchorStyle.setProperty((short)-32768, 131082, StyleValue.NONE);
		// The anchor is built with a null target and acts only through its onclick handler;
		// scripts look it up by this id.
		AnchorElement signInOutAnchor = new AnchorElement(null, anchorStyle);
		signInOutAnchor.setId("signInOutAnchor");
		signInOutAnchor.setAttribute("onclick", "u5_a1_onclick");
		anchorCell.addChild(signInOutAnchor);
		signInOutAnchor.setFlags((short)0);
		// The anchor starts out reading "Sign out"; the id on the anchor lets scripts change it
		// later.
		TextElement signOutText = new TextElement("Sign out", anchorStyle);
		signInOutAnchor.addChild(signOutText);
		signOutText.setFlags((short)0);
		// form
		LayoutStyle formStyle = new LayoutStyle();
		formStyle.setProperty((short)16384, 65579, 0, 5);
		formStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		InlineElement form = new InlineElement(formStyle);
		form.setSpacing(9);
		root.addChild(form);
		form.setFlags((short)0);
		LayoutStyle introStyle = new LayoutStyle();
		introStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		InlineElement introParagraph = new ParagraphElement(false, introStyle);
		form.addChild(introParagraph);
		introParagraph.setFlags((short)0);
		TextElement introText = new TextElement("To share this application with your friends, please provide your name and phone number and your friend's number then click 'Send'", introStyle);
		introParagraph.addChild(introText);
		introText.setFlags((short)0);
		LayoutStyle nameLineStyle = new LayoutStyle();
		nameLineStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		InlineElement nameLine = new InlineElement(nameLineStyle);
		nameLine.setSpacing(5);
		form.addChild(nameLine);
		nameLine.setFlags((short)0);
		TextElement nameLabel = new TextElement("Your Name:", nameLineStyle);
		nameLine.addChild(nameLabel);
		nameLabel.setFlags((short)0);
		LayoutStyle nameBreakStyle = new LayoutStyle();
		nameBreakStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		// The empty element between each label and its field breaks the line, so the input sits
		// below its label.
		Widget nameBreak = new EmptyElement(nameBreakStyle);
		nameLine.addChild(nameBreak);
		nameBreak.setFlags((short)0);
		LayoutStyle nameFieldStyle = new LayoutStyle();
		nameFieldStyle.setProperty((short)16384, 131082, new StyleValue(0));
		Widget nameField = new FormControl("text", "", nameFieldStyle);
		// Scripts read the entered values through the ids yourName, phoneNumber and
		// friendPhoneNumber, so these ids must not change.
		nameField.setId("yourName");
		nameLine.addChild(nameField);
		nameField.setFlags((short)0);
		LayoutStyle phoneLineStyle = new LayoutStyle();
		phoneLineStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		InlineElement phoneLine = new InlineElement(phoneLineStyle);
		phoneLine.setSpacing(5);
		form.addChild(phoneLine);
		phoneLine.setFlags((short)0);
		TextElement phoneLabel = new TextElement("Your Phone Number:", phoneLineStyle);
		phoneLine.addChild(phoneLabel);
		phoneLabel.setFlags((short)0);
		LayoutStyle phoneBreakStyle = new LayoutStyle();
		phoneBreakStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		Widget phoneBreak = new EmptyElement(phoneBreakStyle);
		phoneLine.addChild(phoneBreak);
		phoneBreak.setFlags((short)0);
		LayoutStyle phoneFieldStyle = new LayoutStyle();
		phoneFieldStyle.setProperty((short)16384, 131082, new StyleValue(0));
		FormControl phoneField = new FormControl("text", "", phoneFieldStyle);
		// Both phone fields cap input at 20 characters and ask for the phone input mode; the name
		// field has neither.
		phoneField.setMaxLength(20);
		phoneField.setInputType("phone");
		phoneField.setId("phoneNumber");
		phoneLine.addChild(phoneField);
		phoneField.setFlags((short)0);
		LayoutStyle friendLineStyle = new LayoutStyle();
		friendLineStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		InlineElement friendLine = new InlineElement(friendLineStyle);
		friendLine.setSpacing(6);
		form.addChild(friendLine);
		friendLine.setFlags((short)0);
		TextElement friendLabel = new TextElement("Your Friend's Phone Number:", friendLineStyle);
		friendLine.addChild(friendLabel);
		friendLabel.setFlags((short)0);
		LayoutStyle friendBreakStyle = new LayoutStyle();
		friendBreakStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		Widget friendBreak = new EmptyElement(friendBreakStyle);
		friendLine.addChild(friendBreak);
		friendBreak.setFlags((short)0);
		LayoutStyle friendFieldStyle = new LayoutStyle();
		friendFieldStyle.setProperty((short)16384, 131082, new StyleValue(0));
		FormControl friendField = new FormControl("text", "", friendFieldStyle);
		friendField.setMaxLength(20);
		friendField.setInputType("phone");
		friendField.setId("friendPhoneNumber");
		friendLine.addChild(friendField);
		friendField.setFlags((short)0);
		LayoutStyle endBreakStyle = new LayoutStyle();
		endBreakStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		Widget endBreak = new EmptyElement(endBreakStyle);
		// This trailing break goes inside the friend line, after the last field, and not in the
		// form itself.
		friendLine.addChild(endBreak);
		endBreak.setFlags((short)0);
		// hidden message box
		LayoutStyle messageBoxStyle = new LayoutStyle();
		// This inline style uses scope 165 and repeats the messageBox rule: hidden, absolutely
		// placed, centred, with a solid one-unit border; only its text colour uses the -32768
		// scope.
		messageBoxStyle.setProperty((short)165, 65568, 0, 1);
		messageBoxStyle.setProperty((short)165, 24, new StyleValue(0));
		messageBoxStyle.setProperty((short)165, 27, new StyleValue(0));
		messageBoxStyle.setProperty((short)165, 65591, 12, 50);
		messageBoxStyle.setProperty((short)165, 28, "solid");
		messageBoxStyle.setProperty((short)165, 196611, "bold");
		messageBoxStyle.setProperty((short)165, 65589, "absolute");
		messageBoxStyle.setProperty((short)165, 65559, 0, 1);
		messageBoxStyle.setProperty((short)165, 22, "solid");
		messageBoxStyle.setProperty((short)165, 30, new StyleValue(0));
		messageBoxStyle.setProperty((short)165, 65562, 0, 1);
		messageBoxStyle.setProperty((short)-32768, 131082, new StyleValue(0));
		messageBoxStyle.setProperty((short)165, 196622, "hidden");
		messageBoxStyle.setProperty((short)165, 16, new StyleValue(0x963200));
		messageBoxStyle.setProperty((short)165, 25, "solid");
		messageBoxStyle.setProperty((short)165, 65588, 14, 5);
		messageBoxStyle.setProperty((short)165, 31, "solid");
		messageBoxStyle.setProperty((short)165, 65577, 10, 90);
		messageBoxStyle.setProperty((short)165, 131084, "center");
		messageBoxStyle.setProperty((short)165, 65565, 0, 1);
		messageBoxStyle.setProperty((short)165, 21, new StyleValue(0));
		InlineElement messageBox = new InlineElement(messageBoxStyle);
		// The id ties this element to the messageBox rule and to scripts that show it; it starts
		// hidden.
		messageBox.setId("messageBox");
		root.addChild(messageBox);
		messageBox.setFlags((short)0);
		// soft key commands
		LayoutStyle commandBarStyle = new LayoutStyle();
		CommandBar commandBar = new CommandBar();
		// The bar is attached to the page before its style and buttons are set, so buttons added
		// later still end up on the attached bar.
		setCommands(commandBar);
		commandBar.setStyle(commandBarStyle);
		commandBar.setFlags((short)0);
		LayoutStyle backStyle = new LayoutStyle();
		CommandButton backButton = new CommandButton("Back");
		backButton.setStyle(backStyle);
		backButton.setFlags((short)0);
		// Back goes on the left soft key and Send on the right; each onclick value names a script
		// handler by key number.
		backButton.setAttribute("onclick", "key0_onclick");
		commandBar.addButton(backButton, SoftKey.LEFT);
		LayoutStyle sendStyle = new LayoutStyle();
		CommandButton sendButton = new CommandButton("Send");
		sendButton.setStyle(sendStyle);
		sendButton.setFlags((short)0);
		sendButton.setAttribute("onclick", "key1_onclick");
		commandBar.addButton(sendButton, SoftKey.RIGHT);
		return host;
	}

	/**
	 * Registers the names and classes scripts can use: one null name first, then the CMTAG and
	 * CMLocalStore classes, then the names s1 and s2.
	 */
	public final void registerStores(ScriptHost host) {
		host.addName((String)null);
		// A new instance is created twice only to take its class, so each class passed must have a
		// public no-argument constructor.
		host.registerClass("CMTAG", (new TagHandler()).getClass(), (new TagHandler()).getClass());
		host.registerClass("CMLocalStore", (new LocalStore()).getClass(), (new LocalStore()).getClass());
		// The loop runs for i = 1 and 2 and adds "s1" then "s2"; widening the bound adds more
		// names in the same pattern.
		for (int i = 1; i <= 2; i++) {
			host.addName((new StringBuffer()).append("s").append(i).toString());
		}
	}
}
