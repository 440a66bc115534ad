package unnamed;

import java.util.Vector;

/**
 * A script Error instance carrying a name and a message.
 */
public final class ErrorObject extends NativeObjectBase {
    // the error name
    private final String name;
    // the error message
    private String message;
    // the host
    private ScriptHost scope;

   /**
     * Constructor
     */
    public ErrorObject(String name) { this.name = name; }

    /**
     * {@inheritDoc}
     */
    public final void init(ScriptHost scope,Vector argv) {
        // only fetch argv at the first index to set the message.
        this.scope = scope;
        if ( argv != null && argv.size() > 0 ) {
            this.message = ((JsValue)argv.elementAt(0)).toStringValue().stringValue();
        }
        else {
                this.message = "";
        }
    }

    /**
     * {@inheritDoc}
     */
    public final JsValue get(String name) {
            if (name.equals("name")) {
                return new JsValue( this.scope, this.name );
            } else if(name.equals("message")) {
                return new JsValue( this.scope,this.message);
            } else if(name.equals("toString") || name.equals("valueOf")){
                return new JsValue( this.scope,new BoundMethod(this.scope,this,name) );
            }else {
                return null;
            }
    }

    /**
     * {@inheritDoc}
     */
    public final JsValue call(String name,Vector argv){
        if(name.equals("toString")|| name.equals("valueOf")){
            return new JsValue( this.scope, this.message );
        }else {
            return null;
        }
    }
}
