/*
 * Holds a form's action and method, collects its controls through addControl, and turns them into
 * a query string on submit; insertChild and add tag each new child with this form. Script access
 * goes through get, put and call, where reset and submit are exposed as bound methods that route
 * back into call. Both reset and submit first dispatch their event and stop when dispatchEvent
 * returns false.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a HTML &lt;form&gt; element.
 */
public final class FormElement extends InlineElement
{
	private String actionUrl;
	private String httpMethod = "get";
	private Vector controls = new Vector();
	
	/**
	 * Copies only the action and the method; the clone starts with an empty controls list, and a
	 * null source keeps the defaults.
	 */
	private FormElement(FormElement aSource)
	{
		super(aSource);
		if (aSource != null) {
			actionUrl = aSource.actionUrl;
			httpMethod = aSource.httpMethod;
		}
	}
	
	public final PageElement copy(boolean aWithChildren)
	{
		InlineElement myClone = new FormElement(this);
		if (aWithChildren) {
			myClone.copyChildrenFrom(this);
		}
		return myClone;
	}
	
	/**
	 * Reset the form to its initial values.
	 */
	public final void reset()
	{
		if (!dispatchEvent(
			new EventProxy("onreset", this))) {
			return;
		}		
		Enumeration i = controls.elements();
		while (i.hasMoreElements()) {
			FormControl nextControl = (FormControl)i.nextElement();
			if (nextControl != null) {
				nextControl.resetValue();
			}
		}
	}
	
	/**
	 * Submit the form.
	 */
	public final void submit()
	{
		if (!dispatchEvent(
			new EventProxy("onsubmit", this))) {
			return;
		}
		// A null or empty action makes submit do nothing after the event is dispatched.
		if (actionUrl != null && actionUrl.length() > 0) {
			int count = 0;
			StringBuffer sb = new StringBuffer();
			Enumeration i = controls.elements();
			while (i.hasMoreElements()) {
				FormControl nextControl = (FormControl)i.nextElement();
				// Disabled controls, and controls with a null name or value, are left out; count
				// decides whether an '&' separator is needed.
				if ((nextControl != null) && !(nextControl.isDisabled())) {
					String name = nextControl.getName();
					String value = nextControl.getValue();
					if (name != null && value != null) {
						if (count > 0) {
							sb.append('&');
						}
						sb.append(com.rennedor.util.UrlEncoder.encode(name));
						sb.append('=');
						sb.append(com.rennedor.util.UrlEncoder.encode(value));
						++count;
					}
				}
			}
			// Example: controls q and n with action '/find' give '/find?' followed by the two
			// encoded pairs joined by '&'. With no qualifying controls the url ends in a bare '?'.
			String url = actionUrl;
			String query = sb.toString();
			url += "?" + query;
			// Send the form data to the server.
			HistoryStack.assign(url);
		}
	}
	
	public final JsValue get(String aName)
	{
		ScriptHost host = getScriptHost();
		if (host == null) {
			// Without a script host, every property reads as null.
			return null;
		}
		if (aName.equals("elements")) {
			return Utils.toJsArray(host, controls);
		} else if (aName.equals("action")) {
			return new JsValue(host, actionUrl);
		} else if (aName.equals("length")) {
			return new JsValue(host, controls.size());
		} else if (aName.equals("method")) {
			return new JsValue(host, httpMethod);
		} else if (aName.equals("reset") || 
				  aName.equals("submit")) {
			return new JsValue(host, new BoundMethod(host, this, aName));
		}
		return super.get(aName);
	}
	
	public final void put(String aName, JsValue aValue)
	{
		ScriptHost host = getScriptHost();
		if (host == null) {
			return;
		}
		if (aName.equals("action")) {
			actionUrl = aValue.toStringValue().stringValue();
		} else if (aName.equals("method")) {
			httpMethod = aValue.toStringValue().stringValue();
		} else {
			super.put(aName, aValue);
		}
		// Any write, including one passed on to the superclass, invalidates the element.
		invalidate();
	}
	
	public final JsValue call(String aName, Vector aArgs)
	{
		ScriptHost host = getScriptHost();
		if (host == null) {
			return null;
		}
		if (aName.equals("reset")) {
			reset();
		} else if (aName.equals("submit")) {
			submit();
		} else {
			return super.call(aName, aArgs);
		}
		// reset and submit return null rather than a script value.
		return null;
	}

	public final void uncheckOthers(FormControl aCheckbox)
	{
		// Uncheck all radio buttons within this form which are in
		// the same group and are not the passed element.
		for (int i = 0; i < controls.size(); i++) {
			FormControl control = (FormControl)controls.elementAt(i);
			// Only radio controls with the same name as aCheckbox are unchecked; aCheckbox itself
			// keeps its state.
			if (control.getType() == "radio") {
				if (control != aCheckbox &&
					control.getName().equals(aCheckbox.getName())) {
					control.setChecked(false);
				}
			}
		}
	}
	
	public final void insertChild(PageElement aNewNode, int aPos)
	{
		super.insertChild(aNewNode, aPos);
		aNewNode.setForm(this);
	}
	
	public final void add(PageElement aNewNode)
	{
		super.add(aNewNode);
		aNewNode.setForm(this);
	}

	/**
	 * Registers a control that belongs to this form.
	 * @param aFormControl
	 */
	public final void addControl(FormControl aFormControl)
	{
		controls.addElement(aFormControl);
	}
}
