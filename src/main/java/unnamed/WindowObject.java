/*
 * Backs the script global window for page scripts. get hands out a location wrapper, bound methods
 * for alert, confirm and close, and the current page's view as softKeyBar; calling those bound
 * methods comes back through call. confirm shows a modal alert and blocks the calling thread on
 * this object's monitor. commandAction runs when OK or Cancel is chosen: it records the answer,
 * puts the screen back and wakes the waiting thread.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.DisplayUtil;

/**
 * The script global window: location, alert, confirm, close, and softKeyBar, which is the page's
 * PageView (its leftSoftKey and rightSoftKey take {label, onClick} or null).
 */
final class WindowObject implements NativeObject, CommandListener {
    private final BrowserScreen screen;
    /**
     * Holds the OK command of the latest confirm, so commandAction can tell OK from Cancel.
     */
    private Command confirmOk;
    private boolean answered;
    private boolean answer;

    WindowObject(BrowserScreen screen) {
        this.screen = screen;
    }

    public void init(ScriptHost host, Vector args) {
    }

    public JsValue get(String name) {
        // The engine is read on each access, so each value belongs to the host of the page shown
        // now.
        ScriptHost host = screen.getScriptEngine();
        if (name.equals("location")) {
            return host.wrap(new JsLocation(null, host));
        }
        if (name.equals("alert") || name.equals("confirm") || name.equals("close")) {
            return new JsValue(host, new BoundMethod(host, this, name));
        }
        if (name.equals("softKeyBar")) {
            PageView view = screen.getPage().getView();
            return view == null ? host.nullValue : host.wrap(view);
        }
        // Null for any other name, which differs from the script nullValue returned when the page
        // has no view.
        return null;
    }

    /** The window's properties are read-only. */
    public void put(String name, JsValue value) {
    }

    /**
     * alert shows the message and returns at once; confirm waits on the event queue's thread until
     * OK or Cancel is chosen; close quits the program.
     */
    public JsValue call(String name, Vector args) {
        if (name.equals("close")) {
            BrowserScreen.exitApp();
            return null;
        }
        // The message is the first argument as a string, or empty when no argument is passed.
        String msg = (args == null || args.size() == 0) ? "" : ((JsValue) args.elementAt(0)).toStringValue().stringValue();
        if (name.equals("alert")) {
            HistoryStack.showAlert("Alert", msg, AlertType.INFO, screen);
            return null;
        }
        Alert a = new Alert("Confirm", msg, null, AlertType.CONFIRMATION);
        a.setTimeout(Alert.FOREVER);
        a.addCommand(confirmOk = new Command("OK", Command.OK, 1));
        a.addCommand(new Command("Cancel", Command.CANCEL, 2));
        a.setCommandListener(this);
        synchronized (this) {
            // answered is reset inside the lock before the alert is shown, so a choice made at
            // once still finds the waiter; an interrupt leaves the loop with whatever answer was
            // last set.
            answered = false;
            DisplayUtil.getDisplay().setCurrent(a);
            while (!answered) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        ScriptHost host = screen.getScriptEngine();
        return answer ? host.trueValue : host.falseValue;
    }

    public synchronized void commandAction(Command c, Displayable d) {
        answer = c == confirmOk;
        answered = true;
        DisplayUtil.getDisplay().setCurrent(screen);
        notifyAll();
    }
}
