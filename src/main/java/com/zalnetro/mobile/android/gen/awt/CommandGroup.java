/*
 * Builds a horizontal row of buttons, one for each CommandGroupListener.FLAGS entry whose bits
 * overlap the style mask. The shared buttons array is filled by createButtonPanel during
 * construction and read by getButton. Clicks are sent to the listener's callbacks by matching the
 * button's label text, so addCommandGroupListener must be called before the user can press a
 * button.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommandGroup extends LinearLayout implements View.OnClickListener {
    private Context context;
    private CommandGroupListener commandGroupListener;
    private Button[] buttons;

    public CommandGroup(Context context, int style) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams parm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout buttonPanel = createButtonPanel(style);
        addView(buttonPanel, parm);
    }

    public void addCommandGroupListener(CommandGroupListener listener) {
        // Only one listener is held; a new call replaces the previous one.
        commandGroupListener = listener;
    }

    public Button getButton(int flag) {
        // FLAGS, TITLES and buttons share indexes, so the match at i gives buttons[i]. A flag the
        // style did not select finds a null slot.
        for (int i = 0; i < buttons.length; i++) {
            if (CommandGroupListener.FLAGS[i] == flag)
                return buttons[i];
        }
        return null;
    }

    private LinearLayout createButtonPanel(int style) {
        LinearLayout buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);

        buttons = new Button[CommandGroupListener.TITLES.length];
        for (int i = 0; i < buttons.length; i++) {
            // A button is made when FLAGS[i] shares a set bit with style and the masked value is
            // positive. Other slots stay null and get no view.
            if ((CommandGroupListener.FLAGS[i] & style) > 0) {
                buttons[i] = new Button(context);
                buttons[i].setText(CommandGroupListener.TITLES[i]);
                buttons[i].setOnClickListener(this);
                buttonPanel.addView(buttons[i]);
            }
        }

        return buttonPanel;
    }

    @Override
    public void onClick(View view) {
        // The label text decides the action, so TITLES entries must equal these literals. Any
        // other text is ignored.
        TextView text = (TextView) view;
        String command = text.getText().toString();
        if (command.equals("Calculate"))
            commandGroupListener.execPerformed();
        else if (command.equals("Clear"))
            commandGroupListener.clearPerformed();
        else if (command.equals("Stop"))
            commandGroupListener.stopPerformed();
        else if (command.equals("Example"))
            commandGroupListener.samplePerformed();
    }
}
