package unnamed;

import java.util.Vector;

final class SignOutFunction extends NativeFunction
{
    private final ScriptHost host;

    SignOutFunction( ScriptHost host, ScriptScope s )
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
        if ( scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "exists" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) );
        }
        scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) );
        scope.requireVariable( "CMLocalStore" ).toObject().getPropertyOrUndefined( "remove" ).call( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) );
        return scope.requireVariable( "window" ).toObject().getPropertyOrUndefined( "location" ).toObject().getPropertyOrUndefined( "assign" ).call( new ArgList( host, 1 ).append( new JsValue( host, "index.html" ) ) );
    }
}
