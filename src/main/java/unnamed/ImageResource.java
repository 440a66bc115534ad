package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * An image loaded from the jar by its source path, mapped to the jar's flat name through
 * ResourceMapping. Loading is synchronous and cached; a missing or remote image stays not loaded
 * (the element then shows its alt text).
 */
final class ImageResource {
    private static final Hashtable cache = new Hashtable();
    private Image image;

    private ImageResource(String src, int width) {
        try {
            image = Image.createImage("/" + com.rennedor.util.ResourceMapping.getInstance().resolve(src));
            if (width > 0 && width != image.getWidth()) {
                // The height keeps the aspect ratio with truncation: 100x50 at width 40 gives
                // 40x20.
                image = scale(image, width, image.getHeight() * width / image.getWidth());
            }
        } catch (Exception e) {
            // Any failure leaves the image null. Callers must check isLoaded before getImage,
            // getWidth or getHeight.
            image = null;
        }
    }

    /**
     * The image for src at the given width (0 keeps the natural size, larger widths keep the
     * aspect ratio). The available extent and the last flag do not change the result.
     */
    static ImageResource get(String src, int width, int available, boolean flag) {
        // The cache key holds only width and source, so available and flag never cause a second
        // load.
        String key = width + ":" + src;
        ImageResource res = (ImageResource) cache.get(key);
        if (res == null) {
            res = new ImageResource(src, width);
            cache.put(key, res);
        }
        return res;
    }

    /** Nearest-neighbour scaling; CLDC has no scaled drawing. */
    private static Image scale(Image src, int w, int h) {
        int sw = src.getWidth(), sh = src.getHeight();
        int[] in = new int[sw * sh];
        src.getRGB(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each target pixel takes the source pixel at or before its position: with sw 100
                // and w 40, x 39 reads column 97.
                out[y * w + x] = in[(y * sh / h) * sw + x * sw / w];
            }
        }
        // true keeps the alpha channel read by getRGB.
        return Image.createRGBImage(out, w, h, true);
    }

    boolean isLoaded() {
        return image != null;
    }

    Image getImage() {
        return image;
    }

    int getWidth() {
        return image.getWidth();
    }

    int getHeight() {
        return image.getHeight();
    }
}
