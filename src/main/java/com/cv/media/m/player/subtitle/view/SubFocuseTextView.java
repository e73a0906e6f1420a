/*
 * A selectable row made of a text label and a check image, with the label text taken from the text
 * XML attribute. A click on the inner player_root view only ever selects the row, never clears it,
 * and then passes the new state to the Action. setSelected shows or hides the check image and
 * switches between the medium and regular fonts. The focus colour change on the label is installed
 * only when setViewFoucus is called.
 */
package com.cv.media.m.player.subtitle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cv.media.aar.R;
import com.cv.media.c.common.server.Action;
import com.cv.media.c.ui.Constants;
import com.cv.media.c.ui.textview.RegularTextView;

public class SubFocuseTextView extends RelativeLayout {

    private RegularTextView textView;
    private ImageView selectView;
    /**
     * Kept in this field, because the isSelected and setSelected overrides below do not call the
     * View versions.
     */
    private boolean selected = false;
    private Action<Boolean> mAction;
    private View playerRoot;



    public SubFocuseTextView(Context context) {
        this(context, null);
    }

    public SubFocuseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubFocuseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.m_player_layout_sub_focuse_text_view, this);
        playerRoot = view.findViewById(R.id.player_root);
        textView = view.findViewById(R.id.subfocuse_text);
        selectView = view.findViewById(R.id.subfocuse_select_image);

        // The attributes are read from the XML and the TypedArray is recycled once the text has
        // been taken.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubFocuseTextView);
        String text = typedArray.getString(R.styleable.SubFocuseTextView_text);
        textView.setText(text);
        typedArray.recycle();
        selectView.setVisibility(selected? View.VISIBLE : View.GONE);

        playerRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a row that is already selected does nothing, so the Action only ever
                // receives true.
                if (!selected){
                    setSelected(!selected);
                    if (mAction != null){
                        mAction.call(selected);
                    }
                }
            }
        });
    }



    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        selectView.setVisibility(selected? View.VISIBLE : View.GONE);
        textView.setTypeface(selected? Constants.FONT_Medium.get() : Constants.FONT_Regular.get());
    }

    public void setAction(Action<Boolean> listener){
        mAction = listener;
    }

    /**
     * The focus listener is installed whatever isFocus is. It uses the main dialog colour while
     * focused and white otherwise.
     */
    public void setViewFoucus(boolean isFocus){
        playerRoot.setFocusable(isFocus);
        playerRoot.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    textView.setTextColor(getResources().getColor(R.color.dialog_subtitle_main_color));
                }else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * A later focus change replaces this colour once setViewFoucus has installed its listener.
     */
    public void setViewTextColor(int color){
        textView.setTextColor(color);
    }
}
