/*
 * Fills two tables at construction: a flat-name mapping of bundled resources kept in the shared
 * ResourceMapping instance, and a private lookup from page file names to numeric page codes.
 * Construction first passes a target name to register, then makes one map call per source path,
 * then stores six page codes. No other methods exist, so all work happens in the constructor.
 */
package com.rennedor.breeze;

import com.rennedor.util.ResourceMapping;

import java.util.Hashtable;

final class ResourceRegistry {

    // Page file name to page code
    private Hashtable pageCodes = new Hashtable();

    public ResourceRegistry() {
        ResourceMapping resourceMapping;
        // Mappings go into the shared instance rather than this object, so they outlive it and
        // reach every other caller of getInstance.
        resourceMapping = ResourceMapping.getInstance();
        // register comes before every map call in this constructor.
        resourceMapping.register("nokias40v3");
        // Flat names drop the directories, so same-named files get distinct suffixes:
        // js/CVS/Entries becomes Entries., CVS/Entries becomes Entries1., and
        // serviceIcons/CVS/Entries becomes Entries2.; Root, Repository and Template follow the
        // same scheme.
        resourceMapping.map("js/CVS/Entries","Entries.");
        resourceMapping.map("serviceIcons/ilike.png","ilike.png");
        resourceMapping.map("serviceIcons/misterwong.png","misterwong.png");
        resourceMapping.map("js/CVS/Root","Root1.");
        resourceMapping.map("serviceIcons/internal.png","internal.png");
        resourceMapping.map("serviceIcons/digg.png","digg.png");
        resourceMapping.map("js/CVS/Repository","Repository1.");
        resourceMapping.map("serviceIcons/youtube.png","youtube.png");
        resourceMapping.map("js/CVS/Template","Template2.");
        resourceMapping.map("serviceIcons/intensedebate.png","intensedebate.png");
        resourceMapping.map("serviceIcons/picasa.png","picasa.png");
        resourceMapping.map("serviceIcons/reddit.png","reddit.png");
        resourceMapping.map("serviceIcons/yelp.png","yelp.png");
        resourceMapping.map("CVS/Entries","Entries1.");
        resourceMapping.map("serviceIcons/CVS/Template","Template1.");
        resourceMapping.map("serviceIcons/CVS/Repository","Repository2.");
        resourceMapping.map("serviceIcons/netflix.png","netflix.png");
        resourceMapping.map("serviceIcons/furl.png","furl.png");
        resourceMapping.map("CVS/Template","Template.");
        resourceMapping.map("serviceIcons/upcoming.png","upcoming.png");
        resourceMapping.map("serviceIcons/stumbleupon.png","stumbleupon.png");
        resourceMapping.map("serviceIcons/linkedin.png","linkedin.png");
        resourceMapping.map("serviceIcons/seesmic.png","seesmic.png");
        resourceMapping.map("serviceIcons/zooomr.png","zooomr.png");
        resourceMapping.map("serviceIcons/tipjoy.png","tipjoy.png");
        resourceMapping.map("serviceIcons/disqus.png","disqus.png");
        resourceMapping.map("serviceIcons/librarything.png","librarything.png");
        resourceMapping.map("serviceIcons/mixx.png","mixx.png");
        resourceMapping.map("serviceIcons/vimeo.png","vimeo.png");
        resourceMapping.map("serviceIcons/magnolia.png","magnolia.png");
        resourceMapping.map("serviceIcons/pandora.png","pandora.png");
        resourceMapping.map("serviceIcons/delicious.png","delicious.png");
        resourceMapping.map("serviceIcons/slideshare.png","slideshare.png");
        resourceMapping.map("serviceIcons/diigo.png","diigo.png");
        resourceMapping.map("serviceIcons/brightkite.png","brightkite.png");
        resourceMapping.map("serviceIcons/flickr.png","flickr.png");
        resourceMapping.map("serviceIcons/jaiku.png","jaiku.png");
        resourceMapping.map("serviceIcons/lastfm.png","lastfm.png");
        resourceMapping.map("serviceIcons/CVS/Entries","Entries2.");
        resourceMapping.map("serviceIcons/tumblr.png","tumblr.png");
        resourceMapping.map("serviceIcons/pownce.png","pownce.png");
        resourceMapping.map("serviceIcons/googletalk.png","googletalk.png");
        resourceMapping.map("serviceIcons/blog.png","blog.png");
        resourceMapping.map("CVS/Root","Root2.");
        resourceMapping.map("serviceIcons/smugmug.png","smugmug.png");
        resourceMapping.map("CVS/Repository","Repository.");
        resourceMapping.map("serviceIcons/netvibes.png","netvibes.png");
        resourceMapping.map("serviceIcons/amazon.png","amazon.png");
        // This is the one icon whose flat name differs from its source name: twitter.png is stored
        // as twitter1.png.
        resourceMapping.map("serviceIcons/twitter.png","twitter1.png");
        resourceMapping.map("serviceIcons/CVS/Root","Root.");
        resourceMapping.map("serviceIcons/googleshared.png","googleshared.png");
        resourceMapping.map("serviceIcons/goodreads.png","goodreads.png");
        resourceMapping.map("serviceIcons/polyvore.png","polyvore.png");
        resourceMapping.map("serviceIcons/googlereader.png","googlereader.png");
        // Codes by page are index.html 1, exitpage.html 2, menu.html 3, status.html 4,
        // tellAFriend.html 5 and userpage.html 6. Insertion order is irrelevant because lookup is
        // by key, and a repeated key would replace the earlier code.
        this.pageCodes.put("tellAFriend.html", new Integer(5));
        this.pageCodes.put("status.html", new Integer(4));
        this.pageCodes.put("userpage.html", new Integer(6));
        this.pageCodes.put("exitpage.html", new Integer(2));
        this.pageCodes.put("menu.html", new Integer(3));
        this.pageCodes.put("index.html", new Integer(1));
    }
}
