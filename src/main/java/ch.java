/**
 * The built-in NumberObject, looked up by this name with Class.forName.
 */
public class ch extends unnamed.NumberObject {}
