package net.ixdavel.pellatia.core.common.ui.widget.sheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet fragment whose dialog is a WidthAdjustedBottomSheetDialog, so that on tablets it
 * does not span the whole width of a landscape screen.
 */
public class WidthAdjustedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new WidthAdjustedBottomSheetDialog(requireContext(), getTheme());
    }
}
