/*
 * Vector of script call arguments, filled by chained append calls that return the list.
 */
package unnamed;

import java.util.Vector;

final class ArgList extends Vector {

  ArgList(ScriptHost host, int size) {
    super(size);
  }
  
  final ArgList append(Object arg) {
    super.addElement(arg);

    return this;
  }
  
}
