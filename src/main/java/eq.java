/**
 * The built-in NumberStatics, looked up by this name with Class.forName.
 */
public class eq extends unnamed.NumberStatics {}
