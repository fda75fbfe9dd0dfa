/*
 * Keeps chips and free text in one Editable. Each chip is a span over a placeholder, and the text
 * after the last chip's trailing space is the query used for filtering and completion. addToken
 * inserts placeholders at tokensEnd and applies the duplicate and limit rules. The
 * TokenSpanWatcher attached over the whole text keeps selectedTokens in line with the spans.
 * Picking a suggestion runs convertSelectionToString, which stashes the item, then replaceText,
 * which swaps the query for a chip. Saved state is only the token list, and the chips are rebuilt
 * from it on restore.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import search.SearchProvider;

/**
 * Chip text field: each picked item shows as a chip (a {@link TokenSpan} over the placeholder
 * text ";;" followed by a space); the text typed after the chips is the completion query. With a
 * token listener that supplies a fragment, the end icon opens {@link SelectTokenActivity} for
 * that fragment with request code 1000.
 */
public class TokenCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    public enum TokenSelectionState {
        NONE, SELECTED_TO_EXPAND, SELECTED_TO_REMOVE
    }

    /**
     * Kept in step with the token spans of the text by {@link TokenSpanWatcher}.
     */
    public final ArrayList<ChipItem> selectedTokens = new ArrayList<>();
    /**
     * The choices the picker offers.
     */
    public List items = new ArrayList();
    public TokenListener tokenListener;
    public Object chipConfig;
    /**
     * -1 means no limit; otherwise addToken and enoughToFilter both stop once selectedTokens
     * reaches it.
     */
    public int tokenLimit = -1;
    /**
     * Fixed leading text; tokensEnd and clearTokens never go below its length.
     */
    public CharSequence prefix = "";
    public boolean suppressEvents;
    /**
     * True only while onRestoreInstanceState re-adds the saved chips.
     */
    public boolean restoring;
    public boolean allowDuplicates = false;
    public boolean deletionEnabled = true;
    public boolean freeTextAllowed = true;
    /**
     * When false, only ';' is a split character.
     */
    public boolean createOnCommaChar = true;
    /**
     * Item stashed by convertSelectionToString for the replaceText that follows; replaceText
     * clears it.
     */
    public ChipItem selectedObject;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single typed character is enough to start filtering.
        setThreshold(1);
        // setFilters replaces any filters set from XML with this single filter.
        setFilters(new InputFilter[]{new TokenInputFilter(this)});
        Editable text = getText();
        // An inclusive span over the whole text grows with insertions at either end, so the
        // watcher keeps covering text typed into a field that starts empty.
        text.setSpan(new TokenSpanWatcher(this), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addTextChangedListener(new TokenTextWatcher(this));
    }

    public final List<ChipItem> getTokens() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectedTokens);
    }

    public final void setItems(List items) {
        this.items = items;
        setAdapter(new ChipAdapter(getContext(), items, false));
    }

    public final void setTokenLimit(int tokenLimit) {
        this.tokenLimit = tokenLimit;
    }

    /**
     * A listener that is also a SearchListener is told the typed text; one that supplies a
     * fragment gets the picker icon.
     */
    public final void setTokenListener(TokenListener listener) {
        tokenListener = listener;
        // The search listener is wired only into the adapter present now; a later setItems creates
        // a new ChipAdapter without it, so setItems must be called first.
        if (listener instanceof SearchListener && getAdapter() instanceof ChipAdapter) {
            ((ChipAdapter) getAdapter()).listener = (SearchListener) listener;
        }
        if (getPickerFragment() != null) {
            // Puts the picker icon at the end side; onTouchEvent treats a tap there as opening the
            // picker.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, new TintedIconDrawable(getContext(), ChipsDrawables.ic_select_chips), null);
        }
    }

    public final Fragment getPickerFragment() {
        // Only a SearchProvider listener can supply a fragment; any other listener gives null,
        // which means no picker.
        return tokenListener instanceof SearchProvider ? ((SearchProvider) tokenListener).getFragment() : null;
    }

    public final void addToken(ChipItem item) {
        // Null items, repeats when duplicates are off (by equals), and additions past tokenLimit
        // are dropped silently; for example, with limit 2 and two chips a third add returns here.
        if (item == null || !allowDuplicates && selectedTokens.contains(item)
                || tokenLimit != -1 && selectedTokens.size() >= tokenLimit) {
            return;
        }
        Editable text = getText();
        int start = tokensEnd();
        // Inserting at tokensEnd puts the new chip before any typed query, which moves after it.
        text.insert(start, ";; ");
        TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(LayoutIds.chip_layout, null, false);
        chip.setText(item.getName());
        chip.setBackgroundResource(item.getBackgroundRes());
        chip.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        // The chip may use the field's inner width once the field is laid out, or the screen width
        // before the first layout.
        int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : getResources().getDisplayMetrics().widthPixels;
        // The span covers only the two ';' characters; the space after them stays plain so
        // tokensEnd can step past it, and EXCLUSIVE_EXCLUSIVE keeps text typed at its edges out of
        // the chip.
        text.setSpan(new TokenSpan(chip, item, width), start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void clearTokens() {
        Editable text = getText();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            text.removeSpan(span);
        }
        // After the spans are gone, everything past the prefix is deleted, chips and query alike.
        text.replace(prefix.length(), text.length(), "");
    }

    public final void setSelectedTokens(List tokens) {
        clearTokens();
        if (tokens != null) {
            for (Object token : tokens) {
                addToken((ChipItem) token);
            }
        }
    }

    /**
     * Server search results for the text key; dropped when the field's text has moved on.
     */
    public final void onItemsLoaded(String key, ArrayList result) {
        ChipAdapter adapter = (ChipAdapter) getAdapter();
        // An answer for a key other than the adapter's current constraint is stale and ignored; a
        // null result empties the list.
        if (adapter == null || !TextUtils.equals(key, adapter.constraint)) {
            return;
        }
        adapter.items.clear();
        if (result != null) {
            adapter.items.addAll(result);
        }
        adapter.clear();
        adapter.addAll(adapter.items);
        // The drop-down reopens only while the field has focus and the query is still long enough.
        if (hasFocus() && enoughToFilter()) {
            showDropDown();
        }
    }

    public final void openPicker() {
        Fragment fragment = getPickerFragment();
        if (fragment == null) {
            return;
        }
        boolean groups = false;
        // GROUP mode is chosen as soon as any item is a group.
        for (Object item : items) {
            groups |= ((ChipItem) item).isGroup();
        }
        // The items travel to the picker through a static field rather than the intent, as a new
        // list.
        SelectTokenActivity.allTokens = new ArrayList(items);
        Intent intent = new Intent(getContext(), SelectTokenActivity.class)
                .putExtra("view_id", getId())
                .putExtra("page_title", getHint() != null ? getHint().toString() : null)
                .putExtra("select_mode", groups ? SelectMode.GROUP : SelectMode.SINGLE)
                .putExtra("token_limit", tokenLimit);
        // The result comes back to that fragment's onActivityResult with request code 1000.
        fragment.startActivityForResult(intent, 1000);
    }

    public final boolean isSplitChar(char c) {
        // && binds tighter than ||: ';' always splits, and ',' splits only when createOnCommaChar
        // is set.
        return c == ';' || c == ',' && createOnCommaChar;
    }

    public final void handleFocus(boolean hasFocus) {
        // Without free text, leaving the field drops the typed query and keeps only the chips.
        if (!hasFocus && !freeTextAllowed) {
            getText().replace(tokensEnd(), getText().length(), "");
        }
    }

    public final void handleTextEdited() {
        // A blank query closes the drop-down.
        if (currentCompletionText().isEmpty()) {
            dismissDropDown();
        }
    }

    public final void refreshTokens() {
        invalidate();
    }

    /**
     * Where the typed text starts: after the space that follows the last chip.
     */
    public final int tokensEnd() {
        Editable text = getText();
        int end = prefix.length();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            // Each span's end plus one steps over its trailing space, capped at the text length;
            // with an empty prefix and one chip over 0..2 in ";; ab", the result is 3, so the
            // query is "ab".
            end = Math.max(end, Math.min(text.length(), text.getSpanEnd(span) + 1));
        }
        return end;
    }

    public final String currentCompletionText() {
        Editable text = getText();
        // Trimmed, so a query of only spaces counts as empty.
        return text.subSequence(tokensEnd(), text.length()).toString().trim();
    }

    @Override
    public boolean enoughToFilter() {
        // With threshold 1 and limit 2, a query of "a" filters while one chip is set, but not once
        // two are.
        return currentCompletionText().length() >= getThreshold() && (tokenLimit == -1 || selectedTokens.size() < tokenLimit);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Filters on the query alone, leaving out the chip placeholders.
        super.performFiltering(currentCompletionText(), keyCode);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = (ChipItem) selectedItem;
        // The empty string means the widget's own replacement inserts no text; the item is kept
        // for replaceText.
        return "";
    }

    /**
     * The picked suggestion replaces the typed text as a chip.
     */
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        ChipItem item = selectedObject;
        selectedObject = null;
        // The query is removed before addToken, so the chip lands where the query was; a null item
        // only clears the query.
        getText().replace(tokensEnd(), getText().length(), "");
        addToken(item);
    }

    /**
     * Typed text with no suggestion to pick makes no chip.
     */
    @Override
    public void performCompletion() {
        // With no highlighted row, a non-empty list and a long enough query, the first suggestion
        // becomes a chip; for example, the query "ab" with three matches chips the first one.
        if (getListSelection() < 0 && getAdapter() != null && getAdapter().getCount() > 0 && enoughToFilter()) {
            replaceText(convertSelectionToString(getAdapter().getItem(0)));
        } else if (isPopupShowing()) {
            // Otherwise completion happens only while the popup is showing, through the normal
            // path.
            super.performCompletion();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        handleFocus(focused);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without deletion, backspace stops at the chips.
        if (keyCode == KeyEvent.KEYCODE_DEL && !deletionEnabled && getSelectionStart() <= tokensEnd()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end drawable in relative order, where setTokenListener puts the picker
        // icon.
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In RTL the end side is on the left; a lift inside the compound padding on that side
            // counts as a tap on the icon.
            if (rtl ? event.getX() <= getCompoundPaddingLeft() : event.getX() >= getWidth() - getCompoundPaddingRight()) {
                openPicker();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        // Copied into an ArrayList so the Bundle can serialize it, which needs every ChipItem to
        // be Serializable.
        state.putSerializable("tokens", new ArrayList<>(selectedTokens));
        return state;
    }

    /**
     * The chips are built again from the saved items; the restored placeholder text is dropped.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        Editable text = getText();
        // The restored text gets a new watcher before it is cleared and refilled.
        text.setSpan(new TokenSpanWatcher(this), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ArrayList tokens = (ArrayList) bundle.getSerializable("tokens");
        restoring = true;
        // selectedTokens is emptied before the addToken calls, so their duplicate and limit checks
        // start from zero, and it is refilled from the saved list afterwards.
        selectedTokens.clear();
        text.clear();
        for (Object token : tokens) {
            addToken((ChipItem) token);
        }
        selectedTokens.addAll(tokens);
        restoring = false;
        // Posted to run on a later pass of the main loop, after the restore has returned.
        post(new DeferredAction(this, 1));
    }
}
