// Stand-in for the BaseRecyclerViewAdapterHelper 2.x adapter (not the real library): only the
// members the app's lists call, written from those callers, over the support RecyclerView.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row per item of a list the adapter keeps (the caller's own list object), bound by convert.
 * While the list is empty an empty view can stand in for the rows. With load-more on and a
 * listener set, a footer follows the rows: when it comes into view the listener is asked for the
 * next page, and loadMoreComplete, loadMoreEnd or loadMoreFail tell the footer how that ended
 * (a failed footer retries on a tap).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    private final int layoutResId;
    private List<T> data;
    private FrameLayout emptyLayout;
    private boolean loadMoreEnable;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        emptyLayout = new FrameLayout(emptyView.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** The page came in and more may follow: the footer asks again when it is next shown. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    /** The page failed: the footer offers a retry on a tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (hasLoadMoreView()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean hasLoadMoreView() {
        return loadMoreEnable && loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty() && emptyLayout != null) {
            return 1;
        }
        return data.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty() && emptyLayout != null) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            if (emptyLayout.getParent() != null) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            view = emptyLayout;
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        // Every adapter of the app uses BaseViewHolder itself as K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, data.get(position));
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindLoadMore(final TextView footer) {
        footer.setOnClickListener(null);
        if (loadMoreStatus == STATUS_DEFAULT) {
            // Shown and armed: ask for the next page once the layout pass is over.
            loadMoreStatus = STATUS_LOADING;
            footer.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        if (loadMoreStatus == STATUS_LOADING) {
            footer.setText("正在加载...");
        } else if (loadMoreStatus == STATUS_END) {
            footer.setText("没有更多了");
        } else {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreStatus = STATUS_DEFAULT;
                    bindLoadMore(footer);
                }
            });
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
