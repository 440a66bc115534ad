/*
 * Script sign-out handler that deletes the stored entries from CMLocalStore and then navigates to
 * index.html, returning the result of location.assign.
 */
package unnamed;

import java.util.Vector;

final class SignOutFunction extends NativeFunction
{
    private final ScriptHost host;

    SignOutFunction( ScriptHost host, ScriptScope scope )
    {
        super( host, scope, null );
        this.host = host;
    }

    public final JsValue invoke( ScriptScope scope, CallFrame frame, Vector args )
    {
        // A null scope means a fresh scope chained to parentScope; otherwise the caller's scope
        // and frame are reused.
        ScriptScope activation;
        if ( scope == null )
        {
            activation = new ScriptScope( host, parentScope );
        }
        else
        {
            activation = scope;
            frame.init( host, scope, null );
        }
        activation.bindArguments( null, args );
        // The first key is removed only after exists reports it, while twitid and twitpwd are
        // removed unconditionally.
        if ( activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "exists" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) );
        }
        activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) );
        activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) );
        // Navigation runs last, after all the removals have been issued.
        return activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( new JsValue( host, "index.html" ) ) );
    }
}
