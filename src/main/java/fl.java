/**
 * The built-in StringStatics, looked up by this name with Class.forName.
 */
public class fl extends unnamed.StringStatics {}
