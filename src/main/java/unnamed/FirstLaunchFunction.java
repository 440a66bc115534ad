package unnamed;

import java.util.Vector;

final class FirstLaunchFunction extends NativeFunction
{
    private final ScriptHost host;

    FirstLaunchFunction( ScriptHost host, ScriptScope s )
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
        scope.bindArguments( (String[]) null, argv );
        scope.setValue( "firstLaunch", new JsValue( host, host.binaryOp( scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ), host.nullValue, 45 ).toBoolean().booleanValue() || host.binaryOp( scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "search" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 45 ).toBoolean().booleanValue() ) );
        if ( scope.requireVariable( "firstLaunch" ).toBoolean().booleanValue() && scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "exists" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            return scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( new JsValue( host, "menu.html" ) ) );
        }
        scope.resolve( "twitid" ).assign( host.nullValue );
        scope.setValue( "tmp", scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "getString" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.resolve( "twitid" ).assign( host.binaryOp( scope.requireVariable( "tmp" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? scope.requireVariable( "tmp" ) : host.nullValue );
        }
        scope.resolve( "twitwpd" ).assign( host.nullValue );
        scope.resolve( "tmp" ).assign( scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "getString" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.resolve( "twitpwd" ).assign( host.binaryOp( scope.requireVariable( "tmp" ).toObject().getPropertyOrUndefined( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? scope.requireVariable( "tmp" ) : host.nullValue );
        }
        scope.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).toObject().defineProperty( "value" ).assign( host.binaryOp( scope.requireVariable( "twitid" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "twitid" ) );
        scope.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ).toObject().defineProperty( "value" ).assign( host.binaryOp( scope.requireVariable( "twitpwd" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "twitpwd" ) );
        scope.requireVariable( "document" ).toObject().getPropertyOrUndefined( "body" ).toObject().defineProperty( "onkeypress" ).assign( scope.requireVariable( "keyDivert" ) );
        scope.requireVariable( "document" ).toObject().getPropertyOrUndefined( "getElementById" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).toObject().getPropertyOrUndefined( "focus" ).call( (Vector) null );
        return host.undefinedValue;
    }
}
