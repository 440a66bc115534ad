/**
 * The built-in StringObject, looked up by this name with Class.forName.
 */
public class dl extends unnamed.StringObject {}
