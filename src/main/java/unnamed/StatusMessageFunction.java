/*
 * Script function, registered by TellAFriendHost as setStatusText, that writes its message
 * argument into the element with id status and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class StatusMessageFunction extends NativeFunction
{
    private final ScriptHost host;

    StatusMessageFunction( ScriptHost host, ScriptScope scope )
    {
        super( host, scope, null );
        this.host = host;
    }

    public final JsValue invoke( ScriptScope scope, CallFrame frame, Vector args )
    {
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
        activation.bindArguments( BrowserGlobals.messageParams, args );
        activation.setValue( "sdiv", activation.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "status" ) ) ) );
        // textContent is written only when sdiv passes the code 13 test against null; otherwise
        // the call does nothing.
        if ( host.binaryOp( activation.requireVariable( "sdiv" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            // The code 12 test of message against null swaps in an empty string for the message.
            activation.requireVariable( "sdiv" ).toObject().defineProperty( "textContent" ).assign( host.binaryOp( activation.requireVariable( "message" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : activation.requireVariable( "message" ) );
        }
        return host.undefinedValue;
    }
}
