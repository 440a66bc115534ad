package unnamed;

/**
 * A form control for button.
 */
public final class ButtonWidget extends FormControl {
        /**
         * Button controls start with the name "button", an empty value and a null third argument.
         */
        public ButtonWidget() { super( "button", "", null ); }
        // create the renderer.
        protected final void initComponents() {
            // The renderer gets this widget so it can paint from the widget's state.
            renderer = new ButtonRenderer( this );
        }
}
