package ru.renrezo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows its text cut to the trim length with "..." until a tap expands it; a second tap collapses
 * it again.
 */
public class ExpandableTextView extends TextView {
    public static final int DEFAULT_TRIM_LENGTH = 100;
    private CharSequence originalText;
    private int trimLength = DEFAULT_TRIM_LENGTH;
    private boolean trim = true;
    private ExpandListener expandListener;
    private CollapseListener collapseListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim = !trim;
                setText(originalText);
                if (trim && collapseListener != null) collapseListener.onCollapse(v);
                if (!trim && expandListener != null) expandListener.onExpand(v);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        // The super constructor sets the text before trimLength is set; it is 0 then.
        if (trim && trimLength > 0 && text != null && text.length() > trimLength) {
            text = text.subSequence(0, trimLength) + "...";
        }
        super.setText(text, type);
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        setText(originalText);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    public interface ExpandListener {
        void onExpand(View view);
    }

    public interface CollapseListener {
        void onCollapse(View view);
    }
}
