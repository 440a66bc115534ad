/*
 * Holds script variables in a chain of scopes. Each scope has its own Hashtable of name to value
 * slot, created on the first declare, and a parent link. Lookups walk toward the root, and at the
 * root a missing browser global can be installed on demand through the environment hooks.
 * Generated function bodies use resolve, requireVariable and the set methods on their activation
 * scopes.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Scope of script execution: a chain of name lookup dictionaries.
 */
public final class ScriptScope {

    private final ScriptHost host;
    private ScriptScope parent;
    private Hashtable variables;

    public ScriptScope(ScriptHost ctx, ScriptScope parent) {
        host = ctx;
        this.parent = parent;
    }

    /**
     * This scope's table becomes the frame object's properties table, so declared variables appear
     * as its properties; the scope has no parent.
     */
    public ScriptScope(ScriptHost ctx, CallFrame frame) {
        host = ctx;
        ((ScriptObject) frame).properties = variables = new Hashtable();
    }

    /**
     * Bind function arguments by adding the actual parameters to the scope.
     * 
     * @param names
     *            The function parameter names.
     * @param values
     *            The actual argument values.
     */
    final void bindArguments(String[] names, Vector values) {
        Vector boundArgs = new Vector();
        int np = names != null ? names.length : 0; // Number of arguments.
        int nv = values != null ? values.size() : 0; // Number of values.

        // Example: names [a, b] with values [1] makes a = 1 and leaves b undefined. Names [a] with
        // values [1, 2, 3] puts a's live slot, then 2 and 3, into arguments.
        int n = nv < np ? nv : np;
        int i = 0;
        while (i < n) {
            JsValue v = declare(names[i]);
            v.assign((JsValue) values.elementAt(i));
            boundArgs.addElement(v);
            ++i;
        }
        while (i < np)
            boundArgs.addElement(declare(names[i++]));
        while (i < nv)
            boundArgs.addElement(values.elementAt(i++));
        declare("arguments")
                .assign(host.wrap(new ArgumentsObject(host, boundArgs)));
    }

    final JsValue lookup(String s, boolean inherit) {
        JsValue v = null;
        if (variables != null)
            v = (JsValue) variables.get(s);
        if (v == null && parent != null)
            v = parent.lookup(s, true);

        // Only the root scope tries the hooks, and only after a miss. The name is compared in
        // lower case, so "Window" also installs window.
        if (inherit && v == null && parent == null) {

        BrowserScreen hooks;
          if ((hooks = HostEnvironment.getHooks()) != null) {
            boolean handled = false;

            if (s.toLowerCase().equals("document")) {
              handled = true;
              hooks.installDocument();
            }

            else if (s.toLowerCase().equals("navigator")) {
              handled = true;
              hooks.installNavigator();
            }

            else if (s.toLowerCase().equals("screen")) {
              handled = true;
              hooks.installScreen();
            }

            else if (s.toLowerCase().equals("window")) {
              handled = true;
              hooks.installWindow();
            }

            else if (s.toLowerCase().equals("alert")) {
              handled = true;
              hooks.installAlert();
            }

            else if (s.toLowerCase().equals("confirm")) {
              handled = true;
              hooks.installConfirm();
            }

            else if (s.toLowerCase().equals("body")) {
              handled = true;
              hooks.installBody();
            }
          }

            // inherit false stops the hooks from running again. The result stays null if the hook
            // defined nothing under that name.
            v = lookup(s, false);
        }
        return v;
    }

    /**
     * Declare a fresh variable in this scope by adding it to the
     * dictionary.
	 * 
	 * @param s The name of the variable.
	 * @return The declared variable.
	 */
	final JsValue declare(String s) {
		if (variables == null)
			variables = new Hashtable();
		// Declaring an existing name replaces its slot, which cuts off anyone still holding the
		// old slot.
		JsValue v = new JsValue(host);
		variables.put(s, v);
		return v;
	}

	final ScriptScope setNumber(String s, long value) {
		// Attribute 1 makes the variable undeletable through deleteVariable.
		declare(s).setAttributes(1).assignNumber(value);
		return this;
	}

	final ScriptScope setFunction(String s, NativeFunction f) {
		declare(s).setAttributes(1).assignFunction(f);
		return this;
	}

	final ScriptScope setValue(String s, JsValue value) {
		declare(s).setAttributes(1).assign(value);
		return this;
	}

	/**
	 * A name found nowhere is declared in the host's global scope, the way an undeclared
	 * assignment works.
	 */
	final JsValue resolve(String s) {
		JsValue v = null;
		if ((v = lookup(s, true)) == null)
			v = host.scope.declare(s);
		return v;

	}
	
	final JsValue requireVariable(String s) {
		JsValue v = lookup(s, true);
		// throwError always throws, so this method never returns null.
		if (v == null)
			host.throwError("TypeError", "'" + s + "' is undefined");
		return v;
	}

	final JsValue deleteVariable(String s) {
		JsValue v = host.trueValue;
		JsValue variable = null;
		if (variables != null) {
			variable = (JsValue) variables.get(s);
		}
		// Only this scope's own table is checked; a name that is absent here counts as deleted and
		// yields true.
		if (variable != null) {
			// Attribute bit 1 marks a variable that cannot be deleted.
			if ((variable.attributes & 1) == 0)
				variables.remove(s);
			else
				v = host.falseValue;
		}
		return v;
	}
}
