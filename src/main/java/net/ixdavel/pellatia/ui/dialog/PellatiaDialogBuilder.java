/*
 * Extends the AppCompat alert dialog builder so that each dialog gets an inflated toolbar as its
 * custom title. Both title setters send the text into that toolbar while the custom-title flag is
 * on and keep it for getTitle. show() stores the created dialog in a field that subclasses can
 * use. Cancelling that dialog reopens a parent dialog if one was set beforehand through setParent.
 */
package net.ixdavel.pellatia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.pellatia.dev.R;

@Deprecated
public class PellatiaDialogBuilder extends AlertDialog.Builder {

    private final Toolbar toolbar;
    private boolean useCustomTitle = true;
    private CharSequence title;

    protected AlertDialog dialog;

    private AlertDialog parentDialog;

    public PellatiaDialogBuilder(Context context) {
        this(context, 0);
    }


    public PellatiaDialogBuilder(Context context, int theme) {
        super(context, theme);

        toolbar = (Toolbar) LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        setCustomTitle(toolbar);
    }

    public void setParent(AlertDialog parent) {
        this.parentDialog = parent;
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();
        // Only cancellation reopens the parent; a plain dismiss does not call an OnCancelListener.
        dialog.setOnCancelListener(di -> {
            if(parentDialog != null) {
                parentDialog.show();
            }
        });
        return dialog;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title;
        if(useCustomTitle) {
            toolbar.setTitle(title);
            return this;
        }
        return super.setTitle(title);
    }


    public CharSequence getTitle() { return title; }


    @Override
    public AlertDialog.Builder setTitle(int title) {
        if(useCustomTitle) {
            // The resource id is resolved here so that getTitle returns text after either setter.
            this.title = getContext().getString(title);
            toolbar.setTitle(this.title.toString());
            return this;
        }
        return super.setTitle(title);
    }


    public void setTitleBackgroundColor(int color) {
        if(useCustomTitle) {
            toolbar.setBackgroundColor(color);
        }
    }


}
