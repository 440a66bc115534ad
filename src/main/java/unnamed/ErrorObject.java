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
    private ScriptHost host;

   /**
     * Constructor
     */
    public ErrorObject(String name) { this.name = name; }

    /**
     * {@inheritDoc}
     */
    public final void init(ScriptHost host,Vector args) {
        // only fetch args at the first index to set the message.
        this.host = host;
        // Only the first argument is used. Null or empty args give an empty message.
        if ( args != null && args.size() > 0 ) {
            this.message = ((JsValue)args.elementAt(0)).toStringValue().stringValue();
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
                return new JsValue( this.host, this.name );
            } else if(name.equals("message")) {
                return new JsValue( this.host,this.message);
            } else if(name.equals("toString") || name.equals("valueOf")){
                // These come back as bound methods, and call() answers them.
                return new JsValue( this.host,new BoundMethod(this.host,this,name) );
            }else {
                // Unknown properties give null.
                return null;
            }
    }

    /**
     * {@inheritDoc}
     */
    public final JsValue call(String name,Vector args){
        if(name.equals("toString")|| name.equals("valueOf")){
            // toString and valueOf both give the message alone, without the name.
            return new JsValue( this.host, this.message );
        }else {
            return null;
        }
    }
}
