/*
 * An auto-complete text field that shows a clear icon as its right compound drawable and clears
 * the text when a touch is released over that icon. The constructors call init after the field
 * initializers have loaded the default icon. The touch listener sends a hit to onClearListener,
 * which always empties the text first.
 */
package net.ixdavel.pellatia.android.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import pellatia.android.base.R;

/**
 * Implementation of the AppCompatAutoCompleteTextView view with included clear button.
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    boolean justCleared = false;
    private OnClearListener defaultClearListener = new OnClearListener() {
        @Override
        public void onClear() {
            setText("");
        }
    };
    /**
     * Starts as the plain text-clearing listener. setOnClearListener replaces it with a wrapper.
     */
    private OnClearListener onClearListener = defaultClearListener;

    public Drawable imgClearButton = getResources().getDrawable(R.drawable.ic_round_clear_24);

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final ClearableAutoCompleteTextView editText = ClearableAutoCompleteTextView.this;
                // Index 2 is the right drawable. After hideClearButton it is null, and touches
                // pass through untouched.
                if (editText.getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // A release counts as a clear when it lands within the icon's width to the left of
                // the right padding. With width 400, paddingRight 16 and a 48 px icon, any x above
                // 336 clears.
                if (event.getX() > editText.getWidth() - editText.getPaddingRight() - imgClearButton.getIntrinsicWidth()) {
                    onClearListener.onClear();
                    justCleared = true;
                }
                // Always returns false, so the text view still handles the touch itself, including
                // a tap on the icon.
                return false;
            }
        });
    }

    public void setImgClearButton(Drawable imgClearButton) {
        this.imgClearButton = imgClearButton;
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);
    }

    public void setOnClearListener(final OnClearListener listener) {
        // Each call replaces the previous wrapper instead of chaining to it. The text is cleared
        // before the given listener runs, and null leaves only the clearing.
        this.onClearListener = () -> {
            defaultClearListener.onClear();
            if (listener != null) {
                listener.onClear();
            }
        };
    }

    public void hideClearButton() {
        this.setCompoundDrawables(null, null, null, null);
    }

    public void showClearButton() {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);
    }

    public interface OnClearListener {
        void onClear();
    }

}
