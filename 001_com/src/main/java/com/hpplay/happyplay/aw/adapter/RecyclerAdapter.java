/*
 * onCreateViewHolder copies the key listener, item size, scale and border status into each new
 * ItemView once, so those setters must come before views are created. onBindViewHolder gives an
 * existing view its item's banner and poster and new click and selection handlers, which read the
 * holder's current position and the adapter's listener when fired. setItems makes no notify call,
 * so views change only on the list's next rebind.
 */
package com.hpplay.happyplay.aw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.happyplay.aw.listener.ItemSelectedListener;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.aw.view.ItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目条目列表的适配器，每个条目是一个带海报的 ItemView
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemHolder> {
    private Context context;
    private List<SubBean.Item> items = new ArrayList<>();
    private View.OnKeyListener onKeyListener;
    private OnItemClickListener onItemClickListener;
    private ItemSelectedListener onItemSelectedListener;
    private FrameLayout.LayoutParams itemLayoutParams;
    /**
     * Both statuses are copied at view creation; a later change reaches only views created
     * afterwards.
     */
    private int scaleStatus;
    private int borderStatus;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SubBean.Item> items) {
        // Null becomes an empty list, so the count is 0; a given list is kept by reference, not
        // copied.
        this.items = items == null ? new ArrayList<SubBean.Item>() : items;
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(ItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setItemLayoutParams(FrameLayout.LayoutParams itemLayoutParams) {
        this.itemLayoutParams = itemLayoutParams;
    }

    /**
     * 小于 0 时获得焦点不放大
     */
    public void setScaleStatus2(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    /**
     * 大于 0 时获得焦点画边框
     */
    public void setBorderStatus2(int borderStatus) {
        this.borderStatus = borderStatus;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = new ItemView(context);
        ImageView posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Index 0 puts the poster first in drawing order, beneath other children; -1 makes it fill
        // the item.
        itemView.addView(posterView, 0, new FrameLayout.LayoutParams(-1, -1));
        // Only width and height of itemLayoutParams are used; its margins and gravity are dropped.
        if (itemLayoutParams != null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
        }
        itemView.setScaleStatus(scaleStatus);
        itemView.setBorderStatus(borderStatus);
        itemView.setOnKeyListener(onKeyListener);
        return new ItemHolder(itemView, posterView);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        SubBean.Item item = items.get(position);
        holder.view.setBanner(item);
        // An empty image URL skips the load and leaves the ImageView as it was.
        if (!TextUtils.isEmpty(item.getItemImg())) {
            MemoryInfo.resizeByMemory(ImageLoader.createRequest(item.getItemImg())).into(holder.posterView);
        }
        // Handlers are set anew on each bind and look up the position when fired, so a moved item
        // reports its place now; a removed one gives NO_POSITION, -1.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.view.setOnItemSelectedLitener(new ItemView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the poster view so binding needn't search the item's children for it.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemView view;
        ImageView posterView;

        ItemHolder(ItemView itemView, ImageView posterView) {
            super(itemView);
            this.view = itemView;
            this.posterView = posterView;
        }
    }
}
