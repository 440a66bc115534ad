package unnamed;

import java.util.Vector;

/**
 * An implementation of NativeObject that proxies HTML events.
 */
public final class EventProxy implements NativeObject { 
    // the event name
    private String name;
    /**
     * keyCode, clientX and clientY stay 0 in constructors that don't set them.
     */
    private NativeObject target;
    private int keyCode;
    private int clientX, clientY;

        /**
         * Create a proxy carrying a key code; the pointer position is reset.
         * @param eventName the event name
         * @param eventTarget the event originator
         * @param keyCode the key code reported as "keyCode" and "which"
         */
        public EventProxy(String eventName, NativeObject eventTarget,int keyCode,int x,int y,int modifiers, 
                int cmd, int logNumber ) {
            // Only the name, the target and keyCode are kept from these arguments.
            this.name = eventName;
            this.target = eventTarget;
            this.keyCode = keyCode;
            // clientX and clientY are never set to anything but 0.
            clientX = 0;
            clientY = 0;
        }

        /**
         * Create a proxy which is a general event.
         * @param eventName  The name
         * @param eventTarget  The event originator.
         */
        public EventProxy(String eventName,NativeObject eventTarget,int cmd, int logNumber,int x,int y ) {
            this.name = eventName;
            this.target = eventTarget;      
            clientX = 0;
            clientY = 0;
        }
        /**
         * Create a proxy which is a key event.
         * @param eventName  key event name
         * @param eventTarget  The event originator.
         */
        public EventProxy(String eventName,NativeObject eventTarget,int keyCode,int modifiers,int which ) {
            this.name = eventName;
            this.target = eventTarget;
            this.keyCode = keyCode;
        }

    /**
     * @param eventName
     * @param eventTarget
     */
    public EventProxy(String eventName,NativeObject eventTarget) {
    this.name = eventName;
    this.target = eventTarget;
    }
    
    /**
     * Get the name of this event.
     * @return the name of this event proxy.
     */
    public final String getName() { return this.name; }

    /**
     * Mimic the event object in JS.
     * @param key
     * @return
     */
    public final JsValue get(String key) {
            HistoryEntry current;
            ScriptHost host;
            
            // The host comes from the current history entry, not from the event. With no current
            // entry or host, every property reads as null.
            current = HistoryStack.current();
            if (current == null) {
                host = null;
            } else {
                host = current.getScriptHost();
            }
            
            if (host == null) { 
                return null;
            }
            if (key.equals("altKey") || key.equals("ctrlKey") || 
                key.equals("metaKey") || key.equals("shiftKey")) {
                // Modifier keys are always reported as not pressed.
                return new JsValue(host, false );
            } else if (key.equals("button")) {
                // button is always reported as 8.
                return new JsValue(host, 8L );
            } else if (key.equals("clientX")) {
                return new JsValue(host, this.clientX );
            } else if (key.equals("clientY")) {
                return new JsValue(host, this.clientY );
            } else if (key.equals("keyCode") || key.equals("which")){
                return new JsValue(host,this.keyCode);
            } else if (key.equals("preventDefault") || key.equals("stopPropagation")) {
                // These resolve to bound methods. call() returns null for every name, so invoking
                // them has no effect on this proxy.
                return new JsValue(host,new BoundMethod(host,this,key));
            } else if (key.equals("target")){
                // The target goes through the host, so script gets a script value rather than the
                // raw object.
                return host.wrap( this.target );
            } else {
                return null;
            }
        }

        /**
         * No methods are supported.
         * @param key the method name.
         * @param args the param list if has.
         * @return always null.
         */
        public final JsValue call(String key, Vector args) {
                // Every method name gives null.
                return null;
        }

        /**
         * {@inheritDoc}
         */
        public final void put(String key, JsValue value) {
            // not to modify.
        }

        /**
         * {@inheritDoc}
         */
        public final void init(ScriptHost host, Vector args) {
        }
}
