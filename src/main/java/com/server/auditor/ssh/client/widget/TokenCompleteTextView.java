package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that holds a list of objects as comma-separated tokens. Typed text becomes an
 * object through {@link #defaultObject(String)} when the completion is performed; a tap on a token
 * removes it when the click style is {@link TokenClickStyle#Delete}.
 */
public abstract class TokenCompleteTextView<T> extends AppCompatMultiAutoCompleteTextView {

    public enum TokenClickStyle { Delete }

    private final List<T> objects = new ArrayList<>();
    private TokenClickStyle tokenClickStyle;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
        // The tokens are the objects the owner sets; a rebuilt view's restored text would drop them.
        setSaveEnabled(false);
    }

    protected abstract T defaultObject(String completionText);

    protected abstract String textForObject(T object);

    public List<T> getObjects() {
        return new ArrayList<>(objects);
    }

    public void addObject(T object) {
        objects.add(object);
        showObjects();
    }

    public void removeObject(T object) {
        objects.remove(object);
        showObjects();
    }

    public void setCollapsible(boolean collapsible) {
        setMaxLines(collapsible ? 1 : Integer.MAX_VALUE);
    }

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    /** Turns the text into tokens: held objects keep their place, other words become new objects. */
    @Override
    public void performCompletion() {
        super.performCompletion();
        List<T> tokens = new ArrayList<>();
        for (String word : getText().toString().split(",")) {
            String text = word.trim();
            if (text.isEmpty()) continue;
            T token = null;
            for (T object : objects) {
                if (text.equals(textForObject(object)) && !tokens.contains(object)) token = object;
            }
            tokens.add(token != null ? token : defaultObject(text));
        }
        objects.clear();
        objects.addAll(tokens);
        showObjects();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tokenClickStyle == TokenClickStyle.Delete && event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            int start = 0;
            for (T object : getObjects()) {
                int end = start + textForObject(object).length();
                if (offset >= start && offset < end) {
                    removeObject(object);
                    return true;
                }
                start = end + 2;
            }
        }
        return super.onTouchEvent(event);
    }

    private void showObjects() {
        List<String> texts = new ArrayList<>();
        for (T object : objects) texts.add(textForObject(object));
        setText(texts.isEmpty() ? "" : TextUtils.join(", ", texts) + ", ");
        setSelection(length());
    }
}
