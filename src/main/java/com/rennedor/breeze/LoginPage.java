/*
 * Builds a login screen for a script-driven page runtime and registers the script classes that
 * screen relies on. The constructor fixes the page URL. buildPage then checks the device clock and
 * fills the inherited styleRules and focusStyleRules arrays. It grows the body tree: a header
 * table, a nested form table with two text inputs, a submit button and a link, notes separated by
 * spacers, and a message box. It then attaches a soft key view with one Quit item and returns a
 * host object built around this page, or past a fixed instant shows a single notice and returns
 * null. registerComponents takes a host such as that return value and makes two class
 * registrations and three addScript calls on it, the first with null.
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
import unnamed.TwitterSettingsPage;
import unnamed.XmlHttpRequest;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.ScriptHost;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;
import unnamed.MenuItem;

/**
 * Members used unqualified here, such as body, styleRules, focusStyleRules, setUrl and setView,
 * are not declared in this class, so they come from HistoryEntry or its supertypes. The class is
 * final and cannot be subclassed.
 */
public final class LoginPage extends HistoryEntry
{
    public LoginPage()
    {
        // The page URL is set in the constructor, so it is set before buildPage runs.
        setUrl("index.html");
    }
    
    /**
     * Builds the whole page tree, sets the style sheets and the soft key bar, and returns the
     * script host. The order matters: each container is added to its parent before its flags are
     * set on it, and only then are its children added.
     */
    public final ScriptHost buildPage()
    {
        // The beta build stops working after a fixed point in time.
        long time = System.currentTimeMillis();
        // The cutoff is compared with System.currentTimeMillis, so it is an epoch-millisecond
        // instant read from the device clock. The test is strict, so at exactly that millisecond
        // the full page is still built. Setting the device clock back makes the full page build
        // again.
        if(time > 1233862522121L)
        {
            // On this path the body gets a null style, one text node and nothing else. No style
            // sheets, soft key view or host are set.
            body.setStyle(null);
            TextNode node = new TextNode("This beta application has expired.", null);
            body.add(node);
            // Returning null means any code that passes the result on, for example to
            // registerComponents, has to test it first.
            return null;
        }
        
        // One variable is reused for every style. Each block begins by assigning a new
        // LayoutStyle, so no property carries over from the block before.
        LayoutStyle style;
        
        // Page style sheet
        LayoutStyle[] rules = new LayoutStyle[11];
        
        // The array has eleven slots, filled from index 0 to 10. A new rule needs a larger array
        // and a free index, or the store throws ArrayIndexOutOfBoundsException.
        style = new LayoutStyle();
        // The last ElementSpec argument falls as the index rises: rules[0] gets 11, rules[1] gets
        // 10, and so on down to rules[10] with 1. Index plus that number is therefore 11 for every
        // rule in this sheet.
        style.setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
        style.setLength((short) 16384, 65577, 10, 100);
        style.setColor((short) 16384, 131082, new StyleValue(153));
        rules[0] = style;
        
        style = new LayoutStyle();
        // This rule's first selector string, messageBox, equals the id given to the message box
        // built near the end of buildPage. That element's own inline style repeats this rule's
        // property list.
        style.setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
        style.setLength((short) 16384, 65568, 0, 1);
        style.setColor((short) 16384, 24, new StyleValue(0));
        style.setColor((short) 16384, 27, new StyleValue(0));
        style.setLength((short) 16384, 65591, 12, 50);
        style.setKeyword((short) 16384, 28, "solid");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) 16384, 65589, "absolute");
        style.setLength((short) 16384, 65559, 0, 1);
        style.setKeyword((short) 16384, 22, "solid");
        style.setColor((short) 16384, 30, new StyleValue(0));
        style.setLength((short) 16384, 65562, 0, 1);
        style.setKeyword((short) 16384, 196622, "hidden");
        style.setColor((short) 16384, 16, new StyleValue(9843200));
        style.setLength((short) 16384, 65588, 14, 5);
        style.setKeyword((short) 16384, 25, "solid");
        style.setKeyword((short) 16384, 31, "solid");
        style.setKeyword((short) 16384, 131084, "center");
        style.setLength((short) 16384, 65577, 10, 90);
        style.setColor((short) 16384, 21, new StyleValue(0));
        style.setLength((short) 16384, 65565, 0, 1);
        rules[1] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
        style.setColor((short) 16384, 16, new StyleValue(10151144));
        style.setColor((short) 16384, 131082, new StyleValue(0));
        rules[2] = style;
        
        style = new LayoutStyle();
        // Rules 0 to 2 fill the first and third string slots of ElementSpec, rules 3 to 6 the
        // second and third, rules 7 to 9 only the second, and rule 10 only the third. The boolean
        // slot is false in every rule of this sheet.
        style.setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
        style.setLength((short) 16384, 65568, 0, 1);
        style.setKeyword((short) 16384, 196609, "small");
        style.setColor((short) 16384, 24, new StyleValue(6697983));
        style.setColor((short) 16384, 27, new StyleValue(6697983));
        style.setKeyword((short) 16384, 28, "solid");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) 16384, 22, "solid");
        style.setLength((short) 16384, 65559, 0, 1);
        style.setColor((short) 16384, 30, new StyleValue(6697983));
        style.setLength((short) 16384, 65562, 0, 1);
        style.setColor((short) 16384, 131082, new StyleValue(6697983));
        style.setColor((short) 16384, 16, new StyleValue(15528703));
        style.setKeyword((short) 16384, 25, "solid");
        style.setKeyword((short) 16384, 31, "solid");
        style.setColor((short) 16384, 21, new StyleValue(6697983));
        style.setKeyword((short) 16384, 196608, "times");
        style.setLength((short) 16384, 65565, 0, 1);
        rules[3] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
        // setValue appears only in this rule. It gives codes 65580 and 65579 the Styles.AUTO
        // constant instead of a length.
        style.setValue((short) 16384, 65580, Styles.AUTO);
        style.setValue((short) 16384, 65579, Styles.AUTO);
        style.setLength((short) 16384, 65577, 10, 90);
        rules[4] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
        style.setLength((short) 16384, 65585, 0, 2);
        style.setLength((short) 16384, 65584, 0, 2);
        rules[5] = style;
        
        style = new LayoutStyle();
        // Compared with rules[3], this rule sets different colors for codes 24, 27, 30 and 21 and
        // adds a 65577 length of 10, 100. Codes 131082 and 16 carry the same values in both rules.
        style.setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
        style.setLength((short) 16384, 65568, 0, 1);
        style.setKeyword((short) 16384, 196609, "small");
        style.setColor((short) 16384, 24, new StyleValue(13158));
        style.setColor((short) 16384, 27, new StyleValue(26265));
        style.setKeyword((short) 16384, 28, "solid");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) 16384, 22, "solid");
        style.setLength((short) 16384, 65559, 0, 1);
        style.setColor((short) 16384, 30, new StyleValue(13158));
        style.setLength((short) 16384, 65562, 0, 1);
        style.setColor((short) 16384, 131082, new StyleValue(6697983));
        style.setColor((short) 16384, 16, new StyleValue(15528703));
        style.setKeyword((short) 16384, 25, "solid");
        style.setKeyword((short) 16384, 31, "solid");
        style.setLength((short) 16384, 65577, 10, 100);
        style.setColor((short) 16384, 21, new StyleValue(26265));
        style.setKeyword((short) 16384, 196608, "times");
        style.setLength((short) 16384, 65565, 0, 1);
        rules[6] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) 16384, 196608, "times");
        style.setColor((short) 16384, 131082, new StyleValue(153));
        rules[7] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setKeyword((short) 16384, 65570, "block");
        style.setLength((short) 16384, 65579, 0, 5);
        style.setKeyword((short) 16384, 196611, "lighter");
        style.setKeyword((short) 16384, 196608, "times");
        rules[8] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
        style.setColor((short) 16384, 16, new StyleValue(15528703));
        style.setLength((short) 16384, 65559, 0, 1);
        style.setKeyword((short) 16384, 22, "dotted");
        style.setColor((short) 16384, 21, new StyleValue(12433259));
        rules[9] = style;
        
        style = new LayoutStyle();
        style.setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
        style.setColor((short) 16384, 16, new StyleValue(16777215));
        style.setColor((short) 16384, 131082, new StyleValue(0));
        rules[10] = style;
        
        // The field is assigned only after all eleven slots are filled, so this method never
        // leaves it pointing at a partly built array.
        styleRules = rules;
        
        // Hover style sheet
        LayoutStyle[] focusRules = new LayoutStyle[1];
        
        style = new LayoutStyle();
        // The fourth ElementSpec argument is true only in this hover rule. The rule copies
        // rules[3] code for code except two colors: code 131082 is 0 instead of 6697983, and code
        // 16 is 16777215 instead of 15528703. Changing the button look therefore means editing
        // both rules.
        style.setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
        style.setLength((short) 16384, 65568, 0, 1);
        style.setKeyword((short) 16384, 196609, "small");
        style.setColor((short) 16384, 24, new StyleValue(6697983));
        style.setColor((short) 16384, 27, new StyleValue(6697983));
        style.setKeyword((short) 16384, 28, "solid");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) 16384, 22, "solid");
        style.setLength((short) 16384, 65559, 0, 1);
        style.setColor((short) 16384, 30, new StyleValue(6697983));
        style.setLength((short) 16384, 65562, 0, 1);
        style.setColor((short) 16384, 131082, new StyleValue(0));
        style.setColor((short) 16384, 16, new StyleValue(16777215));
        style.setKeyword((short) 16384, 25, "solid");
        style.setKeyword((short) 16384, 31, "solid");
        style.setColor((short) 16384, 21, new StyleValue(6697983));
        style.setKeyword((short) 16384, 196608, "times");
        style.setLength((short) 16384, 65565, 0, 1);
        focusRules[0] = style;
        
        // The one-slot array matches the single hover rule stored in it.
        focusStyleRules = focusRules;
        
        // The host is created after both sheets are assigned and before any body element exists,
        // with this page passed in. It is returned unchanged at the end.
        TwitterSettingsPage host = new TwitterSettingsPage(this);
        
        style = new LayoutStyle();
        // The body's inline style uses 17 as the first argument, where sheet rules use 16384 and
        // element styles below use 16384 or -32768. Its two colors repeat those of the body rule
        // in rules[10].
        style.setColor((short) 17, 16, new StyleValue(16777215));
        style.setColor((short) 17, 131082, new StyleValue(0));
        body.setStyle(style);
        body.setElementCount(69);
        body.setSpacing(13);
        // The handler is stored as a plain name string. This class does not check that a function
        // of that name exists, and the same holds for the other onclick names below.
        body.setAttribute("onload","body_onload");
        
        // Header table
        style = new LayoutStyle();
        // The outer table sets codes 196615 and 196608 and a 131082 color with 16384. Most rows
        // and cells below repeat those three entries with -32768 and the same values, so changing
        // them means editing every copy.
        style.setLength((short) 16384, 65584, 0, 0);
        style.setLength((short) 16384, 196616, 0, 0);
        style.setLength((short) 16384, 65582, 0, 0);
        style.setLength((short) 16384, 196617, 0, 0);
        style.setColor((short) 16384, 131082, new StyleValue(2236962));
        style.setLength((short) 16384, 65578, 0, 0);
        style.setLength((short) 16384, 65580, 0, 0);
        style.setLength((short) 16384, 65583, 0, 0);
        style.setLength((short) 16384, 65585, 0, 0);
        style.setLength((short) 16384, 65579, 0, 0);
        style.setKeyword((short) 16384, 196615, "collapse");
        style.setLength((short) 16384, 65581, 0, 0);
        style.setLength((short) 16384, 65577, 10, 100);
        style.setKeyword((short) 16384, 196608, "times");
        TableElement table = new TableElement(style);
        body.add(table);
        // Flags are set right after each element is attached and before its children are added.
        // The same pattern repeats for every element below.
        table.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        TableRow tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
        TableCellElement tableCell;
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        // TableCellElement's first argument is 1 for each cell of a row holding two cells. It is 2
        // for the lone cell of a row holding one, as in the second outer row and the last two form
        // rows.
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setLength((short) 16384, 65584, 0, 0);
        style.setLength((short) 16384, 65582, 0, 0);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setLength((short) 16384, 65562, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        style.setLength((short) 16384, 65578, 0, 0);
        style.setLength((short) 16384, 65580, 0, 0);
        style.setLength((short) 16384, 65583, 0, 0);
        style.setLength((short) 16384, 65585, 0, 0);
        style.setLength((short) 16384, 65579, 0, 0);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65581, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65565, 0, 0);
        // The image file name is relative to the page URL set in the constructor.
        ImageElement logoImage = new ImageElement("twitter.png", style);
        // alt is assigned before the image is added to its cell.
        logoImage.alt = "FriendFeed";
        tableCell.add(logoImage);
        logoImage.setFlags((short) 0);
        
        TextNode node;
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setKeyword((short) 16384, 196609, "large");
        style.setLength((short) 16384, 65584, 0, 20);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) 16384, 131084, "right");
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) 16384, 131082, new StyleValue(8421504));
        style.setKeyword((short) 16384, 65597, "middle");
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        // The title node is given the very LayoutStyle instance used for its cell, and the label
        // nodes below do the same. Whether the two then share later changes depends on
        // LayoutStyle, so create a separate object when they must differ.
        node = new TextNode("Login", style);
        tableCell.add(node);
        node.setFlags((short) 0);
        
        // Login form
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setColor((short) 16384, 16, new StyleValue(16777215));
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setLength((short) 16384, 65584, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65582, 0, 5);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(2, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setLength((short) 16384, 65584, 0, 0);
        style.setLength((short) 16384, 196616, 0, 0);
        style.setLength((short) 16384, 65582, 0, 0);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 196617, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        style.setLength((short) 16384, 65580, 0, 0);
        style.setLength((short) 16384, 65578, 0, 0);
        style.setLength((short) 16384, 65583, 0, 0);
        style.setLength((short) 16384, 65579, 0, 0);
        style.setLength((short) 16384, 65585, 0, 0);
        style.setKeyword((short) 16384, 196615, "collapse");
        style.setLength((short) 16384, 65581, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65565, 0, 0);
        // A second table nests inside the lone cell of the outer second row. From here on, table
        // and tableRow refer to this inner table, and the outer table gets no more rows.
        table = new TableElement(style);
        tableCell.add(table);
        table.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setLength((short) 16384, 65584, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65582, 0, 5);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        node = new TextNode("FriendFeed nickname or email:", style);
        tableCell.add(node);
        node.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setLength((short) 16384, 65584, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65582, 0, 5);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        FormControl input;
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196609, "xx-small");
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65577, 5, 10);
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        // The text input starts with an empty value. Its name and id are set to different strings
        // before it joins its cell.
        input = new FormControl("text", "", style);
        input.setName("friendfeed_nickname");
        input.setId("twitid");
        tableCell.add(input);
        input.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setLength((short) 16384, 65584, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65582, 0, 5);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        node = new TextNode("Remote key:", style);
        tableCell.add(node);
        node.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setLength((short) 16384, 65568, 0, 0);
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setLength((short) 16384, 65583, 0, 5);
        style.setLength((short) 16384, 65585, 0, 5);
        style.setLength((short) 16384, 65584, 0, 5);
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65582, 0, 5);
        style.setLength((short) 16384, 65559, 0, 0);
        style.setKeyword((short) -32768, 196608, "times");
        style.setLength((short) 16384, 65562, 0, 0);
        style.setLength((short) 16384, 65565, 0, 0);
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(1, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196609, "xx-small");
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setLength((short) 16384, 65577, 5, 10);
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        // This input is built like the first one and differs only in name and id. Both input
        // styles set code 65577 with 5, 10, where the tables use 10, 100.
        input = new FormControl("text", "", style);
        input.setName("friendfeed_remote_key");
        input.setId("twitpwd");
        tableCell.add(input);
        input.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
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
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        // The last two form rows each hold one cell built with 2 and a right-alignment keyword, so
        // the button and the link sit under both form columns.
        tableCell = new TableCellElement(2, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) 16384, 196609, "xx-small");
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) 16384, 196611, "bold");
        style.setKeyword((short) -32768, 131084, "right");
        style.setKeyword((short) 16384, 196608, "times");
        style.setColor((short) 16384, 131082, new StyleValue(2236962));
        // The submit control carries Authorize as its value and has neither a name nor an id. Its
        // only action is the onclick handler name.
        input = new FormControl("submit", "Authorize", style);
        input.setAttribute("onclick","u1_input3_onclick");
        tableCell.add(input);
        input.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableRow = new TableRow(style);
        table.add(tableRow);
        tableRow.setFlags((short) 0);
        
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
        style.setColor((short) -32768, 131082, new StyleValue(2236962));
        tableCell = new TableCellElement(2, 1, style);
        tableRow.add(tableCell);
        tableCell.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setKeyword((short) -32768, 62, "underline");
        style.setKeyword((short) -32768, 196615, "collapse");
        style.setKeyword((short) -32768, 131084, "right");
        style.setKeyword((short) -32768, 196608, "times");
        style.setColor((short) -32768, 131082, StyleValue.LINK_COLOR);
        // The anchor is built with null as its first argument and given an onclick handler name.
        // Its color is StyleValue.LINK_COLOR instead of a numeric value.
        AnchorElement guestLoginAnchor = new AnchorElement(null, style);
        guestLoginAnchor.setAttribute("onclick","u1_a1_onclick");
        tableCell.add(guestLoginAnchor);
        guestLoginAnchor.setFlags((short) 0);
        
        // The link text is added to the anchor, not to the cell, and uses the anchor's style
        // instance.
        node = new TextNode("Or Guest Login", style);
        guestLoginAnchor.add(node);
        node.setFlags((short) 0);
        
        // Information lines below the form
        PageElement spacer;
        style = new LayoutStyle();
        style.setColor((short) -32768, 131082, new StyleValue(0));
        // Text after the form goes straight into the body as EmptyElement spacers and text nodes,
        // in this order: a spacer, a note, two spacers, a note, two spacers, the version text.
        // Each text node takes the style instance of the spacer just before it.
        spacer = new EmptyElement(style);
        body.add(spacer);
        spacer.setFlags((short) 0);
        
        node = new TextNode("Get your unique remote key from https://friendfeed.com/remotekey ", style);
        body.add(node);
        node.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setColor((short) -32768, 131082, new StyleValue(0));
        spacer = new EmptyElement(style);
        body.add(spacer);
        spacer.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setColor((short) -32768, 131082, new StyleValue(0));
        spacer = new EmptyElement(style);
        body.add(spacer);
        spacer.setFlags((short) 0);
        
        node = new TextNode("(This mobile app is not formally affiliated with FriendFeed) ", style);
        body.add(node);
        node.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setColor((short) -32768, 131082, new StyleValue(0));
        spacer = new EmptyElement(style);
        body.add(spacer);
        spacer.setFlags((short) 0);
        
        style = new LayoutStyle();
        style.setColor((short) -32768, 131082, new StyleValue(0));
        spacer = new EmptyElement(style);
        body.add(spacer);
        spacer.setFlags((short) 0);
        
        node = new TextNode("v0.0.3 ", style);
        body.add(node);
        node.setFlags((short) 0);
        
        // Hidden message box
        style = new LayoutStyle();
        // This inline style holds the same codes and values as rules[1], with 165 as the first
        // argument in place of 16384. It adds one -32768 color entry for code 131082 that rules[1]
        // lacks. The two must be edited together to keep the box's look in step.
        style.setLength((short) 165, 65568, 0, 1);
        style.setColor((short) 165, 24, new StyleValue(0));
        style.setColor((short) 165, 27, new StyleValue(0));
        style.setLength((short) 165, 65591, 12, 50);
        style.setKeyword((short) 165, 28, "solid");
        style.setKeyword((short) 165, 196611, "bold");
        style.setKeyword((short) 165, 65589, "absolute");
        style.setLength((short) 165, 65559, 0, 1);
        style.setKeyword((short) 165, 22, "solid");
        style.setColor((short) 165, 30, new StyleValue(0));
        style.setLength((short) 165, 65562, 0, 1);
        style.setColor((short) -32768, 131082, new StyleValue(0));
        style.setKeyword((short) 165, 196622, "hidden");
        style.setColor((short) 165, 16, new StyleValue(9843200));
        style.setKeyword((short) 165, 25, "solid");
        style.setLength((short) 165, 65588, 14, 5);
        style.setKeyword((short) 165, 31, "solid");
        style.setLength((short) 165, 65577, 10, 90);
        style.setKeyword((short) 165, 131084, "center");
        style.setLength((short) 165, 65565, 0, 1);
        style.setColor((short) 165, 21, new StyleValue(0));
        InlineElement messageBox = new InlineElement(style);
        // The id is set before the box joins the body, and it matches the first selector string of
        // rules[1].
        messageBox.setId("messageBox");
        body.add(messageBox);
        messageBox.setFlags((short) 0);
        
        // Soft key bar
        LayoutStyle softKeyBarStyle = new LayoutStyle();
        // The soft key bar is a PageView kept outside the body tree. Its style and flags are set
        // after it becomes the view, with no parent add involved.
        PageView softKeyBar = new PageView();
        // The view is set before the button is added, so the bar is in place when the button joins
        // it.
        setView(softKeyBar);
        softKeyBar.setStyle(softKeyBarStyle);
        softKeyBar.setFlags((short) 0);
        
        LayoutStyle quitStyle = new LayoutStyle();
        // The menu item gets its style and flags before it joins the bar, the reverse of the body
        // elements above. It is registered under SoftKey.DEFAULT.
        MenuItem quitItem = new MenuItem("Quit");
        quitItem.setStyle(quitStyle);
        quitItem.setFlags((short) 0);
        quitItem.setAttribute("onclick","key1_onclick");
        softKeyBar.add(quitItem, SoftKey.DEFAULT);
        
        // Only this path returns a host; the expired path returns null.
        return host;
    }
   
    // Registers the native script classes and the page scripts.
    public final void registerComponents(ScriptHost host)
    {
      // Every call goes straight to host, so a null host, which buildPage returns once expired,
      // throws NullPointerException here before anything is registered. A null script entry is
      // added before the classes are registered.
      host.addScript(null);
      // Each registration constructs a throwaway LocalStore or XmlHttpRequest just to read its
      // runtime class, so the constructor runs twice per line. The same Class is passed in both
      // slots.
      host.registerClass("CMLocalStore", new LocalStore().getClass(), new LocalStore().getClass());
      host.registerClass("CMXMLHttpRequest", new XmlHttpRequest().getClass(), new XmlHttpRequest().getClass());
      // i takes the values 1 and 2, which adds entries s1 and then s2 after the classes. The loop
      // has no braces, so only the addScript line repeats.
      for (int i = 1; i <= 2; i++)
      host.addScript("s" + i);
    }
}
