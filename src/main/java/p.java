/**
 * The built-in DateStatics, looked up by this name with Class.forName.
 */
public class p extends unnamed.DateStatics {}
