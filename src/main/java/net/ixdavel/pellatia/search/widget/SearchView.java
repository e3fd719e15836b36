/*
 * Runs a full-width search overlay: an EditText top bar with back, voice, clear and scan buttons,
 * a tint view behind it, and a ListView of suggestions fed by the inner SearchAdapter. Typing
 * flows through the TextWatcher, which copies the text into the adapter for highlighting, toggles
 * the buttons and forwards changed text to every registered OnQueryTextListener. The host answers
 * by passing SuggestionEntry lists to setSuggestions, showResultPlaceHolder or showNoResultsFound.
 * showSearch and closeSearch flip the searchOpen flag, fade the layout in or out and report to the
 * single SearchViewListener. SuggestionEntryBuilder produces the immutable rows, and each row's
 * Type decides which layout getView inflates.
 */
package net.ixdavel.pellatia.search.widget;

import static net.ixdavel.pellatia.search.widget.SearchView.SuggestionEntryBuilder.Type.EMPTY;
import static net.ixdavel.pellatia.search.widget.SearchView.SuggestionEntryBuilder.Type.PLACE_HOLDER;
import static net.ixdavel.pellatia.search.widget.SearchView.SuggestionEntryBuilder.Type.RESULT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.core.common.ui.images.loader.steps.CircleCropProcessingStep;
import net.ixdavel.pellatia.core.common.ui.images.loader.steps.ThumbnailProcessingStep;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.search.widget.SearchView.SuggestionEntryBuilder.SuggestionEntry;
import net.ixdavel.pellatia.search.widget.SearchView.SuggestionEntryBuilder.Type;
import net.ixdavel.pellatia.utils.ApplicationUtils;

import org.apache.commons.lang3.StringUtils;

public class SearchView extends FrameLayout implements View.OnTouchListener {

