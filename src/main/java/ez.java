/**
 * The built-in DateObject, looked up by this name with Class.forName.
 */
public class ez extends unnamed.DateObject {}
