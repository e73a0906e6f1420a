/*
 * Shows a horizontal row of language labels in upper case and tracks one selected index. A caller
 * loads strings through updateDataList, registers click and focus callbacks, and reads the choice
 * back through getCurrentSelectItem. A click stores its position as the selection, rebinds every
 * row so highlight and focus move, then passes the raw string to the click callback. Binding,
 * getCurrentSelectItem and getSelectedView all read the same selection index.
 */
package com.cv.media.m.meta.vod.detail.playsource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private static final String TAG = LanguageAdapter.class.getSimpleName();
    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;
    /**
     * Stays false until the first click. From then on, binding also moves focus to the selected
     * row; before that, focus is left alone.
     */
    private boolean isClicked = false;
    /**
     * Index into mData. It is kept across updateDataList calls, so it can point past a shortened
     * list.
     */
    private int currentSelectItem = 0;
    /**
     * Last RecyclerView passed to onCreateViewHolder; only getSelectedView reads it.
     */
    private ViewGroup parentView;
    private OnViewCreatedListener viewCreatedListener;

    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    public LanguageAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<String>();
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the adapter's own list and redraws all rows. The selection index is
     * not reset.
     */
    public void updateDataList(List<String> list) {

        mData.clear();
        mData.addAll(list);

        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Positions below zero or above the list size are ignored. No rebind is triggered, so the
     * highlight changes only at the next bind.
     */
    public void setSelection(int pos) {
        if (pos < 0 || pos > mData.size()) {
            return;
        }
        currentSelectItem = pos;
    }

    /**
     * Returns the selected entry upper-cased with the default locale, or null when the index is
     * past the end. With an empty list, 0 > -1 gives null; with ["en","fr"] and index 1, it gives
     * "FR".
     */
    public String getCurrentSelectItem() {
        if (mData == null || currentSelectItem > mData.size() - 1){
            return null;
        }
        return mData.get(currentSelectItem).toUpperCase();
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    public OnViewCreatedListener getOnViewCreatedListener() {
        return viewCreatedListener;
    }

    /**
     * Uses the selection index as a child index of the stored parent. Returns null before any row
     * has been created.
     */
    public View getSelectedView() {
        if (getParentView() == null) {
            return null;
        }
        return getParentView().getChildAt(currentSelectItem);
    }

    private void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    private ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        setParentView(viewGroup);
        View view = mInflater.inflate(R.layout.item_language_title,
                viewGroup,
                false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow( ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fires for every row that attaches, not once per data load.
        if (getOnViewCreatedListener() != null) {
            getOnViewCreatedListener().onViewCreated();
        }
    }

    @Override
    public void onBindViewHolder( final ViewHolder viewHolder, final int position) {
        if (currentSelectItem == position) {
            viewHolder.languageTV.setSelected(true);
            if (isClicked) {
                viewHolder.itemView.requestFocus();
            }
        } else {
            viewHolder.languageTV.setSelected(false);
            if (isClicked) {
                viewHolder.itemView.clearFocus();
            }
        }

        String lan = StringUtils.upperCase(mData.get(position));
        viewHolder.languageTV.setText(lan);

        if (mOnItemClickListener != null) {
            // The listener captures the position at bind time. Its notifyDataSetChanged rebinds
            // every row, so each row gets a fresh listener with a current position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    isClicked = true;
                    currentSelectItem = position;
                    notifyDataSetChanged();

                    // The callback gets the entry as stored, not the upper-cased text shown.
                    mOnItemClickListener.onItemClick(viewHolder.itemView,  mData.get(position));
                }
            });
        }

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The field is read when focus changes, so a listener set after binding still
                // receives events.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView languageTV;

        public ViewHolder(View itemView) {
            super(itemView);
            languageTV = itemView.findViewById(R.id.btn_lan);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, String language);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }
    private OnFocusChangeListener onFocusChangeListener;
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        onFocusChangeListener = listener;
    }
}
