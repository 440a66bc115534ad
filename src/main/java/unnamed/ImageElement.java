package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageElement extends PageElement implements NativeObject {

  /**
   * The value of the src attribute of the image.
   */
  private String src;

  /**
   * Alternate text if the image cannot be loaded.
   */
  public String alt = null;

  /**
   * Whether an onload or onerror event is still to be fired.
   */
  private boolean eventPending = true;

  /**
   * Set when the image could not be loaded; the element then shows its alt text.
   */
  private boolean loadFailed = false;

  /**
   * The Image Object we are loading.
   */
  private Image image;

  /**
   * Set by the fixed-size constructor; such an image fires neither
   * onload nor onerror.
   */
  private boolean fixedSize = false;

  /**
   * Creates a new image element.
   */
  public ImageElement() { this("", null); }

  /**
   * Creates a new fixed-size image element that fires no load events.
   */
  public ImageElement(String src, boolean fixedSize) {
    // Chaining passes a null style. Events are always suppressed here whatever fixedSize holds,
    // because the field is forced to true first.
    this(src, null);
    this.fixedSize = true;
    if (this.fixedSize) this.eventPending = false;
  }

  /**
   * Creates a new image element.
   */
  public ImageElement(String src, LayoutStyle style) {
    this.tagName = "IMG";
    this.src = src;
    setStyle(style);
  }

  /**
   * The copy takes only alt and src from the source. It starts without a loaded image and with
   * eventPending true, so the copy fires its own load event.
   */
  private ImageElement(ImageElement source) { super(source);
    if (source != null) {
      this.alt = source.alt;
      src = source.src;
    }
  }

  public final PageElement copy(boolean deep) { return new ImageElement(this); }

  protected final LayoutStyle getDefaultStyle() { return Styles.IMAGE_DEFAULT; }
  protected final LayoutStyle defaultSecondaryStyle() { return Styles.IMAGE_SECONDARY; }

  public final void measure(LineBuilder lb, boolean grow) {
    if (getDocument() != null && src != null) {
      intrinsicHeight = 0;
      ImageResource cachedResource;
      // The content width is passed to the resource lookup as its available extent.
      int availableWidth = getContentWidth();
      int width;
      Object lengthObject = getStyleProperty(65577);
      // An unset or auto width is passed as 0 so the resource lookup chooses the size.
      if (lengthObject == null || lengthObject == Styles.AUTO) width = 0;
      else width = toPixels((CssLength) lengthObject);
      cachedResource = ImageResource.get(src, width, availableWidth, false);
      if (!cachedResource.isLoaded()) {
        // Until the image loads, the box is one font line high and wide enough for the alt text,
        // or 0 wide when alt is null.
        intrinsicHeight = layout.font.getHeight();
        intrinsicWidth = (alt == null) ? 0 : layout.font.stringWidth(alt);
        trackResource(cachedResource, fixedSize ? 2 : 1);
      } else {
        image = cachedResource.getImage();
        intrinsicWidth = cachedResource.getWidth();
        intrinsicHeight = cachedResource.getHeight();
      }
    }

    super.measure(lb, grow);
  }

  /**
   * Keeps a resource that is not loaded. Images load synchronously, so such a resource failed:
   * the element keeps the box of its alt text. A fixed-size image (mode 2) fires no events.
   */
  private void trackResource(ImageResource resource, int mode) {
    loadFailed = !resource.isLoaded();
    if (mode == 2) eventPending = false;
  }

  public final void paint(Graphics g, int depth) {
    if (image != null) {
      int drawX = metrics.x;
      int drawY = metrics.y;

      String align = metrics.align;
      // Alignments are compared by reference, so only interned strings match. Any other value
      // draws nothing but still fires onload.
      if (align == "left") {
        g.drawImage(image, drawX, drawY, Graphics.TOP | Graphics.LEFT);

      } else if (align == "right") {
        drawX += metrics.width;
        g.drawImage(image, drawX, drawY, Graphics.TOP | Graphics.RIGHT);

      } else if (align == "center") {
        drawX += metrics.width / 2;
        g.drawImage(image, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
      }

      // Each load event fires at most once, on the first paint that has or lacks an image.
      if (eventPending) {
        eventPending = false;
        dispatchEvent(new EventProxy("onload", this));
      }
      return;
    }

    if (alt != null) {
        applyColorAndFont(g);
        drawText(g, alt, metrics.x, metrics.y, metrics.width);
    }

    if (eventPending) {
      eventPending = false;
      dispatchEvent(new EventProxy("onerror", this));
    }
  }

  public final JsValue get(String name) {
    ScriptHost host = getScriptHost();
    if (host == null) return null;

    if (name.equals("alt")) return new JsValue(host, alt);
    if (name.equals("src")) return new JsValue(host, src);

    return super.get(name);
  }

  public final void put(String name, JsValue value) {
    ScriptHost host = getScriptHost();
    if (host == null) return;

    if (name.equals("alt")) {
      alt = value.toString();
      invalidate();
      return;
    }

    if (name.equals("src")) {
      src = value.toStringValue().toString();
      invalidate();
      return;
    }

    super.put(name, value);
  }

  public final void init(ScriptHost host, Vector args) {
    super.init(host, args);

    if (args == null || args.size() == 0) return;
    // A wrong number of arguments raises an error, which does not return; w and h are read and
    // then discarded.
    if (args.size() != 2) host.throwError("Error", "Invalid arguments.");
    int w = (int) ((JsValue) args.elementAt(0)).toNumber().numberValue();
    int h = (int) ((JsValue) args.elementAt(1)).toNumber().numberValue();
  }

}
