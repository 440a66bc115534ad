/*
 * Builds one page of the application and connects it to a script host. buildPage first checks the
 * system clock. Past a fixed cutoff, it replaces the body with a single text node and returns
 * null. Otherwise it stores two arrays of style rules, fills the body with a header table of
 * links, a row of three buttons, a spacer and three empty divs, installs a two-item soft-key bar,
 * and returns a new host bound to this page. registerComponents then takes that host and registers
 * three script-side classes and scripts s1 to s3. Events are wired only by handler-name strings,
 * so those strings must match whatever resolves them.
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
import unnamed.JsonSupport;
import unnamed.XmlHttpRequest;
import unnamed.StyleValue;
import unnamed.LocalStore;
import unnamed.ScriptHost;
import unnamed.BrowserGlobals;
import unnamed.TableCellElement;
import unnamed.HistoryEntry;
import unnamed.InlineElement;
import unnamed.MenuItem;

/**
 * The class does not declare body, styleRules, focusStyleRules, setView or setUrl; it fills or
 * calls them, so they come from HistoryEntry or a type above it. Its only state is set in the
 * constructor and in buildPage.
 */
public final class MenuPage extends HistoryEntry {
  /**
   * buildPage returns the host that registerComponents expects, or null on the expiry path. It
   * works in four phases: the style rule arrays, the host, the body tree, and the soft-key view.
   */
  @Override
  public final ScriptHost buildPage() {
    // Build view
    long t = System.currentTimeMillis();
    // The beta build stops working after a fixed date
    if (t > 1233862522121L) {
      // On this path the body style is cleared to null and only a text node is added. No style
      // rules, view, handlers or host are created, and the method returns null, so a caller has no
      // host to pass to registerComponents.
      body.setStyle((LayoutStyle) null);
      TextNode te = new TextNode("This beta application has expired.", null);
      body.add(te);
      return null;
    }
  
    // Page specific styles
    LayoutStyle style;
    // The array is sized for exactly the eleven rules built below, filled in index order. The last
    // ElementSpec argument counts down as the index rises: rules[i] gets 11 - i, so rules[0] has
    // 11 and rules[10] has 1. Adding a rule means growing the array and deciding where it falls in
    // that sequence.
    LayoutStyle[] rules = new LayoutStyle[11];
    style = rules[0] = new LayoutStyle();
    // The first ElementSpec slot holds names that this page later passes to setId ("status",
    // "twits", "messageBox"). The second holds names passed to setClassName ("btn"). The third
    // holds a tag name.
    style.setSelector(new ElementSpec("status", null, "div", false, null, null, 11));
    // Every property written into the eleven rules uses style group 0x4000. The element-level
    // styles below use other groups: 17, 131, 149, 165, 181 and -32768.
    style.setLength((short) 0x4000, 65577, 10, 100);
    style.setColor((short) 0x4000, 131082, new StyleValue(0x000099));
    // The messageBox rule holds the same property values as messageBoxStyle further down, which
    // repeats them under group 165. That inline style also sets property 131082 to 0 under group
    // -32768, which this rule does not set.
    style = rules[1] = new LayoutStyle();
    style.setSelector(new ElementSpec("messageBox", null, "div", false, null, null, 10));
    style.setLength((short) 0x4000, 65568, 0, 1);
    style.setColor((short) 0x4000, 24, new StyleValue(0));
    style.setColor((short) 0x4000, 27, new StyleValue(0));
    style.setLength((short) 0x4000, 65591, 12, 50);
    style.setKeyword((short) 0x4000, 28, "solid");
    style.setKeyword((short) 0x4000, 196611, "bold");
    style.setKeyword((short) 0x4000, 65589, "absolute");
    style.setLength((short) 0x4000, 65559, 0, 1);
    style.setKeyword((short) 0x4000, 22, "solid");
    style.setColor((short) 0x4000, 30, new StyleValue(0));
    style.setLength((short) 0x4000, 65562, 0, 1);
    style.setKeyword((short) 0x4000, 196622, "hidden");
    style.setColor((short) 0x4000, 16, new StyleValue(0x963200));
    style.setLength((short) 0x4000, 65588, 14, 5);
    style.setKeyword((short) 0x4000, 25, "solid");
    style.setKeyword((short) 0x4000, 31, "solid");
    style.setKeyword((short) 0x4000, 131084, "center");
    style.setLength((short) 0x4000, 65577, 10, 90);
    style.setColor((short) 0x4000, 21, new StyleValue(0));
    style.setLength((short) 0x4000, 65565, 0, 1);
    style = rules[2] = new LayoutStyle();
    // The twits rule sets property 16 to 0x9AE4E8 and 131082 to 0; twitsStyle below repeats both
    // values under group 149.
    style.setSelector(new ElementSpec("twits", null, "div", false, null, null, 9));
    style.setColor((short) 0x4000, 16, new StyleValue(0x9AE4E8));
    style.setColor((short) 0x4000, 131082, new StyleValue(0));
    style = rules[3] = new LayoutStyle();
    // This rule matches the three timeline buttons, which get class "btn" and tag input. Its
    // property values are the ones the buttons' own LayoutStyle objects carry under group 131.
    style.setSelector(new ElementSpec(null, "btn", "input", false, null, null, 8));
    style.setLength((short) 0x4000, 65568, 0, 1);
    style.setKeyword((short) 0x4000, 196609, "small");
    style.setColor((short) 0x4000, 24, new StyleValue(0x6633FF));
    style.setColor((short) 0x4000, 27, new StyleValue(0x6633FF));
    style.setKeyword((short) 0x4000, 28, "solid");
    style.setKeyword((short) 0x4000, 196611, "bold");
    style.setKeyword((short) 0x4000, 22, "solid");
    style.setLength((short) 0x4000, 65559, 0, 1);
    style.setColor((short) 0x4000, 30, new StyleValue(0x6633FF));
    style.setLength((short) 0x4000, 65562, 0, 1);
    style.setColor((short) 0x4000, 131082, new StyleValue(0x6633FF));
    style.setColor((short) 0x4000, 16, new StyleValue(0xECF2FF));
    style.setKeyword((short) 0x4000, 25, "solid");
    style.setKeyword((short) 0x4000, 31, "solid");
    style.setColor((short) 0x4000, 21, new StyleValue(0x6633FF));
    style.setKeyword((short) 0x4000, 196608, "times");
    style.setLength((short) 0x4000, 65565, 0, 1);
    style = rules[4] = new LayoutStyle();
    // No element built in this method is given class "menudiv". The same holds for "iconUrlImage",
    // "menubtn", "user", "text" and "message" below.
    style.setSelector(new ElementSpec(null, "menudiv", "div", false, null, null, 7));
    style.setValue((short) 0x4000, 65580, Styles.AUTO);
    style.setValue((short) 0x4000, 65579, Styles.AUTO);
    style.setLength((short) 0x4000, 65577, 10, 90);
    style = rules[5] = new LayoutStyle();
    style.setSelector(new ElementSpec(null, "iconUrlImage", "img", false, null, null, 6));
    style.setLength((short) 0x4000, 65585, 0, 2);
    style.setLength((short) 0x4000, 65584, 0, 2);
    style = rules[6] = new LayoutStyle();
    // Apart from the class name, the menubtn rule differs from the btn rule in a few values.
    // Properties 24, 30 and 21 are 0x3366 or 0x6699 instead of 0x6633FF, and it also sets 65577 to
    // (10, 100).
    style.setSelector(new ElementSpec(null, "menubtn", "input", false, null, null, 5));
    style.setLength((short) 0x4000, 65568, 0, 1);
    style.setKeyword((short) 0x4000, 196609, "small");
    style.setColor((short) 0x4000, 24, new StyleValue(0x3366));
    style.setColor((short) 0x4000, 27, new StyleValue(0x6699));
    style.setKeyword((short) 0x4000, 28, "solid");
    style.setKeyword((short) 0x4000, 196611, "bold");
    style.setKeyword((short) 0x4000, 22, "solid");
    style.setLength((short) 0x4000, 65559, 0, 1);
    style.setColor((short) 0x4000, 30, new StyleValue(0x3366));
    style.setLength((short) 0x4000, 65562, 0, 1);
    style.setColor((short) 0x4000, 131082, new StyleValue(0x6633FF));
    style.setColor((short) 0x4000, 16, new StyleValue(0xECF2FF));
    style.setKeyword((short) 0x4000, 25, "solid");
    style.setKeyword((short) 0x4000, 31, "solid");
    style.setLength((short) 0x4000, 65577, 10, 100);
    style.setColor((short) 0x4000, 21, new StyleValue(0x6699));
    style.setKeyword((short) 0x4000, 196608, "times");
    style.setLength((short) 0x4000, 65565, 0, 1);
    style = rules[7] = new LayoutStyle();
    // This selector, like the "text" and "message" selectors, passes null for the tag and names
    // only a class.
    style.setSelector(new ElementSpec(null, "user", null, false, null, null, 4));
    style.setKeyword((short) 0x4000, 196609, "xx-small");
    style.setKeyword((short) 0x4000, 196611, "bold");
    style.setKeyword((short) 0x4000, 196608, "times");
    style.setColor((short) 0x4000, 131082, new StyleValue(0x000099));
    style = rules[8] = new LayoutStyle();
    style.setSelector(new ElementSpec(null, "text", null, false, null, null, 3));
    style.setKeyword((short) 0x4000, 196609, "xx-small");
    style.setKeyword((short) 0x4000, 65570, "block");
    style.setLength((short) 0x4000, 65579, 0, 5);
    style.setKeyword((short) 0x4000, 196611, "lighter");
    style.setKeyword((short) 0x4000, 196608, "times");
    style = rules[9] = new LayoutStyle();
    style.setSelector(new ElementSpec(null, "message", null, false, null, null, 2));
    style.setColor((short) 0x4000, 16, new StyleValue(0xECF2FF));
    style.setLength((short) 0x4000, 65559, 0, 1);
    style.setKeyword((short) 0x4000, 22, "dotted");
    style.setColor((short) 0x4000, 21, new StyleValue(0xBDB76B));
    style = rules[10] = new LayoutStyle();
    // The body rule comes last and gets the lowest trailing count, 1. Its two colours are the ones
    // bodyStyle sets again directly on the body below.
    style.setSelector(new ElementSpec(null, null, "body", false, null, null, 1));
    style.setColor((short) 0x4000, 16, new StyleValue(0xFFFFFF));
    style.setColor((short) 0x4000, 131082, new StyleValue(0));
    // Assigned only after every slot is filled, so styleRules never holds a partly built array.
    styleRules = rules;
    // Separate rule set for form controls. It matches inputs of class "btn" like rules[3] but
    // with the true flag, and uses 0 and 0xFFFFFF for properties 131082 and 16 where rules[3]
    // uses 0x6633FF and 0xECF2FF.
    LayoutStyle[] focusRules = new LayoutStyle[1];
    // Unlike rules[3], this selector passes true in its fourth argument; its trailing count is 1
    // because it is the only entry.
    style = focusRules[0] = new LayoutStyle();
    style.setSelector(new ElementSpec(null, "btn", "input", true, null, null, 1));
    style.setLength((short) 0x4000, 65568, 0, 1);
    style.setKeyword((short) 0x4000, 196609, "small");
    style.setColor((short) 0x4000, 24, new StyleValue(0x6633FF));
    style.setColor((short) 0x4000, 27, new StyleValue(0x6633FF));
    style.setKeyword((short) 0x4000, 28, "solid");
    style.setKeyword((short) 0x4000, 196611, "bold");
    style.setKeyword((short) 0x4000, 22, "solid");
    style.setLength((short) 0x4000, 65559, 0, 1);
    style.setColor((short) 0x4000, 30, new StyleValue(0x6633FF));
    style.setLength((short) 0x4000, 65562, 0, 1);
    style.setColor((short) 0x4000, 131082, new StyleValue(0));
    style.setColor((short) 0x4000, 16, new StyleValue(0xFFFFFF));
    style.setKeyword((short) 0x4000, 25, "solid");
    style.setKeyword((short) 0x4000, 31, "solid");
    style.setColor((short) 0x4000, 21, new StyleValue(0x6633FF));
    style.setKeyword((short) 0x4000, 196608, "times");
    style.setLength((short) 0x4000, 65565, 0, 1);
    focusStyleRules = focusRules;
  
    // The host is created only after styleRules and focusStyleRules are both assigned, and before
    // any body element is built. It is bound to this page and returned at the end.
    ScriptHost host = new BrowserGlobals(this);
  
    // Objects
    LayoutStyle bodyStyle = new LayoutStyle();
    // Group 17 appears only on this body style. Its two colours match the body rule in rules[10].
    bodyStyle.setColor((short) 17, 16, new StyleValue(0xFFFFFF));
    bodyStyle.setColor((short) 17, 131082, new StyleValue(0));
    // These two body properties repeat the values of the body rule in rules[10].
    body.setStyle(bodyStyle);
    body.setElementCount(75);
    body.setSpacing(13);
    // The body's onload handler is referenced by the name "body_onload" only.
    body.setAttribute("onload", "body_onload");

    // Header table
    LayoutStyle headerStyle = new LayoutStyle();
    // The header table zeroes a long list of length properties and sets 196615 to "collapse",
    // 196608 to "times" and 131082 to 0x222222. Its rows and cells below repeat these last three
    // under group -32768.
    headerStyle.setLength((short) 0x4000, 65584, 0, 0);
    headerStyle.setLength((short) 0x4000, 196616, 0, 0);
    headerStyle.setLength((short) 0x4000, 65582, 0, 0);
    headerStyle.setLength((short) 0x4000, 196617, 0, 0);
    headerStyle.setColor((short) 0x4000, 131082, new StyleValue(0x222222));
    headerStyle.setLength((short) 0x4000, 65578, 0, 0);
    headerStyle.setLength((short) 0x4000, 65580, 0, 0);
    headerStyle.setLength((short) 0x4000, 65583, 0, 0);
    headerStyle.setLength((short) 0x4000, 65585, 0, 0);
    headerStyle.setLength((short) 0x4000, 65579, 0, 0);
    headerStyle.setKeyword((short) 0x4000, 196615, "collapse");
    headerStyle.setLength((short) 0x4000, 65581, 0, 0);
    headerStyle.setLength((short) 0x4000, 65577, 10, 100);
    headerStyle.setKeyword((short) 0x4000, 196608, "times");
    // The header table is the first child of the body. It holds a title row (logo cell, title
    // cell) and a link row whose single cell wraps a nested table with the three text links.
    TableElement headerTable = new TableElement(headerStyle);
    body.add(headerTable);
    // Page elements here are added to their parent first and then given setFlags((short) 0). The
    // soft-key bar and its menu items instead get setFlags before being added.
    headerTable.setFlags((short) 0);

    LayoutStyle titleRowStyle = new LayoutStyle();
    // The -32768 entries in this row style repeat the three values headerStyle sets under 0x4000.
    // Changing one of those values in headerStyle alone leaves these copies unchanged.
    titleRowStyle.setKeyword((short) -32768, 196615, "collapse");
    titleRowStyle.setKeyword((short) -32768, 196608, "times");
    titleRowStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    TableRow titleRow = new TableRow(titleRowStyle);
    headerTable.add(titleRow);
    titleRow.setFlags((short) 0);

    LayoutStyle logoCellStyle = new LayoutStyle();
    logoCellStyle.setLength((short) 0x4000, 65568, 0, 0);
    logoCellStyle.setLength((short) 0x4000, 65585, 0, 5);
    // The cell mixes both groups: the zero lengths and the 65585 value of 5 use 0x4000, while the
    // three values copied from the table use -32768.
    logoCellStyle.setKeyword((short) -32768, 196615, "collapse");
    logoCellStyle.setLength((short) 0x4000, 65559, 0, 0);
    logoCellStyle.setKeyword((short) -32768, 196608, "times");
    logoCellStyle.setLength((short) 0x4000, 65562, 0, 0);
    logoCellStyle.setLength((short) 0x4000, 65565, 0, 0);
    logoCellStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    // The logo cell and the title cell are built with (1, 1); the single cell of the next row is
    // built with (2, 1), and the row above it holds two cells.
    InlineElement logoCell = new TableCellElement(1, 1, logoCellStyle);
    titleRow.add(logoCell);
    logoCell.setFlags((short) 0);

    LayoutStyle logoStyle = new LayoutStyle();
    logoStyle.setLength((short) 0x4000, 65568, 0, 0);
    logoStyle.setLength((short) 0x4000, 65584, 0, 0);
    logoStyle.setLength((short) 0x4000, 65582, 0, 0);
    logoStyle.setLength((short) 0x4000, 65559, 0, 0);
    logoStyle.setLength((short) 0x4000, 65562, 0, 0);
    logoStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    logoStyle.setLength((short) 0x4000, 65578, 0, 0);
    logoStyle.setLength((short) 0x4000, 65580, 0, 0);
    logoStyle.setLength((short) 0x4000, 65583, 0, 0);
    logoStyle.setLength((short) 0x4000, 65585, 0, 0);
    logoStyle.setLength((short) 0x4000, 65579, 0, 0);
    logoStyle.setKeyword((short) -32768, 196615, "collapse");
    logoStyle.setLength((short) 0x4000, 65581, 0, 0);
    logoStyle.setKeyword((short) -32768, 196608, "times");
    logoStyle.setLength((short) 0x4000, 65565, 0, 0);
    // The alt text is assigned on the field after construction and before the image is added to
    // its cell. The image's own style zeroes the same lengths as the table around it.
    ImageElement logoImage = new ImageElement("twitter.png", logoStyle);
    logoImage.alt = "FriendFeed";
    logoCell.add(logoImage);
    logoImage.setFlags((short) 0);

    LayoutStyle titleCellStyle = new LayoutStyle();
    titleCellStyle.setLength((short) 0x4000, 65568, 0, 0);
    titleCellStyle.setKeyword((short) 0x4000, 196609, "large");
    titleCellStyle.setLength((short) 0x4000, 65584, 0, 20);
    titleCellStyle.setKeyword((short) -32768, 196615, "collapse");
    titleCellStyle.setKeyword((short) 0x4000, 196611, "bold");
    titleCellStyle.setLength((short) 0x4000, 65559, 0, 0);
    titleCellStyle.setKeyword((short) 0x4000, 131084, "right");
    titleCellStyle.setKeyword((short) -32768, 196608, "times");
    titleCellStyle.setLength((short) 0x4000, 65562, 0, 0);
    titleCellStyle.setLength((short) 0x4000, 65565, 0, 0);
    titleCellStyle.setColor((short) 0x4000, 131082, new StyleValue(0x808080));
    titleCellStyle.setKeyword((short) 0x4000, 65597, "middle");
    // titleCellStyle sets its text size, weight, alignment and colour under 0x4000. Only the two
    // keywords copied from the table use -32768.
    InlineElement titleCell = new TableCellElement(1, 1, titleCellStyle);
    titleRow.add(titleCell);
    titleCell.setFlags((short) 0);
    // The same LayoutStyle instance is passed to the cell and to its text node, so any later
    // change to titleCellStyle reaches both.
    TextNode titleText = new TextNode("Home", titleCellStyle);
    titleCell.add(titleText);
    titleText.setFlags((short) 0);

    LayoutStyle linkRowStyle = new LayoutStyle();
    linkRowStyle.setKeyword((short) -32768, 196615, "collapse");
    linkRowStyle.setKeyword((short) -32768, 196608, "times");
    linkRowStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    TableRow linkRow = new TableRow(linkRowStyle);
    headerTable.add(linkRow);
    linkRow.setFlags((short) 0);

    LayoutStyle linkRowCellStyle = new LayoutStyle();
    linkRowCellStyle.setLength((short) 0x4000, 65568, 0, 0);
    linkRowCellStyle.setColor((short) 0x4000, 16, new StyleValue(0xFFFFFF));
    // This cell sets four 5-valued lengths (65583, 65585, 65584, 65582) and a background colour on
    // property 16, where the title row cells set none of these together.
    linkRowCellStyle.setLength((short) 0x4000, 65583, 0, 5);
    linkRowCellStyle.setLength((short) 0x4000, 65585, 0, 5);
    linkRowCellStyle.setLength((short) 0x4000, 65584, 0, 5);
    linkRowCellStyle.setKeyword((short) -32768, 196615, "collapse");
    linkRowCellStyle.setLength((short) 0x4000, 65582, 0, 5);
    linkRowCellStyle.setLength((short) 0x4000, 65559, 0, 0);
    linkRowCellStyle.setKeyword((short) -32768, 196608, "times");
    linkRowCellStyle.setLength((short) 0x4000, 65562, 0, 0);
    linkRowCellStyle.setLength((short) 0x4000, 65565, 0, 0);
    linkRowCellStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    InlineElement linkRowCell = new TableCellElement(2, 1, linkRowCellStyle);
    linkRow.add(linkRowCell);
    linkRowCell.setFlags((short) 0);

    LayoutStyle linkTableStyle = new LayoutStyle();
    linkTableStyle.setLength((short) 0x4000, 65568, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65584, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 196616, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65582, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65559, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65562, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 196617, 0, 0);
    linkTableStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    linkTableStyle.setLength((short) 0x4000, 65580, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65578, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65583, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65579, 0, 0);
    linkTableStyle.setLength((short) 0x4000, 65585, 0, 0);
    linkTableStyle.setKeyword((short) 0x4000, 196615, "collapse");
    linkTableStyle.setLength((short) 0x4000, 65581, 0, 0);
    linkTableStyle.setKeyword((short) -32768, 196608, "times");
    linkTableStyle.setLength((short) 0x4000, 65565, 0, 0);
    // The nested table sits inside the link-row cell and repeats the outer table's zeroed lengths.
    // That keeps the links aligned with the title row without extra spacing.
    TableElement linkTable = new TableElement(linkTableStyle);
    linkRowCell.add(linkTable);
    linkTable.setFlags((short) 0);

    LayoutStyle linkTableRowStyle = new LayoutStyle();
    linkTableRowStyle.setKeyword((short) -32768, 196615, "collapse");
    linkTableRowStyle.setKeyword((short) -32768, 196608, "times");
    linkTableRowStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    TableRow linkTableRow = new TableRow(linkTableRowStyle);
    linkTable.add(linkTableRow);
    linkTableRow.setFlags((short) 0);

    LayoutStyle linkCellStyle = new LayoutStyle();
    linkCellStyle.setLength((short) 0x4000, 65568, 0, 0);
    linkCellStyle.setLength((short) 0x4000, 65583, 0, 0);
    linkCellStyle.setLength((short) 0x4000, 65585, 0, 5);
    linkCellStyle.setLength((short) 0x4000, 65584, 0, 5);
    linkCellStyle.setKeyword((short) -32768, 196615, "collapse");
    linkCellStyle.setLength((short) 0x4000, 65582, 0, 0);
    linkCellStyle.setLength((short) 0x4000, 65559, 0, 0);
    linkCellStyle.setKeyword((short) 0x4000, 131084, "right");
    linkCellStyle.setKeyword((short) -32768, 196608, "times");
    linkCellStyle.setLength((short) 0x4000, 65562, 0, 0);
    linkCellStyle.setLength((short) 0x4000, 65565, 0, 0);
    linkCellStyle.setColor((short) -32768, 131082, new StyleValue(0x222222));
    // The link cell is also built with (2, 1) and right-aligned through property 131084. The three
    // anchors and two separators below are its direct children, in display order.
    InlineElement linkCell = new TableCellElement(2, 1, linkCellStyle);
    linkTableRow.add(linkCell);
    linkCell.setFlags((short) 0);

    LayoutStyle shareStyle = new LayoutStyle();
    // Each link style sets property 62 to "underline" and property 131082 to
    // StyleValue.LINK_COLOR, all under group -32768. The three link styles are separate objects
    // with identical contents.
    shareStyle.setKeyword((short) -32768, 62, "underline");
    shareStyle.setKeyword((short) -32768, 196615, "collapse");
    shareStyle.setKeyword((short) -32768, 131084, "right");
    shareStyle.setKeyword((short) -32768, 196608, "times");
    shareStyle.setColor((short) -32768, 131082, StyleValue.LINK_COLOR);
    // The anchor is given no target, only an onclick handler name; "u3_a1", "u3_a2" and "u3_a3"
    // number the three anchors in order.
    InlineElement shareAnchor = new AnchorElement(null, shareStyle);
    shareAnchor.setAttribute("onclick", "u3_a1_onclick");
    linkCell.add(shareAnchor);
    shareAnchor.setFlags((short) 0);
    TextNode shareText = new TextNode("+Share", shareStyle);
    shareAnchor.add(shareText);
    shareText.setFlags((short) 0);
    TextNode shareSeparator = new TextNode(" |\u00A0 ", shareStyle);
    linkCell.add(shareSeparator);
    shareSeparator.setFlags((short) 0);

    LayoutStyle searchStyle = new LayoutStyle();
    searchStyle.setKeyword((short) -32768, 62, "underline");
    searchStyle.setKeyword((short) -32768, 196615, "collapse");
    searchStyle.setKeyword((short) -32768, 131084, "right");
    searchStyle.setKeyword((short) -32768, 196608, "times");
    searchStyle.setColor((short) -32768, 131082, StyleValue.LINK_COLOR);
    InlineElement searchAnchor = new AnchorElement(null, searchStyle);
    searchAnchor.setAttribute("onclick", "u3_a2_onclick");
    linkCell.add(searchAnchor);
    searchAnchor.setFlags((short) 0);
    TextNode searchText = new TextNode("Search", searchStyle);
    searchAnchor.add(searchText);
    searchText.setFlags((short) 0);
    TextNode searchSeparator = new TextNode(" |\u00A0 ", searchStyle);
    linkCell.add(searchSeparator);
    searchSeparator.setFlags((short) 0);

    LayoutStyle signOutStyle = new LayoutStyle();
    signOutStyle.setKeyword((short) -32768, 62, "underline");
    signOutStyle.setKeyword((short) -32768, 196615, "collapse");
    signOutStyle.setKeyword((short) -32768, 131084, "right");
    signOutStyle.setKeyword((short) -32768, 196608, "times");
    signOutStyle.setColor((short) -32768, 131082, StyleValue.LINK_COLOR);
    // This is the only anchor typed as AnchorElement rather than InlineElement, and the only one
    // given an id. Its text node is fixed to "Sign out" here.
    AnchorElement signInOutAnchor = new AnchorElement(null, signOutStyle);
    signInOutAnchor.setId("signInOutAnchor");
    signInOutAnchor.setAttribute("onclick", "u3_a3_onclick");
    linkCell.add(signInOutAnchor);
    signInOutAnchor.setFlags((short) 0);
    TextNode signOutText = new TextNode("Sign out", signOutStyle);
    signInOutAnchor.add(signOutText);
    signOutText.setFlags((short) 0);

    // Timeline selection buttons
    LayoutStyle timelinesBoxStyle = new LayoutStyle();
    // The timelines box and each of its table parts set only property 131082 to 0 under group
    // -32768.
    timelinesBoxStyle.setColor((short) -32768, 131082, new StyleValue(0));
    // The timeline buttons sit in a box of their own, below the header table. setSpacing is a hint:
    // the number of child nodes of the box, not a spacing.
    InlineElement timelinesBox = new InlineElement(timelinesBoxStyle);
    timelinesBox.setSpacing(3);
    body.add(timelinesBox);
    timelinesBox.setFlags((short) 0);

    LayoutStyle timelinesStyle = new LayoutStyle();
    timelinesStyle.setLength((short) 0x4000, 65577, 10, 100);
    timelinesStyle.setColor((short) -32768, 131082, new StyleValue(0));
    TableElement timelinesTable = new TableElement(timelinesStyle);
    // The timelines table is the only element in the box built here. Its id "timelines" has no
    // matching rule in styleRules.
    timelinesTable.setId("timelines");
    timelinesBox.add(timelinesTable);
    timelinesTable.setFlags((short) 0);

    LayoutStyle timelinesRowStyle = new LayoutStyle();
    timelinesRowStyle.setColor((short) -32768, 131082, new StyleValue(0));
    TableRow timelinesRow = new TableRow(timelinesRowStyle);
    timelinesTable.add(timelinesRow);
    timelinesRow.setFlags((short) 0);

    LayoutStyle friendCellStyle = new LayoutStyle();
    friendCellStyle.setColor((short) -32768, 131082, new StyleValue(0));
    // Each button gets its own cell in the single timelines row, in the order Friends, Me,
    // Everyone.
    InlineElement friendCell = new TableCellElement(1, 1, friendCellStyle);
    timelinesRow.add(friendCell);
    friendCell.setFlags((short) 0);

    LayoutStyle friendStyle = new LayoutStyle();
    // Style group 131 holds the same values as the "btn" rules, with property 131082 at 0x6633FF
    // and 16 at 0xECF2FF, the rules[3] values.
    friendStyle.setLength((short) 131, 65568, 0, 1);
    friendStyle.setKeyword((short) 131, 196609, "small");
    friendStyle.setColor((short) 131, 24, new StyleValue(0x6633FF));
    friendStyle.setColor((short) 131, 27, new StyleValue(0x6633FF));
    friendStyle.setKeyword((short) 131, 28, "solid");
    friendStyle.setKeyword((short) 131, 196611, "bold");
    friendStyle.setKeyword((short) 131, 22, "solid");
    friendStyle.setLength((short) 131, 65559, 0, 1);
    friendStyle.setColor((short) 131, 30, new StyleValue(0x6633FF));
    friendStyle.setLength((short) 131, 65562, 0, 1);
    friendStyle.setColor((short) 131, 131082, new StyleValue(0x6633FF));
    friendStyle.setColor((short) 131, 16, new StyleValue(0xECF2FF));
    friendStyle.setKeyword((short) 131, 25, "solid");
    friendStyle.setKeyword((short) 131, 31, "solid");
    // Property 65577 is the one entry here kept under group 0x4000; the btn rule does not set it.
    friendStyle.setLength((short) 0x4000, 65577, 10, 100);
    friendStyle.setLength((short) 131, 65565, 0, 1);
    friendStyle.setKeyword((short) 131, 196608, "times");
    friendStyle.setColor((short) 131, 21, new StyleValue(0x6633FF));
    // The FormControl is built with type "button" and the visible label "Friends"; the other two
    // buttons differ only in label, id and handler name.
    PageElement friendButton = new FormControl("button", "Friends", friendStyle);
    // The properties set here on the element override the style object in two places: 131082
    // becomes 0 and 16 becomes 0xFFFFFF, matching focusRules instead. All three buttons repeat
    // this block, so a colour change has to be made in each of them.
    friendButton.setLength(65568, 0, 1);
    friendButton.setProperty(196609, "small");
    friendButton.setProperty(24, new StyleValue(0x6633FF));
    friendButton.setProperty(27, new StyleValue(0x6633FF));
    friendButton.setProperty(28, "solid");
    friendButton.setProperty(196611, "bold");
    friendButton.setProperty(22, "solid");
    friendButton.setLength(65559, 0, 1);
    friendButton.setProperty(30, new StyleValue(0x6633FF));
    friendButton.setLength(65562, 0, 1);
    friendButton.setProperty(131082, new StyleValue(0));
    friendButton.setProperty(16, new StyleValue(0xFFFFFF));
    friendButton.setProperty(25, "solid");
    friendButton.setProperty(31, "solid");
    friendButton.setLength(65565, 0, 1);
    friendButton.setProperty(196608, "times");
    friendButton.setProperty(21, new StyleValue(0x6633FF));
    // Setting class "btn" makes both rules[3] and focusRules[0] select this control. The id and
    // handler name are then set, and the control is added last.
    friendButton.setClassName("btn");
    friendButton.setId("friend");
    friendButton.setAttribute("onclick", "u3_input1_onclick");
    friendCell.add(friendButton);
    friendButton.setFlags((short) 0);

    LayoutStyle mineCellStyle = new LayoutStyle();
    mineCellStyle.setColor((short) -32768, 131082, new StyleValue(0));
    // The "Me" button repeats the Friends block with id "mine" and handler u3_input2_onclick.
    InlineElement mineCell = new TableCellElement(1, 1, mineCellStyle);
    timelinesRow.add(mineCell);
    mineCell.setFlags((short) 0);

    LayoutStyle mineStyle = new LayoutStyle();
    mineStyle.setLength((short) 131, 65568, 0, 1);
    mineStyle.setKeyword((short) 131, 196609, "small");
    mineStyle.setColor((short) 131, 24, new StyleValue(0x6633FF));
    mineStyle.setColor((short) 131, 27, new StyleValue(0x6633FF));
    mineStyle.setKeyword((short) 131, 28, "solid");
    mineStyle.setKeyword((short) 131, 196611, "bold");
    mineStyle.setKeyword((short) 131, 22, "solid");
    mineStyle.setLength((short) 131, 65559, 0, 1);
    mineStyle.setColor((short) 131, 30, new StyleValue(0x6633FF));
    mineStyle.setLength((short) 131, 65562, 0, 1);
    mineStyle.setColor((short) 131, 131082, new StyleValue(0x6633FF));
    mineStyle.setColor((short) 131, 16, new StyleValue(0xECF2FF));
    mineStyle.setKeyword((short) 131, 25, "solid");
    mineStyle.setKeyword((short) 131, 31, "solid");
    mineStyle.setLength((short) 0x4000, 65577, 10, 100);
    mineStyle.setLength((short) 131, 65565, 0, 1);
    mineStyle.setKeyword((short) 131, 196608, "times");
    mineStyle.setColor((short) 131, 21, new StyleValue(0x6633FF));
    PageElement mineButton = new FormControl("button", "Me", mineStyle);
    mineButton.setLength(65568, 0, 1);
    mineButton.setProperty(196609, "small");
    mineButton.setProperty(24, new StyleValue(0x6633FF));
    mineButton.setProperty(27, new StyleValue(0x6633FF));
    mineButton.setProperty(28, "solid");
    mineButton.setProperty(196611, "bold");
    mineButton.setProperty(22, "solid");
    mineButton.setLength(65559, 0, 1);
    mineButton.setProperty(30, new StyleValue(0x6633FF));
    mineButton.setLength(65562, 0, 1);
    mineButton.setProperty(131082, new StyleValue(0));
    mineButton.setProperty(16, new StyleValue(0xFFFFFF));
    mineButton.setProperty(25, "solid");
    mineButton.setProperty(31, "solid");
    mineButton.setLength(65565, 0, 1);
    mineButton.setProperty(196608, "times");
    mineButton.setProperty(21, new StyleValue(0x6633FF));
    mineButton.setClassName("btn");
    mineButton.setId("mine");
    mineButton.setAttribute("onclick", "u3_input2_onclick");
    mineCell.add(mineButton);
    mineButton.setFlags((short) 0);

    LayoutStyle publicCellStyle = new LayoutStyle();
    publicCellStyle.setColor((short) -32768, 131082, new StyleValue(0));
    // The "Everyone" button repeats the Friends block with id "public" and handler
    // u3_input3_onclick.
    InlineElement publicCell = new TableCellElement(1, 1, publicCellStyle);
    timelinesRow.add(publicCell);
    publicCell.setFlags((short) 0);

    LayoutStyle publicStyle = new LayoutStyle();
    publicStyle.setLength((short) 131, 65568, 0, 1);
    publicStyle.setKeyword((short) 131, 196609, "small");
    publicStyle.setColor((short) 131, 24, new StyleValue(0x6633FF));
    publicStyle.setColor((short) 131, 27, new StyleValue(0x6633FF));
    publicStyle.setKeyword((short) 131, 28, "solid");
    publicStyle.setKeyword((short) 131, 196611, "bold");
    publicStyle.setKeyword((short) 131, 22, "solid");
    publicStyle.setLength((short) 131, 65559, 0, 1);
    publicStyle.setColor((short) 131, 30, new StyleValue(0x6633FF));
    publicStyle.setLength((short) 131, 65562, 0, 1);
    publicStyle.setColor((short) 131, 131082, new StyleValue(0x6633FF));
    publicStyle.setColor((short) 131, 16, new StyleValue(0xECF2FF));
    publicStyle.setKeyword((short) 131, 25, "solid");
    publicStyle.setKeyword((short) 131, 31, "solid");
    publicStyle.setLength((short) 0x4000, 65577, 10, 100);
    publicStyle.setLength((short) 131, 65565, 0, 1);
    publicStyle.setKeyword((short) 131, 196608, "times");
    publicStyle.setColor((short) 131, 21, new StyleValue(0x6633FF));
    PageElement publicButton = new FormControl("button", "Everyone", publicStyle);
    publicButton.setLength(65568, 0, 1);
    publicButton.setProperty(196609, "small");
    publicButton.setProperty(24, new StyleValue(0x6633FF));
    publicButton.setProperty(27, new StyleValue(0x6633FF));
    publicButton.setProperty(28, "solid");
    publicButton.setProperty(196611, "bold");
    publicButton.setProperty(22, "solid");
    publicButton.setLength(65559, 0, 1);
    publicButton.setProperty(30, new StyleValue(0x6633FF));
    publicButton.setLength(65562, 0, 1);
    publicButton.setProperty(131082, new StyleValue(0));
    publicButton.setProperty(16, new StyleValue(0xFFFFFF));
    publicButton.setProperty(25, "solid");
    publicButton.setProperty(31, "solid");
    publicButton.setLength(65565, 0, 1);
    publicButton.setProperty(196608, "times");
    publicButton.setProperty(21, new StyleValue(0x6633FF));
    publicButton.setClassName("btn");
    publicButton.setId("public");
    publicButton.setAttribute("onclick", "u3_input3_onclick");
    publicCell.add(publicButton);
    publicButton.setFlags((short) 0);

    LayoutStyle spacerStyle = new LayoutStyle();
    spacerStyle.setColor((short) -32768, 131082, new StyleValue(0));
    // The empty element separates the timelines box from the three divs that follow it in the
    // body.
    PageElement spacer = new EmptyElement(spacerStyle);
    body.add(spacer);
    spacer.setFlags((short) 0);

    LayoutStyle statusStyle = new LayoutStyle();
    // Style groups 181, 149 and 165 on these three divs carry the same values as the style
    // rules for their ids.
    statusStyle.setLength((short) 181, 65577, 10, 100);
    statusStyle.setColor((short) 181, 131082, new StyleValue(0x000099));
    // The status div, like the twits and messageBox divs, has no children when buildPage returns.
    // Each of the three is reachable only through its id.
    InlineElement statusDiv = new InlineElement(statusStyle);
    statusDiv.setId("status");
    body.add(statusDiv);
    statusDiv.setFlags((short) 0);

    LayoutStyle twitsStyle = new LayoutStyle();
    twitsStyle.setColor((short) 149, 16, new StyleValue(0x9AE4E8));
    twitsStyle.setColor((short) 149, 131082, new StyleValue(0));
    InlineElement twitsDiv = new InlineElement(twitsStyle);
    twitsDiv.setId("twits");
    body.add(twitsDiv);
    twitsDiv.setFlags((short) 0);

    LayoutStyle messageBoxStyle = new LayoutStyle();
    messageBoxStyle.setLength((short) 165, 65568, 0, 1);
    messageBoxStyle.setColor((short) 165, 24, new StyleValue(0));
    messageBoxStyle.setColor((short) 165, 27, new StyleValue(0));
    messageBoxStyle.setLength((short) 165, 65591, 12, 50);
    messageBoxStyle.setKeyword((short) 165, 28, "solid");
    messageBoxStyle.setKeyword((short) 165, 196611, "bold");
    messageBoxStyle.setKeyword((short) 165, 65589, "absolute");
    messageBoxStyle.setLength((short) 165, 65559, 0, 1);
    messageBoxStyle.setKeyword((short) 165, 22, "solid");
    messageBoxStyle.setColor((short) 165, 30, new StyleValue(0));
    messageBoxStyle.setLength((short) 165, 65562, 0, 1);
    // Property 131082 is set under group -32768 here, unlike the other messageBox entries, which
    // use group 165.
    messageBoxStyle.setColor((short) -32768, 131082, new StyleValue(0));
    messageBoxStyle.setKeyword((short) 165, 196622, "hidden");
    messageBoxStyle.setColor((short) 165, 16, new StyleValue(0x963200));
    messageBoxStyle.setKeyword((short) 165, 25, "solid");
    messageBoxStyle.setLength((short) 165, 65588, 14, 5);
    messageBoxStyle.setKeyword((short) 165, 31, "solid");
    messageBoxStyle.setLength((short) 165, 65577, 10, 90);
    messageBoxStyle.setKeyword((short) 165, 131084, "center");
    messageBoxStyle.setLength((short) 165, 65565, 0, 1);
    messageBoxStyle.setColor((short) 165, 21, new StyleValue(0));
    // The messageBox div is the last body child, added after the status and twits divs.
    InlineElement messageBox = new InlineElement(messageBoxStyle);
    messageBox.setId("messageBox");
    body.add(messageBox);
    messageBox.setFlags((short) 0);

    // Soft key menu
    LayoutStyle softKeyBarStyle = new LayoutStyle();
    // The soft-key bar is installed with setView before its style and items are set, so it is
    // already the page's view when the items are added.
    PageView softKeyBar = new PageView();
    setView(softKeyBar);
    softKeyBar.setStyle(softKeyBarStyle);
    softKeyBar.setFlags((short) 0);

    LayoutStyle tellStyle = new LayoutStyle();
    MenuItem tellItem = new MenuItem("Tell A Friend");
    tellItem.setStyle(tellStyle);
    tellItem.setFlags((short) 0);
    tellItem.setAttribute("onclick", "key0_onclick");
    // "Tell A Friend" is bound to SoftKey.OK with handler key0_onclick. "Quit" goes on
    // SoftKey.BACK with key1_onclick; the digit follows the order the items are added.
    softKeyBar.add(tellItem, SoftKey.OK);

    LayoutStyle quitStyle = new LayoutStyle();
    MenuItem quitItem = new MenuItem("Quit");
    quitItem.setStyle(quitStyle);
    quitItem.setFlags((short) 0);
    quitItem.setAttribute("onclick", "key1_onclick");
    softKeyBar.add(quitItem, SoftKey.BACK);

    // The host returned here is the one built before the body tree. It should then be passed to
    // registerComponents.
    return host;
  }

  /**
   * Registration runs in a fixed order: addScript(null) first, then three script-side class names,
   * each mapped to a Java class, then scripts s1, s2 and s3. Each registerClass call builds a
   * fresh instance for each of its two getClass arguments.
   */
  public final void registerComponents(ScriptHost host) {
    // Register components
    host.addScript(null);
    host.registerClass("CMLocalStore", (new LocalStore()).getClass(), (new LocalStore()).getClass());
    host.registerClass("CMXMLHttpRequest", (new XmlHttpRequest()).getClass(), (new XmlHttpRequest()).getClass());
    host.registerClass("CMJSON", (new JsonSupport()).getClass(), (new JsonSupport()).getClass());
    // The loop runs for i = 1, 2 and 3, so the script names passed are "s1", "s2" and "s3", in
    // that order.
    for (int i = 1; i <= 3; i++) {
      host.addScript("s" + i);
    }
  }

  /**
   * The constructor only sets the page URL to "menu.html". The rules, elements and view exist only
   * after buildPage has run and not taken the expiry path.
   */
  public MenuPage() {
    setUrl("menu.html");
  }

} // MenuPage
