/*
 * Script function that prepares a sign-in page. It decides from window.location.search whether
 * this is a first launch, and it sends the page to menu.html when it is and CMLocalStore.exists
 * reports its key. Otherwise it loads the stored twitid and twitpwd strings into the inputs with
 * those ids. All state lives in the activation scope and is read back by name through
 * requireVariable, so each setValue or assign has to run before the lines that read that name. At
 * the end it routes body key presses to keyDivert and focuses the twitid input.
 */
package unnamed;

import java.util.Vector;

final class FirstLaunchFunction extends NativeFunction
{
    private final ScriptHost host;

    FirstLaunchFunction( ScriptHost host, ScriptScope scope )
    {
        super( host, scope, null );
        this.host = host;
    }

    public final JsValue invoke( ScriptScope scope, CallFrame frame, Vector args )
    {
        // Without a caller scope, a fresh scope is chained to parentScope. With one, the frame is
        // initialised over that scope and the locals land in it.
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
        // firstLaunch is true when either binaryOp test with code 45 holds: search against null,
        // or search.length against 0.
        activation.setValue( "firstLaunch", new JsValue( host, host.binaryOp( activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ), host.nullValue, 45 ).toBoolean().booleanValue() || host.binaryOp( activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 45 ).toBoolean().booleanValue() ) );
        // The && short-circuits, so CMLocalStore.exists is only called on a first launch. When
        // both hold, the function returns what location.assign returns and skips all the field
        // setup below.
        if ( activation.requireVariable( "firstLaunch" ).toBoolean().booleanValue() && activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "exists" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            return activation.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( new JsValue( host, "menu.html" ) ) );
        }
        // Each stored string is kept only when tmp passes the code 13 test against null and its
        // length passes the code 16 test against 0; otherwise the variable is left at null.
        activation.resolve( "twitid" ).assign( host.nullValue );
        activation.setValue( "tmp", activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "getString" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ) );
        if ( host.binaryOp( activation.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            activation.resolve( "twitid" ).assign( host.binaryOp( activation.requireVariable( "tmp" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? activation.requireVariable( "tmp" ) : host.nullValue );
        }
        activation.resolve( "twitwpd" ).assign( host.nullValue );
        activation.resolve( "tmp" ).assign( activation.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "getString" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ) );
        if ( host.binaryOp( activation.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            activation.resolve( "twitpwd" ).assign( host.binaryOp( activation.requireVariable( "tmp" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? activation.requireVariable( "tmp" ) : host.nullValue );
        }
        // An input's value gets the empty string instead of the variable when the code 12 test of
        // that variable against null holds.
        activation.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).toObject().defineProperty( "value" ).assign( host.binaryOp( activation.requireVariable( "twitid" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : activation.requireVariable( "twitid" ) );
        activation.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ).toObject().defineProperty( "value" ).assign( host.binaryOp( activation.requireVariable( "twitpwd" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : activation.requireVariable( "twitpwd" ) );
        activation.requireVariable( "document" ).toObject().getPropertyOrUndefined( "body" ).toObject().defineProperty( "onkeypress" ).assign( activation.requireVariable( "keyDivert" ) );
        activation.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).toObject().getPropertyOrUndefined( "focus" ).call( null );
        return host.undefinedValue;
    }
}
