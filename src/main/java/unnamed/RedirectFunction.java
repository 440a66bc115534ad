package unnamed;

import java.util.Vector;

final class RedirectFunction extends NativeFunction
{
    private final TellAFriendHost host;

    RedirectFunction( TellAFriendHost host, Scope s )
    {
        super( host, s, null );
        this.host = host;
    }

    public final JsValue execute( Scope s, CallFrame f, Vector argv )
    {
        Scope scope;
        if ( s == null )
        {
            scope = new Scope( host, parentScope );
        }
        else
        {
            scope = s;
            f.enter( host, s, null );
        }
        scope.bindArguments( TellAFriendHost.eventFields, argv );
        scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "assign" ).invoke( new ArgList( host, 1 ).append( scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "search" ).asObject().getMember( "substr" ).invoke( new ArgList( host, 1 ).append( host.add( scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "search" ).asObject().getMember( "indexOf" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "=" ) ) ), new JsValue( host, 1L ) ) ) ) ) );
        return host.undefinedValue;
    }
}
