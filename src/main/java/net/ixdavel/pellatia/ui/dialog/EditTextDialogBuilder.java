/*
 * Builds a dialog holding a single text field for entering one value. The constructor inflates the
 * field from a layout, takes its text colour from the dialog theme attribute with black as
 * fallback, and adds a cancel button. The soft keyboard is hidden on cancel and again on any
 * dismissal. Callers open it with show(String) to prefill the field and read the entry back with
 * getTextInput().
 */
package net.ixdavel.pellatia.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import net.ixdavel.pellatia.android.base.app.BaseApplication;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.utils.ApplicationUtils;

import pellatia.map.R;

@Deprecated
public class EditTextDialogBuilder extends PellatiaDialogBuilder {

    private EditText editText;


    public EditTextDialogBuilder(Context context) {
        super(context);

        setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the keyboard of the application's current activity before the dialog is
                // cancelled.
                ApplicationUtils.hideSoftKeyboard(BaseApplication.getInstance().getCurrentActivity());
                dialog.cancel();
            }
        });

        View view = LayoutInflater.from(context).inflate(com.pellatia.dev.R.layout.dialog_edit_text, null);
        editText = view.findViewById(com.pellatia.dev.R.id.textInput);
        editText.setTextColor(ApplicationUtils.getColorByReference(
                getContext(),
                com.pellatia.dev.R.attr.dialogTextColor,
                Color.BLACK
        ));
        setView(view);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApplicationUtils.hideSoftKeyboard(BaseApplication.getInstance().getCurrentActivity());
            }
        });
    }


    public void show(String defaultValue) {
        if(editText != null) {
            editText.setText(defaultValue);
            // Puts the cursor after the prefilled text, so "abc" gives position 3; a null or empty
            // value skips this, since length() would fail on null.
            if(!StringUtils.isNullOrEmpty(defaultValue)) {
                editText.setSelection(defaultValue.length());
            }
        }
        super.show();
    }


    public String getTextInput() {
        // Concatenating with an empty string turns the Editable into a String; without a field the
        // result is an empty string.
        return (editText != null) ? editText.getText() + "" : StringUtils.empty();
    }

}
