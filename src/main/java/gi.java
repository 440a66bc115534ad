/**
 * The built-in ArrayObject, looked up by this name with Class.forName.
 */
public class gi extends unnamed.ArrayObject {}
