/**
 * The built-in MathObject, looked up by this name with Class.forName.
 */
public class cb extends unnamed.MathObject {}
