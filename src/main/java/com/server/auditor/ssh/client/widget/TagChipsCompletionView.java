package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * The host editor's tags field: each token is a tag, typed words become new tags by title.
 */
public class TagChipsCompletionView extends TokenCompleteTextView<Object> {

    public TagChipsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object defaultObject(String completionText) {
        return new TagDBModel(completionText);
    }

    @Override
    protected String textForObject(Object object) {
        return object instanceof TagDBModel ? ((TagDBModel) object).getTitle() : String.valueOf(object);
    }
}
