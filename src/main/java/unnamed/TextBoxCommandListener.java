/*
 * Command listener for the full-screen text box that edits a form control. On the OK command it
 * copies the entered text into the control, and on any command it returns the display to the
 * browser screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxCommandListener implements CommandListener {

    public final void commandAction(Command command, Displayable displayable) {
        // setText runs first; then committedValue takes whatever currentValue holds at that point.
        if(command == okCommand)
        {
            owner.setText(textBox.getString());
            owner.committedValue = owner.currentValue;
        }
        // Every command, OK or not, switches back to returnScreen.
        com.rennedor.util.DisplayUtil.getDisplay().setCurrent(returnScreen);
        // The commit task is posted to the event queue only for OK, and only after the display has
        // been switched back.
        if(command == okCommand)
            com.rennedor.util.EventQueue.getInstance().post(new TextBoxCommitTask(this));
    }

    TextBoxCommandListener(FormControl item, Command command, TextBox textbox, BrowserScreen screen) {
        owner = item;
        okCommand = command;
        textBox = textbox;
        returnScreen = screen;
    }

    static FormControl ownerOf(TextBoxCommandListener listener) {
        return listener.owner;
    }

    static BrowserScreen screenOf(TextBoxCommandListener listener) {
        return listener.returnScreen;
    }

    private final Command okCommand;
    private final TextBox textBox;
    private final BrowserScreen returnScreen;
    private final FormControl owner;

}
