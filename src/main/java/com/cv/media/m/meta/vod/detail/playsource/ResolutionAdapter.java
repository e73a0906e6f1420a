/*
 * Shows the resolutions of one language as a horizontal row of upper-cased labels and tracks one
 * selected index, plus the language those resolutions belong to. A caller replaces the list with
 * updateDataList, which also moves the selection back to the first entry, and reads the choice
 * with getCurrentSelectItem. A click stores its position, rebinds every row so highlight and focus
 * follow, then passes the raw string to the click callback. The stored language lets a resolution
 * click rebuild a language_resolution key without asking the language list.
 */
package com.cv.media.m.meta.vod.detail.playsource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ViewHolder> {

    private static final String TAG = ResolutionAdapter.class.getSimpleName();

    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;
    /**
     * False until the first click. After it, binding moves focus onto the selected row and off the
     * others.
     */
    private boolean isClicked = false;
    private int currentSelectItem = 0;
    private ViewGroup parentView;
    private OnViewCreatedListener viewCreatedListener;
    /**
     * Set by the caller; the adapter itself only stores and returns it.
     */
    private String language;

    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    public ResolutionAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<String>();
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Resetting the selection to 0 makes the first entry current after every reload, so a language
     * change always starts at its first resolution.
     */
    public void updateDataList(List<String> list) {

        mData.clear();
        // no resolutions for the language: keep the list empty
        if (list != null) {
            mData.addAll(list);
        }

        currentSelectItem = 0;
        notifyDataSetChanged();
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Remembers the RecyclerView so getSelectedView can look up a child by the selection
        // index.
        setParentView(viewGroup);
        View view = mInflater.inflate(R.layout.item_resolution_title,
                viewGroup,
                false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow( ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Called for each attaching row, so the listener can fire many times per load.
        if (getOnViewCreatedListener() != null) {
            getOnViewCreatedListener().onViewCreated();
        }
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    public OnViewCreatedListener getOnViewCreatedListener() {
        return viewCreatedListener;
    }

    /**
     * Returns null until a row has been created. Otherwise it returns the child at the selection
     * index, or null if no child sits there.
     */
    public View getSelectedView() {
        if (getParentView() == null) {
            return null;
        }
        return getParentView().getChildAt(currentSelectItem);
    }

    /**
     * Suppresses the lint warning for using the bound position inside the click listener. Each
     * notifyDataSetChanged rebinds the rows, so the captured position is refreshed.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        if (currentSelectItem == position) {
            viewHolder.resTV.setSelected(true);
            if (isClicked) {
                viewHolder.itemView.requestFocus();
            }
        } else {
            viewHolder.resTV.setSelected(false);
            if (isClicked) {
                viewHolder.itemView.clearFocus();
            }
        }

        // The shown text is upper-cased; the stored value passed to the click callback is not.
        String resolution = StringUtils.upperCase(mData.get(position));
        viewHolder.resTV.setText(resolution);

        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClicked = true;
                    currentSelectItem = position;
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, mData.get(position));
                }
            });
        }

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read at event time, so a listener set after binding still gets focus changes.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Upper-cases with the default locale. With an empty list, 0 > -1, so it returns null; with
     * ["hd","sd"] and index 1, it returns "SD".
     */
    public String getCurrentSelectItem() {
        if (mData == null || currentSelectItem > mData.size() - 1) {
            return null;
        }
        return mData.get(currentSelectItem).toUpperCase();
    }

    private void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    private ViewGroup getParentView() {
        return parentView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView resTV;

        public ViewHolder(View itemView) {
            super(itemView);
            resTV = itemView.findViewById(R.id.btn_res);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, String resolution);
    }

    public interface OnFocusChangeListener {
        void  onFocusChange(View view, boolean hasFocus);
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnFocusChangeListener onFocusChangeListener;
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        onFocusChangeListener = listener;
    }
}
