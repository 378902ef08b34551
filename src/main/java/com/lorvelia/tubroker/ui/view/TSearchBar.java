package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.tubroker.R;

/**
 * 搜索栏：输入框(每次输入都搜索，键盘搜索键时 isFinish 为 true)、清空按钮、取消按钮
 */
public class TSearchBar extends LinearLayout {

    private EditText et_input;
    private View iv_clear;
    private SearchBarListener mListener;

    public TSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true);
        et_input = (EditText) findViewById(R.id.view_search_bar_et);
        iv_clear = findViewById(R.id.view_search_bar_clear);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that is only whitespace counts as empty: it hides the clear button and
                // calls onClearInput.
                String key = s.toString().trim();
                iv_clear.setVisibility(key.length() == 0 ? GONE : VISIBLE);
                // Clear button visibility is updated before the listener check, so it works even
                // when no listener is set.
                if (mListener == null) return;
                if (key.length() == 0) {
                    mListener.onClearInput();
                } else {
                    mListener.onSearch(key, false);
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH && key.length() > 0 && mListener != null) {
                    mListener.onSearch(key, true);
                    // Returning true consumes the search action. Empty input or any other action
                    // returns false and leaves the default handling to the EditText.
                    return true;
                }
                return false;
            }
        });
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which hides this button and calls
                // onClearInput.
                et_input.setText("");
            }
        });
        findViewById(R.id.view_search_bar_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancel();
            }
        });
    }

    public void setSearchBarListener(SearchBarListener listener) {
        mListener = listener;
    }

    public interface SearchBarListener {
        void onCancel();

        void onSearch(String key, boolean isFinish);

        void onClearInput();
    }
}
