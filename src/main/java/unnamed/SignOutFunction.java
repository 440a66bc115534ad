package unnamed;

import java.util.Vector;

final class SignOutFunction extends NativeFunction
{
    private final TellAFriendHost host;

    SignOutFunction( TellAFriendHost host, Scope s )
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
        scope.bindArguments( (String[]) null, argv );
        if ( scope.requireVariable( "CMLocalStore" ).asObject().getMember( "exists" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            scope.requireVariable( "CMLocalStore" ).asObject().getMember( "remove" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) );
        }
        scope.requireVariable( "CMLocalStore" ).asObject().getMember( "remove" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) );
        scope.requireVariable( "CMLocalStore" ).asObject().getMember( "remove" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) );
        return scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "assign" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "index.html" ) ) );
    }
}
