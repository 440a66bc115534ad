package com.rennedor.breeze;

import unnamed.ElementSpec;
import unnamed.LayoutStyle;
import unnamed.PageElement;
import unnamed.EmptyElement;
import unnamed.AnchorElement;
import unnamed.TableElement;
import unnamed.BlockElement;
import unnamed.Styles;
import unnamed.FormControl;
import unnamed.TextNode;
import unnamed.ImageElement;
import unnamed.TableRow;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.ScriptHost;
import unnamed.ExitPageGlobals;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;

/**
 * Shown as the page stored at "exitpage.html": a header table holding the logo and title, a
 * sign-out link, a prompt, and three menu buttons.
 */
public final class ExitPage extends HistoryEntry {

    public ExitPage() {
        setUrl("exitpage.html");
    }

    /**
     * Builds the whole document tree on each call. It returns the ExitPageGlobals made for this
     * page, or null when the expiry check fails, so callers must handle a null host.
     */
    public final ScriptHost buildPage() {
        // Beta builds stop working after a fixed point in time.
        if (System.currentTimeMillis() > 1233862522121L) {
            // On expiry the body style is cleared and only one text node is added. No style rules,
            // title or handlers are set, so nothing in the rest of this method has run.
            body.setStyle((LayoutStyle) null);
            TextNode textelement = new TextNode("This beta application has expired.", null);
            body.add(textelement);
            // Returning here leaves styleRules and focusStyleRules as they were before the call.
            // Code that reads them after an expired build must not expect this page's rules.
            return null;
        }
        LayoutStyle layout_style;
        // The array size must match the eleven rules filled in below. Adding a rule without
        // enlarging it throws ArrayIndexOutOfBoundsException at build time.
        LayoutStyle layout_styles[] = new LayoutStyle[11];
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
        layout_style.setLength((short) 0x4000, 65577, 10, 100);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(153));
        layout_styles[0] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
        layout_style.setLength((short) 0x4000, 65568, 0, 1);
        layout_style.setValue((short) 0x4000, 24, new StyleValue(0));
        layout_style.setValue((short) 0x4000, 27, new StyleValue(0));
        layout_style.setLength((short) 0x4000, 65591, 12, 50);
        layout_style.setKeyword((short) 0x4000, 28, "solid");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setKeyword((short) 0x4000, 65589, "absolute");
        layout_style.setLength((short) 0x4000, 65559, 0, 1);
        layout_style.setKeyword((short) 0x4000, 22, "solid");
        layout_style.setValue((short) 0x4000, 30, new StyleValue(0));
        layout_style.setLength((short) 0x4000, 65562, 0, 1);
        layout_style.setKeyword((short) 0x4000, 196622, "hidden");
        layout_style.setValue((short) 0x4000, 16, new StyleValue(9843200));
        layout_style.setLength((short) 0x4000, 65588, 14, 5);
        layout_style.setKeyword((short) 0x4000, 25, "solid");
        layout_style.setKeyword((short) 0x4000, 31, "solid");
        layout_style.setKeyword((short) 0x4000, 131084, "center");
        // This overrides the same key set above on this rule, 65577 with 10 and 100, so the value
        // given here, 90, is the one the rule ends up holding.
        layout_style.setLength((short) 0x4000, 65577, 10, 90);
        layout_style.setValue((short) 0x4000, 21, new StyleValue(0));
        layout_style.setLength((short) 0x4000, 65565, 0, 1);
        layout_styles[1] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(10151144));
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(0));
        layout_styles[2] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
        layout_style.setLength((short) 0x4000, 65568, 0, 1);
        layout_style.setKeyword((short) 0x4000, 196609, "small");
        layout_style.setValue((short) 0x4000, 24, new StyleValue(6697983));
        layout_style.setValue((short) 0x4000, 27, new StyleValue(6697983));
        layout_style.setKeyword((short) 0x4000, 28, "solid");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setKeyword((short) 0x4000, 22, "solid");
        layout_style.setLength((short) 0x4000, 65559, 0, 1);
        layout_style.setValue((short) 0x4000, 30, new StyleValue(6697983));
        layout_style.setLength((short) 0x4000, 65562, 0, 1);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(6697983));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        layout_style.setKeyword((short) 0x4000, 25, "solid");
        layout_style.setKeyword((short) 0x4000, 31, "solid");
        layout_style.setValue((short) 0x4000, 21, new StyleValue(6697983));
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65565, 0, 1);
        layout_styles[3] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
        layout_style.setValue((short) 0x4000, 65580, Styles.AUTO);
        layout_style.setValue((short) 0x4000, 65579, Styles.AUTO);
        layout_style.setLength((short) 0x4000, 65577, 10, 90);
        layout_styles[4] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
        layout_style.setLength((short) 0x4000, 65585, 0, 2);
        layout_style.setLength((short) 0x4000, 65584, 0, 2);
        layout_styles[5] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
        layout_style.setLength((short) 0x4000, 65568, 0, 1);
        layout_style.setKeyword((short) 0x4000, 196609, "small");
        layout_style.setValue((short) 0x4000, 24, new StyleValue(13158));
        layout_style.setValue((short) 0x4000, 27, new StyleValue(26265));
        layout_style.setKeyword((short) 0x4000, 28, "solid");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setKeyword((short) 0x4000, 22, "solid");
        layout_style.setLength((short) 0x4000, 65559, 0, 1);
        layout_style.setValue((short) 0x4000, 30, new StyleValue(13158));
        layout_style.setLength((short) 0x4000, 65562, 0, 1);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(6697983));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        layout_style.setKeyword((short) 0x4000, 25, "solid");
        layout_style.setKeyword((short) 0x4000, 31, "solid");
        layout_style.setLength((short) 0x4000, 65577, 10, 100);
        layout_style.setValue((short) 0x4000, 21, new StyleValue(26265));
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65565, 0, 1);
        layout_styles[6] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
        layout_style.setKeyword((short) 0x4000, 196609, "xx-small");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(153));
        layout_styles[7] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
        layout_style.setKeyword((short) 0x4000, 196609, "xx-small");
        layout_style.setKeyword((short) 0x4000, 65570, "block");
        layout_style.setLength((short) 0x4000, 65579, 0, 5);
        layout_style.setKeyword((short) 0x4000, 196611, "lighter");
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        layout_styles[8] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        layout_style.setLength((short) 0x4000, 65559, 0, 1);
        layout_style.setKeyword((short) 0x4000, 22, "dotted");
        layout_style.setValue((short) 0x4000, 21, new StyleValue(12433259));
        layout_styles[9] = layout_style;
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(0));
        layout_styles[10] = layout_style;
        // Rule set assignment has to come before the tree is built below, because the elements
        // created later pick up their class names from these rules.
        styleRules = layout_styles;
        layout_styles = new LayoutStyle[1];
        (layout_style = new LayoutStyle()).setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
        layout_style.setLength((short) 0x4000, 65568, 0, 1);
        layout_style.setKeyword((short) 0x4000, 196609, "small");
        layout_style.setValue((short) 0x4000, 24, new StyleValue(6697983));
        layout_style.setValue((short) 0x4000, 27, new StyleValue(6697983));
        layout_style.setKeyword((short) 0x4000, 28, "solid");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setKeyword((short) 0x4000, 22, "solid");
        layout_style.setLength((short) 0x4000, 65559, 0, 1);
        layout_style.setValue((short) 0x4000, 30, new StyleValue(6697983));
        layout_style.setLength((short) 0x4000, 65562, 0, 1);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(0));
        layout_style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        layout_style.setKeyword((short) 0x4000, 25, "solid");
        layout_style.setKeyword((short) 0x4000, 31, "solid");
        layout_style.setValue((short) 0x4000, 21, new StyleValue(6697983));
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65565, 0, 1);
        layout_styles[0] = layout_style;
        focusStyleRules = layout_styles;
        // Created before the title and body are set. The globals object takes this page, so it
        // sees the fields as they stand at the moment the object is created.
        ExitPageGlobals globals = new ExitPageGlobals(this);
        setTitle("Mobi FriendFeed");
        (layout_style = new LayoutStyle()).setValue((short) 17, 16, new StyleValue(16777215));
        layout_style.setValue((short) 17, 131082, new StyleValue(0));
        body.setStyle(layout_style);
        body.setElementCount(49);
        body.setSpacing(5);
        // Handlers are named by string, not bound to code. Each name here and on the onclick
        // attributes below must match a function supplied through registerComponents's scripts, or the
        // event does nothing.
        body.setAttribute("onload", "body_onload");
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65584, 0, 0);
        layout_style.setLength((short) 0x4000, 196616, 0, 0);
        layout_style.setLength((short) 0x4000, 65582, 0, 0);
        layout_style.setLength((short) 0x4000, 196617, 0, 0);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(2236962));
        layout_style.setLength((short) 0x4000, 65578, 0, 0);
        layout_style.setLength((short) 0x4000, 65580, 0, 0);
        layout_style.setLength((short) 0x4000, 65583, 0, 0);
        layout_style.setLength((short) 0x4000, 65585, 0, 0);
        layout_style.setLength((short) 0x4000, 65579, 0, 0);
        layout_style.setKeyword((short) 0x4000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65581, 0, 0);
        layout_style.setLength((short) 0x4000, 65577, 10, 100);
        layout_style.setKeyword((short) 0x4000, 196608, "times");
        TableElement tableelement = new TableElement(layout_style);
        body.add(tableelement);
        // Each node is attached to its parent first and has its flags set to 0 after. Every
        // element in this method follows that same order.
        tableelement.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        TableRow tablerow = new TableRow(layout_style);
        tableelement.add(tablerow);
        tablerow.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setLength((short) 0x4000, 65583, 0, 5);
        layout_style.setLength((short) 0x4000, 65585, 0, 5);
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // The logo cell and title cell both take 1, 1, while the content cell on line 262 takes 2,
        // 1. The content cell spans both header cells by the first argument.
        InlineElement logoCell = new TableCellElement(1, 1, layout_style);
        tablerow.add(logoCell);
        logoCell.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setLength((short) 0x4000, 65584, 0, 0);
        layout_style.setLength((short) 0x4000, 65582, 0, 0);
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        layout_style.setLength((short) 0x4000, 65578, 0, 0);
        layout_style.setLength((short) 0x4000, 65580, 0, 0);
        layout_style.setLength((short) 0x4000, 65583, 0, 0);
        layout_style.setLength((short) 0x4000, 65585, 0, 0);
        layout_style.setLength((short) 0x4000, 65579, 0, 0);
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65581, 0, 0);
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        ImageElement imageelement = new ImageElement("twitter.png", layout_style);
        PageElement logo = imageelement;
        imageelement.alt = "FriendFeed";
        logoCell.add(logo);
        logo.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setKeyword((short) 0x4000, 196609, "large");
        layout_style.setLength((short) 0x4000, 65584, 0, 20);
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setKeyword((short) 0x4000, 196611, "bold");
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setKeyword((short) 0x4000, 131084, "right");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        layout_style.setValue((short) 0x4000, 131082, new StyleValue(8421504));
        layout_style.setKeyword((short) 0x4000, 65597, "middle");
        InlineElement titleCell = new TableCellElement(1, 1, layout_style);
        tablerow.add(titleCell);
        titleCell.setFlags((short) 0);
        // The title text reuses the title cell's style object, so a change to that object shows in
        // both nodes.
        TextNode titleText = new TextNode("Exit", layout_style);
        titleCell.add(titleText);
        titleText.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        TableRow tablerow1 = new TableRow(layout_style);
        tableelement.add(tablerow1);
        tablerow1.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        layout_style.setLength((short) 0x4000, 65583, 0, 5);
        layout_style.setLength((short) 0x4000, 65585, 0, 5);
        layout_style.setLength((short) 0x4000, 65584, 0, 5);
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65582, 0, 5);
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // Content row. Its 5-unit padding lengths give the inner table a margin from the header
        // row.
        InlineElement contentCell = new TableCellElement(2, 1, layout_style);
        tablerow1.add(contentCell);
        contentCell.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setLength((short) 0x4000, 65584, 0, 0);
        layout_style.setLength((short) 0x4000, 196616, 0, 0);
        layout_style.setLength((short) 0x4000, 65582, 0, 0);
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setLength((short) 0x4000, 196617, 0, 0);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        layout_style.setLength((short) 0x4000, 65580, 0, 0);
        layout_style.setLength((short) 0x4000, 65578, 0, 0);
        layout_style.setLength((short) 0x4000, 65583, 0, 0);
        layout_style.setLength((short) 0x4000, 65579, 0, 0);
        layout_style.setLength((short) 0x4000, 65585, 0, 0);
        layout_style.setKeyword((short) 0x4000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65581, 0, 0);
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        TableElement innerTable = new TableElement(layout_style);
        contentCell.add(innerTable);
        innerTable.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        TableRow innerRow = new TableRow(layout_style);
        innerTable.add(innerRow);
        innerRow.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        layout_style.setLength((short) 0x4000, 65583, 0, 0);
        layout_style.setLength((short) 0x4000, 65585, 0, 5);
        layout_style.setLength((short) 0x4000, 65584, 0, 5);
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setLength((short) 0x4000, 65582, 0, 0);
        layout_style.setLength((short) 0x4000, 65559, 0, 0);
        layout_style.setKeyword((short) 0x4000, 131084, "right");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        layout_style.setLength((short) 0x4000, 65562, 0, 0);
        layout_style.setLength((short) 0x4000, 65565, 0, 0);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // Right-aligned through 131084 "right", and the link style on line 308 repeats that
        // keyword.
        InlineElement linkCell = new TableCellElement(2, 1, layout_style);
        innerRow.add(linkCell);
        linkCell.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setKeyword((short) 0x8000, 62, "underline");
        layout_style.setKeyword((short) 0x8000, 196615, "collapse");
        layout_style.setKeyword((short) 0x8000, 131084, "right");
        layout_style.setKeyword((short) 0x8000, 196608, "times");
        // StyleValue.LINK_COLOR is used here for the link colour key, where every other node
        // gives an explicit colour.
        layout_style.setValue((short) 0x8000, 131082, StyleValue.LINK_COLOR);
        AnchorElement linkelement;
        (linkelement = new AnchorElement(null, layout_style)).setId("signInOutAnchor");
        linkelement.setAttribute("onclick", "u2_a1_onclick");
        linkCell.add(linkelement);
        linkelement.setFlags((short) 0);
        // Shares the link's style object, like the title text does with its cell.
        TextNode textelement = new TextNode("Sign out", layout_style);
        linkelement.add(textelement);
        textelement.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        InlineElement inlineelement;
        (inlineelement = new InlineElement(layout_style)).setSpacing(5);
        body.add(inlineelement);
        inlineelement.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        // A BlockElement made with the flag false, holding the question text as its only child.
        InlineElement prompt = new BlockElement(false, layout_style);
        inlineelement.add(prompt);
        prompt.setFlags((short) 0);
        TextNode textelement1 = new TextNode("Before quitting would you like to tell a friend about Mobi FriendFeed?", layout_style);
        prompt.add(textelement1);
        textelement1.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setValue((short) 115, 65580, Styles.AUTO);
        layout_style.setValue((short) 115, 65579, Styles.AUTO);
        layout_style.setLength((short) 115, 65577, 10, 90);
        layout_style.setValue((short) 0x8000, 131082, new StyleValue(0));
        InlineElement inlineelement1;
        (inlineelement1 = new InlineElement(layout_style)).setSpacing(9);
        inlineelement1.setClassName("menudiv");
        inlineelement.add(inlineelement1);
        inlineelement1.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        layout_style.setKeyword((short) 83, 196609, "small");
        layout_style.setValue((short) 83, 24, new StyleValue(13158));
        layout_style.setValue((short) 83, 27, new StyleValue(26265));
        layout_style.setKeyword((short) 83, 28, "solid");
        layout_style.setKeyword((short) 83, 196611, "bold");
        layout_style.setKeyword((short) 83, 22, "solid");
        layout_style.setLength((short) 83, 65559, 0, 1);
        layout_style.setValue((short) 83, 30, new StyleValue(13158));
        layout_style.setLength((short) 83, 65562, 0, 1);
        layout_style.setValue((short) 83, 131082, new StyleValue(6697983));
        layout_style.setValue((short) 83, 16, new StyleValue(15528703));
        layout_style.setKeyword((short) 83, 25, "solid");
        layout_style.setKeyword((short) 83, 31, "solid");
        layout_style.setLength((short) 83, 65577, 10, 100);
        layout_style.setLength((short) 83, 65565, 0, 1);
        layout_style.setKeyword((short) 83, 196608, "times");
        layout_style.setValue((short) 83, 21, new StyleValue(26265));
        PageElement element1;
        (element1 = new FormControl("button", "Tell A Friend", layout_style)).setClassName("menubtn");
        // Only the first button gets an id, "firstbutton", which script code can use to find it.
        element1.setId("firstbutton");
        element1.setAttribute("onclick", "u2_input1_onclick");
        inlineelement1.add(element1);
        element1.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        // Empty elements sit between the buttons. One is created after each of the first two
        // buttons, and none after the last.
        PageElement spacer = new EmptyElement(layout_style);
        inlineelement1.add(spacer);
        spacer.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        layout_style.setKeyword((short) 83, 196609, "small");
        layout_style.setValue((short) 83, 24, new StyleValue(13158));
        layout_style.setValue((short) 83, 27, new StyleValue(26265));
        layout_style.setKeyword((short) 83, 28, "solid");
        layout_style.setKeyword((short) 83, 196611, "bold");
        layout_style.setKeyword((short) 83, 22, "solid");
        layout_style.setLength((short) 83, 65559, 0, 1);
        layout_style.setValue((short) 83, 30, new StyleValue(13158));
        layout_style.setLength((short) 83, 65562, 0, 1);
        layout_style.setValue((short) 83, 131082, new StyleValue(6697983));
        layout_style.setValue((short) 83, 16, new StyleValue(15528703));
        layout_style.setKeyword((short) 83, 25, "solid");
        layout_style.setKeyword((short) 83, 31, "solid");
        layout_style.setLength((short) 83, 65577, 10, 100);
        layout_style.setLength((short) 83, 65565, 0, 1);
        layout_style.setKeyword((short) 83, 196608, "times");
        layout_style.setValue((short) 83, 21, new StyleValue(26265));
        (element1 = new FormControl("button", "Quit", layout_style)).setClassName("menubtn");
        element1.setAttribute("onclick", "u2_input2_onclick");
        inlineelement1.add(element1);
        element1.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        // Reuses the spacer variable. The earlier spacer is already attached, so reassigning the
        // variable leaves it in the tree.
        spacer = new EmptyElement(layout_style);
        inlineelement1.add(spacer);
        spacer.setFlags((short) 0);
        (layout_style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        layout_style.setKeyword((short) 83, 196609, "small");
        layout_style.setValue((short) 83, 24, new StyleValue(13158));
        layout_style.setValue((short) 83, 27, new StyleValue(26265));
        layout_style.setKeyword((short) 83, 28, "solid");
        layout_style.setKeyword((short) 83, 196611, "bold");
        layout_style.setKeyword((short) 83, 22, "solid");
        layout_style.setLength((short) 83, 65559, 0, 1);
        layout_style.setValue((short) 83, 30, new StyleValue(13158));
        layout_style.setLength((short) 83, 65562, 0, 1);
        layout_style.setValue((short) 83, 131082, new StyleValue(6697983));
        layout_style.setValue((short) 83, 16, new StyleValue(15528703));
        layout_style.setKeyword((short) 83, 25, "solid");
        layout_style.setKeyword((short) 83, 31, "solid");
        layout_style.setLength((short) 83, 65577, 10, 100);
        layout_style.setLength((short) 83, 65565, 0, 1);
        layout_style.setKeyword((short) 83, 196608, "times");
        layout_style.setValue((short) 83, 21, new StyleValue(26265));
        (element1 = new FormControl("button", "Don't Quit!", layout_style)).setClassName("menubtn");
        element1.setAttribute("onclick", "u2_input3_onclick");
        inlineelement1.add(element1);
        element1.setFlags((short) 0);
        return globals;
    }

    /**
     * Sets up the script host for this page. It must run before the handler names set in buildPage
     * are used.
     */
    public final void registerComponents(ScriptHost scripthost) {
        // The null script is added first, before the class is registered and before the numbered
        // scripts.
        scripthost.addScript((String) null);
        // Registers LocalStore under the script name "CMLocalStore". Two throwaway instances are
        // made only to get their Class objects, and both calls return LocalStore.class.
        scripthost.registerClass("CMLocalStore", (new LocalStore()).getClass(), (new LocalStore()).getClass());
        // Runs once. The loop variable i is never used, and the appended literal 1 always gives
        // the name "s1".
        for (int i = 1; i <= 1; i++)
            scripthost.addScript((new StringBuffer()).append("s").append(1).toString());

    }
}
