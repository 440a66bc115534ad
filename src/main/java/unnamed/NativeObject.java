package unnamed;

import java.util.Vector;

/**
 * <code>NativeObject</code>. The publicly visible
 * implementation-specific methods support.
 */
public interface NativeObject {

	void init(ScriptEngine context, Vector inits);
	  
	ScriptValue get(String name);
	
	void put(String name, ScriptValue value);

	ScriptValue call(String name, Vector parameters);

}
