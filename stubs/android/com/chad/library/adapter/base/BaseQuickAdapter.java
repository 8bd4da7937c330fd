/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper is served
 * by JitPack only, not by Maven Central): a small working RecyclerView adapter over a List, one layout per row,
 * with the members this project calls (convert, getData, setNewInstance, addData, remove, getContext,
 * setOnItemClickListener). Written from the project's calls, not from the library's sources.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated from layoutResId and bound by {@link #convert}. The data list is the adapter's own list:
 * the changes made through addData/remove notify the RecyclerView.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final int layoutResId;
    private List<T> data;
    private Context context;
    @Nullable
    private OnItemClickListener onItemClickListener;

    /**
     * @param data the rows; null gives an empty list.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Binds one row; called for every row shown.
     */
    protected abstract void convert(@NonNull VH holder, T item);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final VH holder = createBaseViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The context of the RecyclerView this adapter is attached to (set once it is attached).
     */
    @NonNull
    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("The adapter is not attached to a RecyclerView yet");
        }
        return context;
    }

    /**
     * The adapter's own list of rows.
     */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /**
     * Uses this list itself as the rows (null gives an empty list) and redraws.
     */
    public void setNewInstance(@Nullable List<T> list) {
        if (list == data) {
            notifyDataSetChanged();
            return;
        }
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends one row.
     */
    public void addData(@NonNull T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Inserts one row at position; the rows after it are rebound since their positions change.
     */
    public void addData(int position, @NonNull T item) {
        data.add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    /**
     * Removes the row at position; the rows after it are rebound since their positions change.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    /**
     * Removes the first row equal to item; nothing happens when there is none.
     */
    public void remove(@NonNull T item) {
        removeAt(data.indexOf(item));
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Makes the holder of a row: the VH type argument of the subclass when it has a (View) constructor,
     * otherwise a plain BaseViewHolder. Subclasses with other holders may override this.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    protected VH createBaseViewHolder(@NonNull View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                Object holder;
                Class<?> enclosing = holderClass.getEnclosingClass();
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())
                        && enclosing != null && enclosing.isInstance(this)) {
                    constructor = holderClass.getDeclaredConstructor(enclosing, View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(this, view);
                } else {
                    constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(view);
                }
                return (VH) holder;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName()
                        + " from a View; override createBaseViewHolder", e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    /** The class given as VH by the nearest subclass that names one, or null. */
    @Nullable
    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseQuickAdapter.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[1];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
                return null;
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
