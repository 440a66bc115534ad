/*
 * Declares a node's frame, root, document, length, index, and its items or entries looked up by
 * number.
 */
package unnamed;

public interface NodeRef {

  BrowserScreen getFrame();

  PageDocument getRoot();

  PageDocument getDocument();

  int getLength();

  int getIndex();

  int indexOf(NodeRef node);

  Object getItem(int index);

  Object getEntry(int code);

}
