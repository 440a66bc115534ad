package unnamed;

/**
 * The slot of a named property of a script object.
 */
final class PropertyValue extends JsValue {

    PropertyValue(ScriptObject owner) {
        // The slot is given whatever ownerOf yields for the object, not the object itself.
        super(ScriptObject.ownerOf(owner));
    }
}
