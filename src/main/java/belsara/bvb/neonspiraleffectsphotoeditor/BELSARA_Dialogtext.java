/*
 * Shows a title-less dialog with an edit field prefilled with the given text, sized from a 900 x
 * 360 design width by BELSARA_MyUtils. The OK button passes the field's current text to OnOk and
 * then dismisses. The dismiss listener calls OnDismiss, so a press of OK gives OnOk first and
 * OnDismiss right after. onDialogEvent is called in both listeners, so it must not be null.
 */
package belsara.bvb.neonspiraleffectsphotoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

/**
 * Asks for a line of text. OK hands the field's text to OnOk and closes; closing in any way calls
 * OnDismiss.
 */
public class BELSARA_Dialogtext extends Dialog {

    public BELSARA_Dialogtext(Context cn, String text, final OnDialogEvent onDialogEvent) {
        super(cn);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.belsara_dialog_text);
        // Runs after setContentView, because laymain exists only once the layout is inflated.
        BELSARA_MyUtils.setLLayout(cn, findViewById(R.id.laymain), 900, 360);

        final EditText edittext = findViewById(R.id.edittext);
        edittext.setText(text);

        findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogEvent.OnOk(edittext.getText().toString());
                dismiss();
            }
        });

        // As a dismiss listener it runs for dismiss() after OK and for any other way the dialog
        // closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogEvent.OnDismiss();
            }
        });
    }

    public interface OnDialogEvent {
        void OnOk(String text);

        void OnDismiss();
    }
}
