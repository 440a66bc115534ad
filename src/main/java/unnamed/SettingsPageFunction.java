package unnamed;

import java.util.Vector;

final class SettingsPageFunction extends NativeFunction
{
    private final ScriptHost host;

    SettingsPageFunction( ScriptHost host, ScriptScope s )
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
        scope.bindArguments( TwitterSettingsPage.eventArgs, argv );
        scope.requireVariable( "setupSettingsPage" ).call( (Vector) null );
        return host.undefinedValue;
    }
}
