/*
 * Script click handler that navigates to the part of window.location.search after its first '='
 * sign, passing that substring to location.assign and then returning undefined.
 */
package unnamed;

import java.util.Vector;

final class RedirectFunction extends NativeFunction
{
    private final ScriptHost host;

    RedirectFunction( ScriptHost host, ScriptScope scope )
    {
        super( host, scope, null );
        this.host = host;
    }

    public final JsValue invoke( ScriptScope scope, CallFrame frame, Vector args )
    {
        // A null scope means a fresh scope chained to parentScope; otherwise the caller's scope is
        // reused and the frame is initialised over it.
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
        // The arguments are bound under the single name event.
        activation.bindArguments( TellAFriendHost.eventParams, args );
        // The start index is indexOf('=') + 1. For a search of ?url=a.html, indexOf gives 4 and
        // substr(5) yields a.html. With no '=', indexOf gives -1 and substr(0) keeps the whole
        // search string.
        activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "substr" ).call( new ArgList( host, 1 ).append( host.add( activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "indexOf" ).call( new ArgList( host, 1 ).append( new JsValue( host, "=" ) ) ), new JsValue( host, 1L ) ) ) ) ) );
        return host.undefinedValue;
    }
}
