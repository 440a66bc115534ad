package unnamed;

import java.util.Vector;

final class StatusMessageAltFunction extends NativeFunction
{
    private final FriendFeedHost host;

    StatusMessageAltFunction( FriendFeedHost host, Scope s )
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
        scope.bindArguments( FriendFeedHost.messageArgs, argv );
        scope.declare( "sdiv", scope.requireVariable( "document" ).asObject().getMember( "getElementById" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "status" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "sdiv" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.requireVariable( "sdiv" ).asObject().memberRef( "textContent" ).assign( host.binaryOp( scope.requireVariable( "message" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "message" ) );
        }
        return host.undefinedValue;
    }
}
