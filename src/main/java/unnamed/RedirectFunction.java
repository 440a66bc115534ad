package unnamed;

import java.util.Vector;

final class RedirectFunction extends NativeFunction
{
    private final ScriptHost host;

    RedirectFunction( ScriptHost host, ScriptScope s )
    {
        super( host, s, null );
        this.host = host;
    }

    public final JsValue invoke( ScriptScope s, CallFrame f, Vector argv )
    {
        ScriptScope scope;
        if ( s == null )
        {
            scope = new ScriptScope( host, parentScope );
        }
        else
        {
            scope = s;
            f.init( host, s, null );
        }
        scope.bindArguments( TellAFriendHost.eventFields, argv );
        scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "substr" ).call( new ArgList( host, 1 ).append( host.add( scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "indexOf" ).call( new ArgList( host, 1 ).append( new JsValue( host, "=" ) ) ), new JsValue( host, 1L ) ) ) ) ) );
        return host.undefinedValue;
    }
}