    /**
     * Every listener here gets each distinct text change. addOnQueryTextListener appends without
     * checking, so a listener added twice is called twice.
     */
    private final List<OnQueryTextListener> mOnQueryChangeListener = new ArrayList<>();
    /**
     * Hides the keyboard for any editor action and returns true, which marks the action as
     * consumed so the EditText skips its default handling.
     */
    private final TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        // Hide keyboard when an editor action is triggered
        WindowUtils.hideSoftKeyboard(v);
        return true;
    };
    /**
     * Shared with the TextWatcher, which writes the current text into adapter.query. setAdapter
     * may swap it for another instance.
     */
    protected SearchAdapter adapter;
    protected SearchViewListener searchViewListener;
    /**
     * Guards showSearch and closeSearch so each one acts only on a real state change. Both methods
     * set it last.
     */
    private boolean searchOpen = false;
    private EditText mSearchTextView;
    private ImageButton mBackBtn;
    private ImageButton mVoiceBtn;
    private ImageButton mEmptyBtn;
    private View mSearchTopBar;
    private View mScanBtn;
    private View mSearchLayout;
    private View mTintView;
    private ListView suggestionsListView;
    /**
     * Holds the last text sent to query listeners, so an edit that leaves the same content does
     * not notify them again.
     */
    private CharSequence mOldQueryText;
    private CharSequence mUserQuery;
    private boolean mAllowVoiceSearch;
    private boolean mAllowScan;
    /**
     * True only while clearFocus runs, so requestFocus refuses focus during that window.
     */
    private boolean mClearingFocus;
    private FillTextQueryClickListener fillTextQueryClickListener;
    private DismissActionClickListener dismissActionClickListener;
    private ProgressBar progressBar;
    /**
     * Stays null in the layout editor, where initViews is skipped. onTouch checks that it is an
     * Activity before hiding the keyboard.
     */
    private Context context;
    private OnMoreClickedListener onMoreClickedListener;
    private ImageProvider imageProvider;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // mUserQuery keeps the live CharSequence from the field.
            mUserQuery = s;

            // Set before onTextChanged so that styleTitle and styleSubtitle bold against the new
            // text. String.valueOf makes a plain String of the live text.
            adapter.query = String.valueOf(mUserQuery);
            SearchView.this.onTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private final OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Branches compare view identity against the six views wired in initViews.
            if (v == mBackBtn) {
                closeSearch();
            } else if (v == mVoiceBtn) {
                onVoiceClicked();
            } else if (v == mEmptyBtn) {
                // The clear goes through the attached TextWatcher, so query listeners receive ""
                // and the buttons switch back before onSearchCleared fires.
                setSearchText(null);
                if (searchViewListener != null) {
                    searchViewListener.onSearchCleared();
                }
            } else if (v == mSearchTextView) {
                // A tap on a field that already has focus does not fire the focus listener, so
                // this call shows the suggestions again.
                showSuggestions();
            } else if (v == mScanBtn) {
                if (searchViewListener != null) {
                    searchViewListener.onScanClicked();
                }
            } else if (v == mTintView) {
                closeSearch();
            }
        }
    };

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the layout editor nothing is inflated and every view field stays null. requestFocus,
     * clearFocus and onTouch check isInEditMode before using them.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            initViews();
        }
    }

    /**
     * Goes straight to the adapter's list, so a position outside 0..count-1 throws
     * IndexOutOfBoundsException.
     */
    public SuggestionEntryBuilder.SuggestionEntry getItem(int position) {
        return (SuggestionEntry) adapter.getItem(position);
    }

    private void initViews() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and
        // findViewById below searches it.
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);

        mSearchLayout = findViewById(R.id.search_layout);
        mSearchTopBar = mSearchLayout.findViewById(R.id.search_top_bar);
        // The top bar starts fully transparent. showSearch later makes it opaque, either directly
        // or through the reveal animation.
        mSearchTopBar.setAlpha(0.f);
        suggestionsListView = mSearchLayout.findViewById(R.id.suggestion_list);
        mSearchTextView = mSearchLayout.findViewById(R.id.searchTextView);
        mBackBtn = mSearchLayout.findViewById(R.id.action_up_btn);
        mVoiceBtn = mSearchLayout.findViewById(R.id.action_voice_btn);
        mEmptyBtn = mSearchLayout.findViewById(R.id.action_empty_btn);
        mTintView = mSearchLayout.findViewById(R.id.transparent_view);
        mScanBtn = mSearchLayout.findViewById(R.id.action_scan);
        // Scan, clear and voice start hidden. The showVoice and showScan calls just below may make
        // scan and voice visible again.
        mScanBtn.setVisibility(View.GONE);
        mEmptyBtn.setVisibility(GONE);
        mVoiceBtn.setVisibility(GONE);
        progressBar = mSearchTopBar.findViewById(R.id.searchProgressBar);
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout, so the top bar does not
        // shift when progress appears.
        progressBar.setVisibility(View.INVISIBLE);

        // Setup view click listener
        mSearchTextView.setOnClickListener(mOnClickListener);
        mSearchTextView.setOnEditorActionListener((v, actionId, event) -> true);
        mBackBtn.setOnClickListener(mOnClickListener);
        mVoiceBtn.setOnClickListener(mOnClickListener);
        mEmptyBtn.setOnClickListener(mOnClickListener);
        mTintView.setOnClickListener(mOnClickListener);
        mScanBtn.setOnClickListener(mOnClickListener);

        // Both flags must be true before the showVoice and showScan calls, because those methods
        // check them. Voice also needs a speech recognizer to be installed.
        mAllowVoiceSearch = true;
        mAllowScan = true;
        showVoice(true);
        showScan(true);

        initSearchView();

        // Stays hidden until showSuggestions finds at least one entry.
        suggestionsListView.setVisibility(View.GONE);

        adapter = new SearchAdapter(context);
        suggestionsListView.setAdapter(adapter);

        // Any touch on the list hides the keyboard through onTouch. onTouch returns false, so
        // scrolling and item clicks still work.
        suggestionsListView.setOnTouchListener(this);
    }

    public void setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    /**
     * Installs the editor-action listener, the text watcher that drives onTextChanged, and a focus
     * listener on the field.
     */
    private void initSearchView() {
        mSearchTextView.setOnEditorActionListener(onEditorActionListener);

        mSearchTextView.addTextChangedListener(textWatcher);

        // react to Searchfields focus
        mSearchTextView.setOnFocusChangeListener((v, hasFocus) -> {

            // Only gaining focus does anything; losing focus leaves the keyboard and the list as
            // they are. The delayed requestFocus in showSearch ends up here.
            if (hasFocus) {
                showKeyboard(mSearchTextView);
                showSuggestions();
            }

        });

    }

    private void onVoiceClicked() {

        if (searchViewListener != null) {
            searchViewListener.onVoiceInputClicked();
        }

    }

    /**
     * The button is shown only when the caller asks and mAllowScan is set. initViews sets
     * mAllowScan to true, and this class never changes it.
     */
    public void showScan(boolean b) {
        if (b && mAllowScan) {
            mScanBtn.setVisibility(View.VISIBLE);
        } else {
            mScanBtn.setVisibility(View.GONE);
        }

    }

    private void onTextChanged(CharSequence newText) {

        updateButtonState();

        // Notify listener
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
            for (OnQueryTextListener listener : mOnQueryChangeListener) {
                listener.onQueryTextChange(newText.toString());
            }
        }
        // Stored as a String so that later edits to the live Editable do not change the stored
        // value.
        mOldQueryText = newText.toString();

    }

    /**
     * With empty text, clear is hidden and voice and scan are offered, subject to their own
     * checks. Any text, even a single space, shows only the clear button.
     */
    private void updateButtonState() {
        mUserQuery = mSearchTextView.getText();
        boolean hasText = !TextUtils.isEmpty(mUserQuery);
        if (hasText) {
            mEmptyBtn.setVisibility(View.VISIBLE);

            showScan(false);
            showVoice(false);
        } else {
            mEmptyBtn.setVisibility(View.GONE);

            showScan(true);
            showVoice(true);
        }
    }

    private void onSubmitQuery() {
        CharSequence query = mSearchTextView.getText();

        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // Notify listener to handle submit
            boolean handled = false;
            for (OnQueryTextListener listener : mOnQueryChangeListener) {
                handled |= !handled && listener.onQueryTextChange(query.toString());
            }

            if (!handled) {
                // No listener handled the submit
                setSearchText(null); // Clear search
            }
        }
    }

    /**
     * In the layout editor, voice counts as available. Otherwise at least one installed activity
     * must handle ACTION_RECOGNIZE_SPEECH.
     */
    private boolean isVoiceAvailable() {
        if (isInEditMode()) return true;
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return activities.size() > 0;
    }

    /**
     * Hides the keyboard using the view's window token, so the view must be attached for the call
     * to reach a window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        // Focus is requested first so the input method has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Background calls go to the top bar, not to this FrameLayout, so the tint view and the list
     * keep their own look.
     */
    @Override
    public void setBackground(Drawable background) {
        mSearchTopBar.setBackground(background);

    }

    @Override
    public void setBackgroundColor(int color) {
        mSearchTopBar.setBackgroundColor(color);
    }

    /**
     * A null text empties the field. The text watcher runs unless the caller has detached it, as
     * setQuery does.
     */
    private void setSearchText(CharSequence text) {
        if (mSearchTextView != null) {
            mSearchTextView.setText(text);
        }
    }

    /**
     * set SearchField Hint Text
     */
    public void setHint(CharSequence hint) {
        mSearchTextView.setHint(hint);
    }

    /**
     * Only sets the flag, which takes effect at the next showVoice call. updateButtonState makes
     * that call on each text change.
     */
    public void setVoiceSearch(boolean visible) {
        mAllowVoiceSearch = visible;
    }

    /**
     * Only ever shows the list: it fades in when the adapter has entries and the list is GONE.
     * This method never hides the list, and any exception is logged.
     */
    public void showSuggestions() {
        try {

            if (adapter == null) return;

            if (adapter.getCount() > 0 && suggestionsListView.getVisibility() == View.GONE) {
                AnimationUtils.fadeInView(suggestionsListView);
            }
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        suggestionsListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The notify is posted, so it runs on the UI thread after the current message, once the new
     * adapter is attached to the list.
     */
    public void setAdapter(final SearchAdapter adapter) {
        this.adapter = adapter;
        suggestionsListView.setAdapter(adapter);

        post(() -> SearchView.this.adapter.notifyDataSetChanged());
    }

    /**
     * setItems runs at once and the list is notified right away, so showSuggestions already sees
     * the new count. Any exception is only logged.
     */
    protected void setSuggestions(List<SuggestionEntry> suggestions) {

        try {

            adapter.setItems(suggestions);
            adapter.notifyDataSetChanged();
            showSuggestions();
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

    }

    public void setQuery(CharSequence query) {
        setQuery(query, false);
    }

    public void setQuery(CharSequence query, boolean submit) {

        // Check if no text change
        boolean textChanged = query != null && query.equals(getQuery());
        if (textChanged) {
            return;
        }

        // With submit false, the watcher is detached during setText, so query listeners and
        // adapter.query miss this change. With submit true, the change goes through onTextChanged
        // just like typing.
        if (!submit) {
            mSearchTextView.removeTextChangedListener(textWatcher);
        }

        setSearchText(query);

        if (!submit) {
            mSearchTextView.addTextChangedListener(textWatcher);
        }

        if (query != null) {
            // Moves the cursor to the end of the new text. For example, after "main st" the cursor
            // sits at 7.
            mSearchTextView.setSelection(mSearchTextView.length());
            mUserQuery = query;
        }

        // Runs in both modes because, with the watcher detached, nothing else would refresh the
        // clear, voice and scan buttons.
        updateButtonState();
    }

    public String getQuery() {
        return String.valueOf(mSearchTextView.getText());
    }

    /**
     * Three things must all hold: the caller asks, a speech recognizer is installed, and
     * setVoiceSearch has not turned voice off.
     */
    public void showVoice(boolean b) {
        if (b && isVoiceAvailable() && mAllowVoiceSearch) {
            mVoiceBtn.setVisibility(View.VISIBLE);
        } else {
            mVoiceBtn.setVisibility(GONE);
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * Calling this while the search is open does nothing. The text field's focus listener,
     * triggered 200 ms later, shows the keyboard and the suggestions. Without animation,
     * onSearchViewShown is called right away; with animation, it is called when the reveal ends,
     * or right away if the view is not attached.
     */
    public void showSearch(boolean animate) {
        if (isSearchOpen()) return;

        postDelayed(() -> mSearchTextView.requestFocus(), 200);

        // Set visible
        if (animate) {
            setVisibleWithAnimation();
        } else {
            mSearchTopBar.setAlpha(1.0f);
            if (searchViewListener != null) {
                searchViewListener.onSearchViewShown();
            }
        }
        // The layout and the tint fade in on both branches. Tapping the tint view closes the
        // search through mOnClickListener.
        AnimationUtils.fadeInView(mSearchLayout);
        AnimationUtils.fadeInView(mTintView);

        // Set after the animations start, so any further showSearch call returns at the top until
        // closeSearch runs.
        searchOpen = true;
    }

    private void setVisibleWithAnimation() {

        // When the view is not attached, the reveal is skipped: the top bar is made opaque
        // directly and onSearchViewShown is called at once.
        if (isAttachedToWindow()) {

            // onAnimationStart makes the top bar opaque as the reveal begins, because initViews
            // left it at alpha 0. onAnimationEnd reports the shown state to the listener.
            AnimationUtils.AnimationListener animationListener = new AnimationUtils.AnimationListener() {
                @Override
                public boolean onAnimationStart(View view) {
                    view.setAlpha(1.0f);
                    return false;
                }

                @Override
                public boolean onAnimationEnd(View view) {
                    if (searchViewListener != null) {
                        searchViewListener.onSearchViewShown();
                    }
                    return false;
                }

                @Override
                public boolean onAnimationCancel(View view) {
                    return false;
                }
            };

            // The reveal lasts 200 ms, the same as the delay before showSearch focuses the field.
            AnimationUtils.reveal(mSearchTopBar, Duration.Companion.fromMilliseconds(200L), animationListener);

        } else {
            mSearchTopBar.setAlpha(1.0f);
            if (searchViewListener != null) {
                searchViewListener.onSearchViewShown();
            }
        }
    }

    /**
     * Does nothing if the search is already closed. First the field is cleared with the watcher
     * detached, so query listeners hear nothing. Then focus is dropped, hiding the keyboard,
     * before onSearchViewClosed and the fade-outs.
     */
    public void closeSearch() {
        if (!isSearchOpen()) return;

        // Clear query
        setQuery(null);
        clearFocus();

        // Notify listener
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }

        AnimationUtils.fadeOutView(mTintView);
        AnimationUtils.fadeOutView(mSearchLayout);

        searchOpen = false;
    }

    /**
     * Add callback listener to be notified when search query text is changed or submitted
     *
     * @param listener {@link OnQueryTextListener} to be invoked
     */
    public void addOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener.add(listener);
    }

    /**
     * Set listener to be notified of {@link SearchView} events
     *
     * @param listener {@link SearchViewListener} to be notified
     */
    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /**
     * Forwards focus requests to the EditText. It refuses while clearFocus runs, because
     * super.clearFocus can make the window refocus a view, and that would land back in the field.
     * A non-focusable SearchView also refuses.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isInEditMode()) return super.requestFocus(direction, previouslyFocusedRect);

        // Check if cleared
        if (mClearingFocus) return false;

        // Check if disabled
        if (!isFocusable()) return false;

        // Check edit text focus request
        return mSearchTextView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        if (isInEditMode()) return;

        // The flag brackets both clears so requestFocus rejects any request made during them. It
        // is reset afterwards so later requests work.
        mClearingFocus = true;
        // Uses this view's window token, which the field shares.
        hideKeyboard(this);
        super.clearFocus();
        mSearchTextView.clearFocus();
        mClearingFocus = false;
    }

    /**
     * Negative positions are ignored. Callers must keep pos at most the text length, because
     * EditText.setSelection throws IndexOutOfBoundsException beyond it.
     */
    public void setCursorPosition(int pos) {
        if (mSearchTextView != null) {
            if (pos >= 0) {
                mSearchTextView.setSelection(pos);
            }
        }
    }

    /**
     * Attached only to the suggestion list. Returning false leaves the event for the list to
     * handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!isInEditMode() && context instanceof Activity)
            ApplicationUtils.hideSoftKeyboard((Activity) context);

        return false;
    }

    public void setFillTextQueryClickListener(FillTextQueryClickListener fillTextQueryClickListener) {
        this.fillTextQueryClickListener = fillTextQueryClickListener;
    }

    public void setOnMoreClickedListener(OnMoreClickedListener onMoreClickedListener) {
        this.onMoreClickedListener = onMoreClickedListener;
    }

    public void showResultPlaceHolder() {

        // Placeholders go only into an empty adapter, so results already shown are kept. The three
        // rows share one entry, since SuggestionEntry has only final fields.
        if (adapter.isEmpty()) {
            SuggestionEntry entry = new SuggestionEntryBuilder().setType(PLACE_HOLDER).build();
            ArrayList<SuggestionEntry> entries = new ArrayList<>();
            entries.add(entry);
            entries.add(entry);
            entries.add(entry);
            setSuggestions(entries);
        }

    }

    public void showNoResultsFound() {
        // Always replaces the current rows, results included, with a single EMPTY row that getView
        // renders with the no-result layout.
        SuggestionEntry entry = new SuggestionEntryBuilder().setType(EMPTY).build();
        ImmutableList<SuggestionEntry> entries = ImmutableList.of(entry);
        setSuggestions(entries);
    }

    public void showProgress() {

        // Returns at once when the bar is already VISIBLE. This check runs on the caller's thread,
        // while the fade-in is posted to the UI thread.
        if (progressBar == null || progressBar.getVisibility() == View.VISIBLE) return;

        post(() -> {
            if (progressBar != null) {
                AnimationUtils.fadeInView(progressBar);
            }
        });
    }

    /**
     * The fade-out is posted after any pending fade-in, and runs only if the bar is VISIBLE then.
     */
    public void hideProgress() {
        if (progressBar == null) return;

        post(() -> {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                AnimationUtils.fadeOutView(progressBar);
            }
        });
    }

    public void setDismissActionClickListener(DismissActionClickListener dismissActionClickListener) {
        this.dismissActionClickListener = dismissActionClickListener;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        /**
         * Called when {@link SearchView} | search view is opened
         */
        void onSearchViewShown();

        /**
         * Called when {@link SearchView} | search view is closed
         */
        void onSearchViewClosed();

        void onSearchEntriesUpdated(List<SearchEntry> entries);

        void onVoiceInputClicked();

        void onSearchCleared();

        void onScanClicked();

        void onSearchEntryClicked(SearchEntry searchEntry);

        void onActionButtonClicked(SearchEntry searchEntry);
    }

    public interface FillTextQueryClickListener {
        void onFillTextQueryClicked(CharSequence text);
    }

    public interface OnMoreClickedListener {
        void onMoreClicked(View moreView, SearchEntry searchEntry);
    }

    public interface DismissActionClickListener {
        void onDismissClicked(SearchEntry searchEntry);
    }

    /**
     * Adapter for the list of search suggestions.
     */
    public class SearchAdapter extends BaseAdapter {

        /**
         * Width and height for remote icon requests and the size given to the thumbnail step.
         */
        private static final int THUMBNAIL_SIZE = 128;
        private final Context context;
        private final List<SuggestionEntry> suggestions;
        /**
         * Held only around setItems' clear-and-add sequence.
         */
        private final Object lock = new Object();
        /**
         * Written by the outer TextWatcher on every edit. It is null until the first edit, and
         * then titles are shown without highlighting.
         */
        private String query;

        public SearchAdapter(Context context) {
            this.context = context;
            this.suggestions = new ArrayList<>();

        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids change whenever setItems reorders the
            // entries.
            return position;
        }

        /**
         * Creates the {@link View} for a suggestion entry.
         **/
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SuggestionEntry entry = (SuggestionEntry) getItem(position);

            // Divider, placeholder and no-result rows get a freshly inflated view on every call,
            // with a null parent and no tag.
            if (entry.getType() == Type.DIVIDER) {
                return LayoutInflater.from(context).inflate(R.layout.list_item_search_divider, null);
            } else if (entry.getType() == PLACE_HOLDER) {
                return LayoutInflater.from(context).inflate(R.layout.list_item_search_placeholder, null);
            } else if (entry.getType() == EMPTY) {
                return LayoutInflater.from(context).inflate(R.layout.list_item_search_no_result, null);
            }

            SuggestionsViewHolder suggestionsViewHolder;
            View suggestionItem;

            // A recycled view without a tag came from one of those special rows, so a new
            // suggestion row is inflated instead of reusing it.
            if (convertView == null || convertView.getTag() == null) {
                suggestionItem = LayoutInflater.from(context).inflate(R.layout.list_item_search_suggest, parent, false);
                suggestionsViewHolder = new SuggestionsViewHolder(suggestionItem);

                suggestionItem.setTag(suggestionsViewHolder);

            } else {
                suggestionsViewHolder = (SuggestionsViewHolder) convertView.getTag();
                suggestionItem = convertView;
            }

            if (isEmptySearch(entry)) {
                return suggestionItem;
            }

            // Clears the icon's tag on a reused row before attachIcon sets the new image.
            suggestionsViewHolder.imageView.setTag(null);

            styleTitle(entry, suggestionsViewHolder);
            styleSubtitle(entry, suggestionsViewHolder);
            styleDistance(entry, suggestionsViewHolder);
            attachIcon(entry, suggestionsViewHolder);

            suggestionsViewHolder.textView.setVisibility(View.VISIBLE);

            // Shows the subtitle only when styleSubtitle left non-empty text. For example, ""
            // hides it.
            suggestionsViewHolder.subtitle.setVisibility(suggestionsViewHolder.subtitle.getText().length() > 0 ? View.VISIBLE : View.GONE);

            // Zero is the builder default and leaves no drawable, so a recycled row does not keep
            // the previous entry's small icons.
            suggestionsViewHolder.iconSmallTop.setImageResource(entry.topIconResource);
            suggestionsViewHolder.iconSmallBottom.setImageResource(entry.bottomIconResource);

            applyActionButtonType(entry, suggestionsViewHolder);

            return suggestionItem;
        }

        private void styleDistance(SuggestionEntry entry, SuggestionsViewHolder suggestionsViewHolder) {

            // Only a non-empty string shows the distance; null and "" hide the view.
            if (StringUtils.isNotEmpty(entry.distance)) {
                suggestionsViewHolder.distance.setText(entry.distance);
                suggestionsViewHolder.distance.setVisibility(View.VISIBLE);
            } else {
                suggestionsViewHolder.distance.setVisibility(View.GONE);
            }

        }

        /**
         * Returns the adapter's own list, not a copy. Changes to it appear after
         * notifyDataSetChanged.
         */
        public List<SuggestionEntry> getItems() {
            return suggestions;
        }

        /**
         * The index must be in 0..count-1. This method does not notify the list, so the caller
         * must call notifyDataSetChanged.
         */
        public void removeAt(int index) {
            suggestions.remove(index);
            // Pass a copy, setItems clears the backing list before adding
            setItems(new ArrayList<>(suggestions));
        }

        /**
         * Replaces all contents without notifying the list. setSuggestions follows it with
         * notifyDataSetChanged.
         */
        public void setItems(List<SuggestionEntry> entries) {

            synchronized (lock) {
                suggestions.clear();
                this.suggestions.addAll(entries);
            }
        }

        private boolean isEmptySearch(SuggestionEntry entry) {
            return entry.getType() == EMPTY;
        }

        private void styleTitle(SuggestionEntry entry, SuggestionsViewHolder suggestionsViewHolder) {

            // The query is split on single spaces, so "main st" gives "main" and "st" as separate
            // pieces for FormatUtils.boldSubString. Two spaces in a row produce an empty piece.
            if (query != null) {
                suggestionsViewHolder.textView.setText(FormatUtils.boldSubString(entry.getTitle(), query.split(" ")));
            } else {
                suggestionsViewHolder.textView.setText(entry.getTitle());
            }
        }

        private void styleSubtitle(SuggestionEntry entry, SuggestionsViewHolder suggestionsViewHolder) {

            // Uses the same split on single spaces as the title, applied to the subtitle.
            if (query != null) {
                suggestionsViewHolder.subtitle.setText(FormatUtils.boldSubString(entry.getSubtitle(), query.split(" ")));
            } else {
                suggestionsViewHolder.subtitle.setText(entry.getSubtitle());
            }
        }

        /**
         * Precedence: a non-empty icon path loads an image, a nonzero resource is set directly,
         * and otherwise the default place icon is used.
         */
        private void attachIcon(SuggestionEntry entry, SuggestionsViewHolder suggestionsViewHolder) {
            if (!net.ixdavel.pellatia.core.utils.StringUtils.isNullOrEmpty(entry.getIconPath())) {
                loadIcon(entry, suggestionsViewHolder.imageView);
            } else if (entry.getIconResource() != 0) {
                suggestionsViewHolder.imageView.setImageResource(entry.getIconResource());
            } else {
                suggestionsViewHolder.imageView.setImageResource(R.drawable.ic_place_address);
            }
        }

        private void loadIcon(SuggestionEntry entry, ImageView iconView) {

            // Builds a square THUMBNAIL_SIZE request, thumbnailed and then circle-cropped, that
            // shows iconResource while loading. The source option set here is replaced just below.
            ImageJobBuilder jobBuilder = new ImageJobBuilder()
                    .setOptions(new ImageProvider.Options(THUMBNAIL_SIZE, THUMBNAIL_SIZE,
                            new ImageProvider.Source[]{ImageProvider.Source.ONLINE}))
                    .setImageView(iconView)
                    .setImageName(entry.getIconPath())
                    .setPlaceHolderResource(entry.getIconResource())
                    .setProcessingSteps(new ThumbnailProcessingStep(THUMBNAIL_SIZE),
                            new CircleCropProcessingStep());

            // Paths containing "/contacts" load from the LOCAL source; all other paths load from
            // ONLINE.
            if (net.ixdavel.pellatia.core.utils.StringUtils.contains(entry.getIconPath(), "/contacts")) {
                jobBuilder.setOptions(new ImageProvider.Options(THUMBNAIL_SIZE, THUMBNAIL_SIZE,
                        new ImageProvider.Source[]{ImageProvider.Source.LOCAL}));
            } else {
                jobBuilder.setOptions(new ImageProvider.Options(THUMBNAIL_SIZE, THUMBNAIL_SIZE,
                        new ImageProvider.Source[]{ImageProvider.Source.ONLINE}));
            }

            // A new loader starts on every bind, including each time a recycled row is rebound.
            ImageLoader.getNewInstance(imageProvider, jobBuilder.build()).start();
        }

        private void applyActionButtonType(SuggestionEntry entry, SuggestionsViewHolder holder) {
            // The listener is replaced on every bind, so a recycled row reports its current entry.
            // The entity is cast to SearchEntry.
            holder.interaction.setOnClickListener(v -> {
                if (searchViewListener != null) {
                    searchViewListener.onActionButtonClicked((SearchEntry) entry.getEntity());
                }
            });
            // All three buttons are hidden first so a recycled row does not keep the previous
            // entry's button. The switch then makes at most one of them visible.
            holder.textFill.setVisibility(View.INVISIBLE);
            holder.closeButton.setVisibility(View.INVISIBLE);
            holder.moreButton.setVisibility(View.INVISIBLE);
            switch (entry.actionButtonType) {
                case DISMISS:
                    holder.closeButton.setVisibility(View.VISIBLE);
                    break;

                case TEXT_FILL:
                    holder.textFill.setVisibility(View.VISIBLE);
                    break;

                case MORE:
                    holder.moreButton.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

        private void applyMoreListener(SuggestionsViewHolder holder, SuggestionEntry entry) {
            holder.interaction.setOnClickListener(v -> onMoreClickedListener(holder, entry));
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        private void onMoreClickedListener(SuggestionsViewHolder holder, SuggestionEntry entry) {
            Object entity = entry.getEntity();

            // Does nothing unless the entity is a SearchEntry and a more listener is set. The
            // click passes the row's more button as the anchor view.
            if (entity instanceof SearchEntry) {
                SearchEntry searchEntry = (SearchEntry) entity;
                if (onMoreClickedListener != null) {
                    onMoreClickedListener.onMoreClicked(holder.moreButton, searchEntry);
                }
            }
        }

        private void applyDismissSuggestionListener(
                SuggestionsViewHolder holder,
                SuggestionEntry entry) {

            holder.interaction.setOnClickListener(v -> onDismissClicked(entry));
            holder.closeButton.setVisibility(View.VISIBLE);
        }

        private void onDismissClicked(SuggestionEntry entry) {
            Object entity = entry.getEntity();

            // Does nothing unless the entity is a SearchEntry and a dismiss listener is set.
            if (entity instanceof SearchEntry) {
                SearchEntry searchEntry = (SearchEntry) entity;
                if (dismissActionClickListener != null) {
                    dismissActionClickListener.onDismissClicked(searchEntry);
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Exceptions from the base notify are reported through GMAnalytics with an empty map
            // instead of being thrown, so callers such as setSuggestions carry on.
            try {
                super.notifyDataSetChanged();
            } catch (Exception e) {
                GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            }
        }

        /**
         * Holds the view lookups for one suggestion row. It is stored as the row's tag, which lets
         * getView tell suggestion rows apart from the other layouts.
         */
        private class SuggestionsViewHolder {
            TextView textView;
            TextView subtitle;
            TextView distance;
            ImageView imageView;
            View interaction;
            View textFill;
            View moreButton;
            View closeButton;
            ImageView iconSmallTop;
            ImageView iconSmallBottom;

            public SuggestionsViewHolder(View view) {
                this.textView = view.findViewById(R.id.suggestion_text);
                this.subtitle = view.findViewById(R.id.suggestion_subtitle);
                this.distance = view.findViewById(R.id.suggestion_distance);
                this.imageView = view.findViewById(R.id.suggestion_icon);
                this.interaction = view.findViewById(R.id.interaction_button);
                this.textFill = view.findViewById(R.id.fill_text_icon);
                this.moreButton = view.findViewById(R.id.more_entry_icon);
                this.closeButton = view.findViewById(R.id.close_entry_icon);
                iconSmallTop = view.findViewById(R.id.icon_small_top);
                iconSmallBottom = view.findViewById(R.id.icon_small_bottom);

                // The close button is not hidden here; applyActionButtonType sets all three
                // buttons on each bind.
                this.textFill.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.GONE);
                this.subtitle.setVisibility(View.GONE);
                this.distance.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fields left unset stay null or zero. The adapter treats zero resources as "none", and type
     * defaults to RESULT.
     */
    public static class SuggestionEntryBuilder {
        private String title;
        private String subtitle;
        private String iconPath;
        private String distance;
        private int iconResource;
        private int topIconResource;
        private int bottomIconResource;
        private Type type = RESULT;
        private SearchEntry.ActionButtonType actionButtonType;
        private Object entity;

        public SuggestionEntryBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SuggestionEntryBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public SuggestionEntryBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SuggestionEntryBuilder setTopIconResource(int topIconResource) {
            this.topIconResource = topIconResource;
            return this;
        }

        public SuggestionEntryBuilder setBottomIconResource(int bottomIconResource) {
            this.bottomIconResource = bottomIconResource;
            return this;
        }

        public SuggestionEntryBuilder setIconPath(String iconPath) {
            this.iconPath = iconPath;
            return this;
        }

        public SuggestionEntryBuilder setDistance(String distance) {
            this.distance = distance;
            return this;
        }

        public SuggestionEntryBuilder setIconResource(int iconResource) {
            this.iconResource = iconResource;
            return this;
        }

        public SuggestionEntryBuilder setActionButtonType(SearchEntry.ActionButtonType actionButtonType) {
            this.actionButtonType = actionButtonType;
            return this;
        }

        public SuggestionEntryBuilder setEntity(Object entity) {
            this.entity = entity;
            return this;
        }

        public SuggestionEntry build() {
            return new SuggestionEntry(title, subtitle, iconPath, distance, iconResource, topIconResource, bottomIconResource, type, actionButtonType, entity);
        }

        /**
         * Package-private. In getView, DIVIDER, PLACE_HOLDER and EMPTY each get a fixed layout,
         * and RESULT gets the full suggestion row.
         */
        enum Type {
            PLACE_HOLDER,
            EMPTY,
            RESULT,
            DIVIDER
        }

        /**
         * Only the builder can create it, and all its fields are final. The adapter reads
         * distance, topIconResource, bottomIconResource and actionButtonType directly.
         */
        public static class SuggestionEntry {

            private final String title;
            private final String subtitle;
            private final String iconPath;
            private final String distance;
            private final int iconResource;
            private final int topIconResource;
            private final int bottomIconResource;
            private final Type type;
            private final SearchEntry.ActionButtonType actionButtonType;
            private final Object entity;

            private SuggestionEntry(String title, String subtitle, String iconPath, String distance, int iconResource, int topIconResource, int bottomIconResource, Type type, SearchEntry.ActionButtonType actionButtonType, Object entity) {
                this.title = title;
                this.subtitle = subtitle;
                this.iconPath = iconPath;
                this.distance = distance;
                this.iconResource = iconResource;
                this.topIconResource = topIconResource;
                this.bottomIconResource = bottomIconResource;
                this.type = type;
                this.actionButtonType = actionButtonType;
                this.entity = entity;
            }

            public Type getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getIconPath() {
                return iconPath;
            }

            public String getDistance() {
                return distance;
            }

            public SearchEntry.ActionButtonType getActionButtonType() {
                return actionButtonType;
            }

            public int getIconResource() {
                return iconResource;
            }

            public Object getEntity() {
                return entity;
            }

        }
    }
}
