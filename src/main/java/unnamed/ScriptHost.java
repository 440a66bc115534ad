package unnamed;

/**
 * Host view of a node: owning frame, root, document, and indexed access to its items and entries.
 */
public interface ScriptHost {

  ViewFrame getFrame();

  RootElement getRoot();

  DocumentModel getDocument();

  int getLength();

  int getIndex();

  int indexOf(NodeRef s);

  Object getItem(int index);

  Object getEntry(int i);

}
