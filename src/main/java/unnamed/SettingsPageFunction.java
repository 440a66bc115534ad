/*
 * Script event handler that binds its arguments to the settings page's event parameter names and
 * then calls the script function setupSettingsPage with no arguments, returning undefined whatever
 * that call yields.
 */
package unnamed;

import java.util.Vector;

final class SettingsPageFunction extends NativeFunction
{
    private final ScriptHost host;

    SettingsPageFunction( ScriptHost host, ScriptScope scope )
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
        activation.bindArguments( TwitterSettingsPage.eventParams, args );
        activation.requireVariable( "setupSettingsPage" ).call( null );
        return host.undefinedValue;
    }
}
