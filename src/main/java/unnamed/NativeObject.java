package unnamed;

import java.util.Vector;

/**
 * <code>NativeObject</code>. The publicly visible
 * implementation-specific methods support.
 */
public interface NativeObject {

	void init(ScriptHost host, Vector args);
	  
	JsValue get(String name);
	
	void put(String name, JsValue value);

	JsValue call(String name, Vector args);

}
