/*
 * Builds a dialog whose content is a fixed layout of three stacked text views and one check box.
 * Both constructors inflate and attach that layout, so each setter can write straight into its
 * view. Each setter, whether it takes text or a string resource, sets the content and then lets
 * ViewUtils.evaluateVisibility decide whether that view is shown. isCheckBoxChecked reads the
 * box's state back after the user has answered.
 */
package net.ixdavel.pellatia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellatia.dev.R;

import net.ixdavel.pellatia.core.utils.ViewUtils;

@Deprecated
public class PlainTextDialogBuilder extends PellatiaDialogBuilder {

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private CheckBox checkBox;



    public PlainTextDialogBuilder(Context context) {
        super(context);
        initView();
    }

    public PlainTextDialogBuilder(Context context, int theme) {
        super(context, theme);
        initView();
    }


    /**
     * Must run in each constructor before any setter, because the setters use these view fields
     * without null checks.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plain_text, null);
        text1 = contentView.findViewById(R.id.dialogText1);
        text2 = contentView.findViewById(R.id.dialogText2);
        text3 = contentView.findViewById(R.id.dialogText3);
        checkBox = contentView.findViewById(R.id.dialogCheckBox);
        setView(contentView);
    }


    public void setTextTop(CharSequence text) {
        text1.setText(text);
        // Visibility is re-evaluated on each call, so a later setter call updates what an earlier
        // one decided.
        ViewUtils.evaluateVisibility(text1);
    }


    public void setTextTop(int resId) {
        text1.setText(resId);
        ViewUtils.evaluateVisibility(text1);
    }


    public void setTextCenter(CharSequence text) {
        text2.setText(text);
        ViewUtils.evaluateVisibility(text2);
    }


    public void setTextCenter(int resId) {
        text2.setText(resId);
        ViewUtils.evaluateVisibility(text2);
    }


    public void setTextBottom(CharSequence text) {
        text3.setText(text);
        ViewUtils.evaluateVisibility(text3);
    }


    public void setTextBottom(int resId) {
        text3.setText(resId);
        ViewUtils.evaluateVisibility(text3);
    }


    public void setCheckBoxText(CharSequence text) {
        checkBox.setText(text);
        ViewUtils.evaluateVisibility(checkBox);
    }


    public void setCheckBoxText(int resId) {
        checkBox.setText(resId);
        ViewUtils.evaluateVisibility(checkBox);
    }


    /**
     * Reads the live check box, so it reflects its current state whether or not the dialog is
     * still showing.
     */
    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

}
