/**
 * The built-in BooleanObject, looked up by this name with Class.forName.
 */
public class y extends unnamed.BooleanObject {}
