package unnamed;

import java.util.Vector;

final class FirstLaunchFunction extends NativeFunction
{
    private final FriendFeedHost host;

    FirstLaunchFunction( FriendFeedHost host, Scope s )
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
        scope.declare( "firstLaunch", new JsValue( host, host.binaryOp( scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "search" ), host.nullValue, 45 ).toBoolean().booleanValue() || host.binaryOp( scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "search" ).asObject().getMember( "length" ), new JsValue( host, 0L ), 45 ).toBoolean().booleanValue() ) );
        if ( scope.requireVariable( "firstLaunch" ).toBoolean().booleanValue() && scope.requireVariable( "CMLocalStore" ).asObject().getMember( "exists" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitter" ) ) ).toBoolean().booleanValue() )
        {
            return scope.requireVariable( "window" ).asObject().getMember( "location" ).asObject().getMember( "assign" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "menu.html" ) ) );
        }
        scope.resolve( "twitid" ).assign( host.nullValue );
        scope.declare( "tmp", scope.requireVariable( "CMLocalStore" ).asObject().getMember( "getString" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.resolve( "twitid" ).assign( host.binaryOp( scope.requireVariable( "tmp" ).asObject().getMember( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? scope.requireVariable( "tmp" ) : host.nullValue );
        }
        scope.resolve( "twitwpd" ).assign( host.nullValue );
        scope.resolve( "tmp" ).assign( scope.requireVariable( "CMLocalStore" ).asObject().getMember( "getString" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ) );
        if ( host.binaryOp( scope.requireVariable( "tmp" ), host.nullValue, 13 ).toBoolean().booleanValue() )
        {
            scope.resolve( "twitpwd" ).assign( host.binaryOp( scope.requireVariable( "tmp" ).asObject().getMember( "length" ), new JsValue( host, 0L ), 16 ).toBoolean().booleanValue() ? scope.requireVariable( "tmp" ) : host.nullValue );
        }
        scope.requireVariable( "document" ).asObject().getMember( "getElementById" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).asObject().memberRef( "value" ).assign( host.binaryOp( scope.requireVariable( "twitid" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "twitid" ) );
        scope.requireVariable( "document" ).asObject().getMember( "getElementById" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitpwd" ) ) ).asObject().memberRef( "value" ).assign( host.binaryOp( scope.requireVariable( "twitpwd" ), host.nullValue, 12 ).toBoolean().booleanValue() ? new JsValue( host, "" ) : scope.requireVariable( "twitpwd" ) );
        scope.requireVariable( "document" ).asObject().getMember( "body" ).asObject().memberRef( "onkeypress" ).assign( scope.requireVariable( "keyDivert" ) );
        scope.requireVariable( "document" ).asObject().getMember( "getElementById" ).invoke( new ArgList( host, 1 ).append( new JsValue( host, "twitid" ) ) ).asObject().getMember( "focus" ).invoke( (Vector) null );
        return host.undefinedValue;
    }
}
