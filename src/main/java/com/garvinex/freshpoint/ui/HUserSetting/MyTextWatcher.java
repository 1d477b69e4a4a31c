package com.garvinex.freshpoint.ui.HUserSetting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an input within maxNum characters and shows how many are left.
 */
public class MyTextWatcher implements TextWatcher
{
    private TextView mNumView;
    private int mMaxNum;

    public MyTextWatcher(EditText editText, TextView numView, int maxNum)
    {
        mNumView = numView;
        mMaxNum = maxNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Cutting the text calls this method again with the shortened text.
        if (s.length() > mMaxNum)
        {
            s.delete(mMaxNum, s.length());
        }
        mNumView.setText((mMaxNum - s.length()) + "");
    }
}
