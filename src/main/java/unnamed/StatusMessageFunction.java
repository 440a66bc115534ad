package unnamed;

import java.util.Vector;

final class StatusMessageFunction extends NativeFunction
{
    private final ScriptHost host;

    StatusMessageFunction( ScriptHost host, ScriptScope s )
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
        scope.bindArguments( BrowserGlobals.messageKeys, argv );
        scope.setValue( "sdiv", scope.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "status" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "sdiv" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.requireVariable( "sdiv" ).toObject().defineProperty( "textContent" ).assign( host.binaryOp( scope.requireVariable( "message" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "message" ) );
        }
        return host.undefinedValue;
    }
}
