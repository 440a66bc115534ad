/*
 * Builds a fixed exit screen in code and ties its event handler names to scripts. The constructor
 * only sets the URL. buildPage fills the inherited styleRules with eleven selector rules and
 * focusStyleRules with one, sets the title, and grows the body into a tree: a header table with a
 * logo, the word Exit and a Sign out link, then a prompt and a menu of three buttons. Each
 * clickable node carries its onclick handler as a plain string name, and registerComponents adds
 * scripts and the CMLocalStore class to a ScriptHost. buildPage returns an ExitPageGlobals bound
 * to this page, or null once the time check fires, leaving only a notice in the body.
 */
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
 * A history entry whose whole content is made in code; the class declares no fields, so everything
 * buildPage makes goes into fields inherited from HistoryEntry.
 */
public final class ExitPage extends HistoryEntry {

    /**
     * Sets nothing but the URL; every style rule and element comes from buildPage, which this
     * constructor doesn't call.
     */
    public ExitPage() {
        setUrl("exitpage.html");
    }

    /**
     * Gets its result by one of two paths. Past the time cut-off it adds one text node to body and
     * returns null. Otherwise it replaces styleRules and focusStyleRules with new arrays, adds the
     * element tree under body and returns the ExitPageGlobals made partway through. Nothing in
     * this method clears body before adding, so a second call adds a second set of nodes beside
     * the first.
     */
    public final ScriptHost buildPage() {
        // Beta builds stop working after a fixed point in time.
        if (System.currentTimeMillis() > 1233862522121L) {
            // The cast makes the null argument pick the setStyle(LayoutStyle) overload; on the
            // normal path body gets a style built from two values instead.
            body.setStyle((LayoutStyle) null);
            // This notice is the only text node here made with a null style; each text node on the
            // normal path is given the same LayoutStyle instance as its parent.
            TextNode textelement = new TextNode("This beta application has expired.", null);
            body.add(textelement);
            // Returning here leaves styleRules and focusStyleRules as they were before the call.
            // Code that reads them after an expired build must not expect this page's rules.
            return null;
        }
        LayoutStyle style;
        // Eleven slots, filled in order from rules[0] to rules[10]. The last ElementSpec argument
        // counts down as 11 minus the slot index, so the status rule in slot 0 gets 11 and the
        // body rule in slot 10 gets 1.
        LayoutStyle rules[] = new LayoutStyle[11];
        (style = new LayoutStyle()).setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
        // Every call in the shared rules passes 0x4000 as the first argument; the inline node
        // styles further down pass 0x4000, 0x8000, 17, 115 or 83 instead.
        style.setLength((short) 0x4000, 65577, 10, 100);
        style.setValue((short) 0x4000, 131082, new StyleValue(153));
        // The finished rule is stored before the next line points the same local at a new
        // LayoutStyle; without this step the built rule would be lost.
        rules[0] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
        style.setLength((short) 0x4000, 65568, 0, 1);
        // Keys 24, 27, 30 and 21 all take StyleValue(0) here, and 22, 25, 28 and 31 all take
        // solid; the btn and menubtn rules set these same eight keys with their own values.
        style.setValue((short) 0x4000, 24, new StyleValue(0));
        style.setValue((short) 0x4000, 27, new StyleValue(0));
        style.setLength((short) 0x4000, 65591, 12, 50);
        style.setKeyword((short) 0x4000, 28, "solid");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setKeyword((short) 0x4000, 65589, "absolute");
        style.setLength((short) 0x4000, 65559, 0, 1);
        style.setKeyword((short) 0x4000, 22, "solid");
        style.setValue((short) 0x4000, 30, new StyleValue(0));
        style.setLength((short) 0x4000, 65562, 0, 1);
        style.setKeyword((short) 0x4000, 196622, "hidden");
        style.setValue((short) 0x4000, 16, new StyleValue(9843200));
        style.setLength((short) 0x4000, 65588, 14, 5);
        style.setKeyword((short) 0x4000, 25, "solid");
        style.setKeyword((short) 0x4000, 31, "solid");
        style.setKeyword((short) 0x4000, 131084, "center");
        style.setLength((short) 0x4000, 65577, 10, 90);
        style.setValue((short) 0x4000, 21, new StyleValue(0));
        style.setLength((short) 0x4000, 65565, 0, 1);
        rules[1] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
        style.setValue((short) 0x4000, 16, new StyleValue(10151144));
        style.setValue((short) 0x4000, 131082, new StyleValue(0));
        rules[2] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
        style.setLength((short) 0x4000, 65568, 0, 1);
        style.setKeyword((short) 0x4000, 196609, "small");
        style.setValue((short) 0x4000, 24, new StyleValue(6697983));
        style.setValue((short) 0x4000, 27, new StyleValue(6697983));
        style.setKeyword((short) 0x4000, 28, "solid");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setKeyword((short) 0x4000, 22, "solid");
        style.setLength((short) 0x4000, 65559, 0, 1);
        style.setValue((short) 0x4000, 30, new StyleValue(6697983));
        style.setLength((short) 0x4000, 65562, 0, 1);
        style.setValue((short) 0x4000, 131082, new StyleValue(6697983));
        style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        style.setKeyword((short) 0x4000, 25, "solid");
        style.setKeyword((short) 0x4000, 31, "solid");
        style.setValue((short) 0x4000, 21, new StyleValue(6697983));
        style.setKeyword((short) 0x4000, 196608, "times");
        style.setLength((short) 0x4000, 65565, 0, 1);
        rules[3] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
        style.setValue((short) 0x4000, 65580, Styles.AUTO);
        style.setValue((short) 0x4000, 65579, Styles.AUTO);
        style.setLength((short) 0x4000, 65577, 10, 90);
        rules[4] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
        style.setLength((short) 0x4000, 65585, 0, 2);
        style.setLength((short) 0x4000, 65584, 0, 2);
        rules[5] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
        style.setLength((short) 0x4000, 65568, 0, 1);
        style.setKeyword((short) 0x4000, 196609, "small");
        style.setValue((short) 0x4000, 24, new StyleValue(13158));
        style.setValue((short) 0x4000, 27, new StyleValue(26265));
        style.setKeyword((short) 0x4000, 28, "solid");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setKeyword((short) 0x4000, 22, "solid");
        style.setLength((short) 0x4000, 65559, 0, 1);
        style.setValue((short) 0x4000, 30, new StyleValue(13158));
        style.setLength((short) 0x4000, 65562, 0, 1);
        style.setValue((short) 0x4000, 131082, new StyleValue(6697983));
        style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        style.setKeyword((short) 0x4000, 25, "solid");
        style.setKeyword((short) 0x4000, 31, "solid");
        style.setLength((short) 0x4000, 65577, 10, 100);
        style.setValue((short) 0x4000, 21, new StyleValue(26265));
        style.setKeyword((short) 0x4000, 196608, "times");
        style.setLength((short) 0x4000, 65565, 0, 1);
        rules[6] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
        // This rule and the two after it pass null as the third ElementSpec argument, unlike the
        // rules above, so they name no tag.
        style.setKeyword((short) 0x4000, 196609, "xx-small");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setKeyword((short) 0x4000, 196608, "times");
        style.setValue((short) 0x4000, 131082, new StyleValue(153));
        rules[7] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
        style.setKeyword((short) 0x4000, 196609, "xx-small");
        style.setKeyword((short) 0x4000, 65570, "block");
        style.setLength((short) 0x4000, 65579, 0, 5);
        style.setKeyword((short) 0x4000, 196611, "lighter");
        style.setKeyword((short) 0x4000, 196608, "times");
        rules[8] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
        style.setValue((short) 0x4000, 16, new StyleValue(15528703));
        style.setLength((short) 0x4000, 65559, 0, 1);
        style.setKeyword((short) 0x4000, 22, "dotted");
        style.setValue((short) 0x4000, 21, new StyleValue(12433259));
        rules[9] = style;
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
        // The only rule that gives just a tag; body's inline style later sets keys 16 and 131082
        // to these same two values.
        style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        style.setValue((short) 0x4000, 131082, new StyleValue(0));
        rules[10] = style;
        // styleRules is assigned only once all eleven slots are filled. The next line points the
        // local at a new array, and that leaves this one in styleRules.
        styleRules = rules;
        rules = new LayoutStyle[1];
        (style = new LayoutStyle()).setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
        style.setLength((short) 0x4000, 65568, 0, 1);
        style.setKeyword((short) 0x4000, 196609, "small");
        style.setValue((short) 0x4000, 24, new StyleValue(6697983));
        style.setValue((short) 0x4000, 27, new StyleValue(6697983));
        style.setKeyword((short) 0x4000, 28, "solid");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setKeyword((short) 0x4000, 22, "solid");
        style.setLength((short) 0x4000, 65559, 0, 1);
        style.setValue((short) 0x4000, 30, new StyleValue(6697983));
        style.setLength((short) 0x4000, 65562, 0, 1);
        style.setValue((short) 0x4000, 131082, new StyleValue(0));
        style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        style.setKeyword((short) 0x4000, 25, "solid");
        style.setKeyword((short) 0x4000, 31, "solid");
        style.setValue((short) 0x4000, 21, new StyleValue(6697983));
        style.setKeyword((short) 0x4000, 196608, "times");
        style.setLength((short) 0x4000, 65565, 0, 1);
        rules[0] = style;
        // The single rule carries 1 as its last ElementSpec argument, which follows the same
        // array-length-minus-index pattern as styleRules.
        focusStyleRules = rules;
        // Made after both rule arrays are set and before any node exists, then returned only at
        // the end; the expired path returns before this line and so never creates a host.
        ExitPageGlobals host = new ExitPageGlobals(this);
        setTitle("Mobi FriendFeed");
        (style = new LayoutStyle()).setValue((short) 17, 16, new StyleValue(16777215));
        style.setValue((short) 17, 131082, new StyleValue(0));
        body.setStyle(style);
        body.setElementCount(49);
        // Body spacing of 5 matches contentDiv's setSpacing(5) below, while menuDiv uses 9.
        body.setSpacing(5);
        // Handlers are named by string, not bound to code. Each name here and on the onclick
        // attributes below must match a function supplied through registerComponents's scripts, or the
        // event does nothing.
        body.setAttribute("onload", "body_onload");
        (style = new LayoutStyle()).setLength((short) 0x4000, 65584, 0, 0);
        style.setLength((short) 0x4000, 196616, 0, 0);
        style.setLength((short) 0x4000, 65582, 0, 0);
        style.setLength((short) 0x4000, 196617, 0, 0);
        style.setValue((short) 0x4000, 131082, new StyleValue(2236962));
        style.setLength((short) 0x4000, 65578, 0, 0);
        style.setLength((short) 0x4000, 65580, 0, 0);
        style.setLength((short) 0x4000, 65583, 0, 0);
        style.setLength((short) 0x4000, 65585, 0, 0);
        style.setLength((short) 0x4000, 65579, 0, 0);
        style.setKeyword((short) 0x4000, 196615, "collapse");
        style.setLength((short) 0x4000, 65581, 0, 0);
        style.setLength((short) 0x4000, 65577, 10, 100);
        style.setKeyword((short) 0x4000, 196608, "times");
        TableElement headerTable = new TableElement(style);
        body.add(headerTable);
        // Each node is attached to its parent first and has its flags set to 0 after. Every
        // element in this method follows that same order.
        headerTable.setFlags((short) 0);
        (style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // Rows and most cells under the table repeat the table's 196615, 196608 and 131082
        // entries, but pass 0x8000 as the first argument instead of 0x4000.
        TableRow titleRow = new TableRow(style);
        headerTable.add(titleRow);
        titleRow.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        style.setLength((short) 0x4000, 65583, 0, 5);
        style.setLength((short) 0x4000, 65585, 0, 5);
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setLength((short) 0x4000, 65565, 0, 0);
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // The logo cell and title cell both take 1, 1, while the link row cell on line 262 takes 2,
        // 1. The link row cell spans both header cells by the first argument.
        InlineElement logoCell = new TableCellElement(1, 1, style);
        titleRow.add(logoCell);
        logoCell.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        style.setLength((short) 0x4000, 65584, 0, 0);
        style.setLength((short) 0x4000, 65582, 0, 0);
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        style.setLength((short) 0x4000, 65578, 0, 0);
        style.setLength((short) 0x4000, 65580, 0, 0);
        style.setLength((short) 0x4000, 65583, 0, 0);
        style.setLength((short) 0x4000, 65585, 0, 0);
        style.setLength((short) 0x4000, 65579, 0, 0);
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setLength((short) 0x4000, 65581, 0, 0);
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65565, 0, 0);
        ImageElement logoImage = new ImageElement("twitter.png", style);
        // alt is assigned directly as a field, while onload and onclick are set through
        // setAttribute.
        logoImage.alt = "FriendFeed";
        logoCell.add(logoImage);
        logoImage.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        // The title cell sets 131082 with 0x4000 to a value of its own, where its sibling cells
        // repeat the table's value with 0x8000. It also takes the keywords right and middle.
        style.setKeyword((short) 0x4000, 196609, "large");
        style.setLength((short) 0x4000, 65584, 0, 20);
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setKeyword((short) 0x4000, 196611, "bold");
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setKeyword((short) 0x4000, 131084, "right");
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setLength((short) 0x4000, 65565, 0, 0);
        style.setValue((short) 0x4000, 131082, new StyleValue(8421504));
        style.setKeyword((short) 0x4000, 65597, "middle");
        InlineElement titleCell = new TableCellElement(1, 1, style);
        titleRow.add(titleCell);
        titleCell.setFlags((short) 0);
        // Passes the same LayoutStyle instance already given to titleCell, so both nodes hold one
        // style object.
        TextNode titleText = new TextNode("Exit", style);
        titleCell.add(titleText);
        titleText.setFlags((short) 0);
        (style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // The second row of the header table; its single cell spans the two cells of titleRow
        // above.
        TableRow linkRow = new TableRow(style);
        headerTable.add(linkRow);
        linkRow.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        style.setValue((short) 0x4000, 16, new StyleValue(16777215));
        style.setLength((short) 0x4000, 65583, 0, 5);
        style.setLength((short) 0x4000, 65585, 0, 5);
        style.setLength((short) 0x4000, 65584, 0, 5);
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setLength((short) 0x4000, 65582, 0, 5);
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setLength((short) 0x4000, 65565, 0, 0);
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        InlineElement linkRowCell = new TableCellElement(2, 1, style);
        linkRow.add(linkRowCell);
        linkRowCell.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        style.setLength((short) 0x4000, 65584, 0, 0);
        style.setLength((short) 0x4000, 196616, 0, 0);
        style.setLength((short) 0x4000, 65582, 0, 0);
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setLength((short) 0x4000, 196617, 0, 0);
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        style.setLength((short) 0x4000, 65580, 0, 0);
        style.setLength((short) 0x4000, 65578, 0, 0);
        style.setLength((short) 0x4000, 65583, 0, 0);
        style.setLength((short) 0x4000, 65579, 0, 0);
        style.setLength((short) 0x4000, 65585, 0, 0);
        style.setKeyword((short) 0x4000, 196615, "collapse");
        style.setLength((short) 0x4000, 65581, 0, 0);
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65565, 0, 0);
        // A nested table inside the spanning cell, zeroed like the outer header table but with no
        // 65577 entry.
        TableElement linkTable = new TableElement(style);
        linkRowCell.add(linkTable);
        linkTable.setFlags((short) 0);
        (style = new LayoutStyle()).setKeyword((short) 0x8000, 196615, "collapse");
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        TableRow linkTableRow = new TableRow(style);
        linkTable.add(linkTableRow);
        linkTableRow.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 0x4000, 65568, 0, 0);
        style.setLength((short) 0x4000, 65583, 0, 0);
        style.setLength((short) 0x4000, 65585, 0, 5);
        style.setLength((short) 0x4000, 65584, 0, 5);
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setLength((short) 0x4000, 65582, 0, 0);
        style.setLength((short) 0x4000, 65559, 0, 0);
        style.setKeyword((short) 0x4000, 131084, "right");
        style.setKeyword((short) 0x8000, 196608, "times");
        style.setLength((short) 0x4000, 65562, 0, 0);
        style.setLength((short) 0x4000, 65565, 0, 0);
        style.setValue((short) 0x8000, 131082, new StyleValue(2236962));
        // The nested row holds only this cell, yet the cell still passes 2 as its first argument,
        // like linkRowCell.
        InlineElement linkCell = new TableCellElement(2, 1, style);
        linkTableRow.add(linkCell);
        linkCell.setFlags((short) 0);
        (style = new LayoutStyle()).setKeyword((short) 0x8000, 62, "underline");
        style.setKeyword((short) 0x8000, 196615, "collapse");
        style.setKeyword((short) 0x8000, 131084, "right");
        style.setKeyword((short) 0x8000, 196608, "times");
        // StyleValue.LINK_COLOR is used here for the link colour key, where every other node
        // gives an explicit colour.
        style.setValue((short) 0x8000, 131082, StyleValue.LINK_COLOR);
        AnchorElement signInOutAnchor;
        (signInOutAnchor = new AnchorElement(null, style)).setId("signInOutAnchor");
        signInOutAnchor.setAttribute("onclick", "u2_a1_onclick");
        linkCell.add(signInOutAnchor);
        signInOutAnchor.setFlags((short) 0);
        // The Sign out text is given the same LayoutStyle instance as the anchor that holds it.
        TextNode signOutText = new TextNode("Sign out", style);
        signInOutAnchor.add(signOutText);
        signOutText.setFlags((short) 0);
        (style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        InlineElement contentDiv;
        (contentDiv = new InlineElement(style)).setSpacing(5);
        body.add(contentDiv);
        contentDiv.setFlags((short) 0);
        (style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        // A BlockElement made with the flag false, holding the question text as its only child.
        InlineElement prompt = new BlockElement(false, style);
        contentDiv.add(prompt);
        prompt.setFlags((short) 0);
        // The prompt text is given the same LayoutStyle instance as prompt, as the title text is
        // given titleCell's.
        TextNode promptText = new TextNode("Before quitting would you like to tell a friend about Mobi FriendFeed?", style);
        prompt.add(promptText);
        promptText.setFlags((short) 0);
        (style = new LayoutStyle()).setValue((short) 115, 65580, Styles.AUTO);
        // Together with the line above and the next line, these repeat the three entries of the
        // menudiv rule in rules[4] with 115 in place of 0x4000. The fourth entry uses 0x8000 like
        // the other inline styles.
        style.setValue((short) 115, 65579, Styles.AUTO);
        style.setLength((short) 115, 65577, 10, 90);
        style.setValue((short) 0x8000, 131082, new StyleValue(0));
        InlineElement menuDiv;
        (menuDiv = new InlineElement(style)).setSpacing(9);
        menuDiv.setClassName("menudiv");
        contentDiv.add(menuDiv);
        menuDiv.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        // Each button's inline style repeats every key and value of the menubtn rule in rules[6],
        // in a different order, with 83 as the first argument in place of 0x4000.
        style.setKeyword((short) 83, 196609, "small");
        style.setValue((short) 83, 24, new StyleValue(13158));
        style.setValue((short) 83, 27, new StyleValue(26265));
        style.setKeyword((short) 83, 28, "solid");
        style.setKeyword((short) 83, 196611, "bold");
        style.setKeyword((short) 83, 22, "solid");
        style.setLength((short) 83, 65559, 0, 1);
        style.setValue((short) 83, 30, new StyleValue(13158));
        style.setLength((short) 83, 65562, 0, 1);
        style.setValue((short) 83, 131082, new StyleValue(6697983));
        style.setValue((short) 83, 16, new StyleValue(15528703));
        style.setKeyword((short) 83, 25, "solid");
        style.setKeyword((short) 83, 31, "solid");
        style.setLength((short) 83, 65577, 10, 100);
        style.setLength((short) 83, 65565, 0, 1);
        style.setKeyword((short) 83, 196608, "times");
        style.setValue((short) 83, 21, new StyleValue(26265));
        PageElement menuButton;
        (menuButton = new FormControl("button", "Tell A Friend", style)).setClassName("menubtn");
        // Only this first button gets an id; the Quit and Don't Quit! buttons have a class and an
        // onclick name but no id.
        menuButton.setId("firstbutton");
        menuButton.setAttribute("onclick", "u2_input1_onclick");
        menuDiv.add(menuButton);
        menuButton.setFlags((short) 0);
        (style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        // Two EmptyElement spacers sit between the three buttons, so menuDiv's children run
        // button, spacer, button, spacer, button.
        PageElement spacer = new EmptyElement(style);
        menuDiv.add(spacer);
        spacer.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        style.setKeyword((short) 83, 196609, "small");
        style.setValue((short) 83, 24, new StyleValue(13158));
        style.setValue((short) 83, 27, new StyleValue(26265));
        style.setKeyword((short) 83, 28, "solid");
        style.setKeyword((short) 83, 196611, "bold");
        style.setKeyword((short) 83, 22, "solid");
        style.setLength((short) 83, 65559, 0, 1);
        style.setValue((short) 83, 30, new StyleValue(13158));
        style.setLength((short) 83, 65562, 0, 1);
        style.setValue((short) 83, 131082, new StyleValue(6697983));
        style.setValue((short) 83, 16, new StyleValue(15528703));
        style.setKeyword((short) 83, 25, "solid");
        style.setKeyword((short) 83, 31, "solid");
        style.setLength((short) 83, 65577, 10, 100);
        style.setLength((short) 83, 65565, 0, 1);
        style.setKeyword((short) 83, 196608, "times");
        style.setValue((short) 83, 21, new StyleValue(26265));
        (menuButton = new FormControl("button", "Quit", style)).setClassName("menubtn");
        // Handler names run u2_input1_onclick to u2_input3_onclick in button order, beside
        // u2_a1_onclick on the anchor and body_onload on the body.
        menuButton.setAttribute("onclick", "u2_input2_onclick");
        menuDiv.add(menuButton);
        menuButton.setFlags((short) 0);
        (style = new LayoutStyle()).setValue((short) 0x8000, 131082, new StyleValue(0));
        spacer = new EmptyElement(style);
        menuDiv.add(spacer);
        spacer.setFlags((short) 0);
        (style = new LayoutStyle()).setLength((short) 83, 65568, 0, 1);
        style.setKeyword((short) 83, 196609, "small");
        style.setValue((short) 83, 24, new StyleValue(13158));
        style.setValue((short) 83, 27, new StyleValue(26265));
        style.setKeyword((short) 83, 28, "solid");
        style.setKeyword((short) 83, 196611, "bold");
        style.setKeyword((short) 83, 22, "solid");
        style.setLength((short) 83, 65559, 0, 1);
        style.setValue((short) 83, 30, new StyleValue(13158));
        style.setLength((short) 83, 65562, 0, 1);
        style.setValue((short) 83, 131082, new StyleValue(6697983));
        style.setValue((short) 83, 16, new StyleValue(15528703));
        style.setKeyword((short) 83, 25, "solid");
        style.setKeyword((short) 83, 31, "solid");
        style.setLength((short) 83, 65577, 10, 100);
        style.setLength((short) 83, 65565, 0, 1);
        style.setKeyword((short) 83, 196608, "times");
        style.setValue((short) 83, 21, new StyleValue(26265));
        (menuButton = new FormControl("button", "Don't Quit!", style)).setClassName("menubtn");
        menuButton.setAttribute("onclick", "u2_input3_onclick");
        menuDiv.add(menuButton);
        menuButton.setFlags((short) 0);
        // Reached only on the normal path, after every node has been added under body.
        return host;
    }

    /**
     * Calls the given host in a fixed order: addScript with null, then registerClass under the
     * name CMLocalStore, then one more addScript from the loop. host is used with no null check,
     * so a null host throws a NullPointerException on the first call.
     */
    public final void registerComponents(ScriptHost host) {
        host.addScript(null);
        // Each of the two LocalStore objects is made only to read its class, and the same class is
        // passed for both class arguments.
        host.registerClass("CMLocalStore", (new LocalStore()).getClass(), (new LocalStore()).getClass());
        // The loop runs once, with i equal to 1, and appends the literal 1 rather than i, so the
        // only name it adds is s1.
        for (int i = 1; i <= 1; i++)
            host.addScript((new StringBuffer()).append("s").append(1).toString());

    }
}
