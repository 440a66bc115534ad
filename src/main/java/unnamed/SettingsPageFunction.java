package unnamed;

import java.util.Vector;

final class SettingsPageFunction extends NativeFunction
{
    private final FriendFeedHost host;

    SettingsPageFunction( FriendFeedHost host, Scope s )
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
        scope.bindArguments( FriendFeedHost.eventArgs, argv );
        scope.requireVariable( "setupSettingsPage" ).invoke( (Vector) null );
        return host.undefinedValue;
    }
}
