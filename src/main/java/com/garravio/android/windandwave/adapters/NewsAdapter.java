/*
 * RecyclerView adapter for news items, showing each item's title, a date formatted by TimeUtil,
 * and an image loaded by Picasso. The add, update, remove and clear methods change the list and,
 * when asked, send the matching notify call so rows and data stay in step. Items are found by id,
 * and a tap on a row passes that item's id to the optional click callback.
 */
package com.garravio.android.windandwave.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.News;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface NewsClickListener {
        void onNewsClick(long newsId);
    }

    private Context mContext;
    private Resources mRes;
    /**
     * May be null. getItemCount, addData and addItem handle null, but updateItem, removeItem and
     * getItemIndex rely on isListNotEmpty first.
     */
    private List<News> mNews;
    private LayoutInflater mInflater;
    private Picasso mPicasso;

    private NewsClickListener mCallback;

    public NewsAdapter(Context context, Picasso picasso, List<News> news, NewsClickListener callback) {
        mContext = context;
        mRes = mContext.getResources();
        mPicasso = picasso;
        mNews = news;
        mCallback = callback;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder hldr = (Holder)holder;
        News news = mNews.get(position);

        hldr.tvTitle.setText(news.getTitle());
        hldr.tvDate.setText(TimeUtil.getFormattedDate(mContext, news.getDate(), TimeUtil.DATE_PATTERN_NEWS_KEY));

        // Always loads an image into the row, the launcher icon when there is no URL, so a
        // recycled row never keeps the previous item's picture.
        if(Util.isStringNotNull(news.getImageUrl())) {
            mPicasso.load(news.getImageUrl()).fit().centerCrop().into(hldr.ivNews);
        }else{
            mPicasso.load(R.drawable.ic_launcher).fit().centerCrop().into(hldr.ivNews);
        }
    }

    @Override
    public int getItemCount() {
        return mNews != null ? mNews.size() : 0;
    }

    /**
     * Appends to the end; news must be non-null, because addAll throws on null.
     */
    public void addData(List<News> news, boolean notifyDataSetChanged) {
        if(mNews == null) {
            mNews = new ArrayList<>();
        }
        mNews.addAll(news);

        if(notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at the top, and notifyItemInserted(0) moves the existing rows down by one.
     */
    public void addItem(News news, boolean notifyDataSetChanged) {
        if(mNews == null) {
            mNews = new ArrayList<>();
        }
        mNews.add(0, news);

        if(notifyDataSetChanged) {
            notifyItemInserted(0);
        }
    }

    /**
     * Replaces the item with the same id; an unknown id changes nothing.
     */
    public void updateItem(News news, boolean notifyDataSetChanged) {
        int index = getItemIndex(news.getId());
        if(index > -1) {
            mNews.set(index, news);
            if(notifyDataSetChanged) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * The index is an int, so remove(int) removes by position, not by object.
     */
    public void removeItem(long id, boolean notifyDataSetChanged) {
        int index = getItemIndex(id);
        if(index > -1) {
            mNews.remove(index);
            if(notifyDataSetChanged) {
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Linear scan that returns the first matching position, or -1 for a null or empty list or no
     * match.
     */
    public int getItemIndex(long id) {
        if(Util.isListNotEmpty(mNews)) {
            for (int i=0, z=mNews.size(); i<z; ++i) {
                News curr = mNews.get(i);
                if (curr.getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * When notifyDataSetChanged is false, the caller must notify the adapter itself.
     */
    public void clear(boolean notifyDataSetChanged) {
        if(mNews != null) {
            mNews.clear();

            if(notifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }

    public boolean isEmpty() {
        return Util.isListEmpty(mNews);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_news) ImageView ivNews;
        @BindView(R.id.tv_item_news_title) TextView tvTitle;
        @BindView(R.id.tv_item_news_date) TextView tvDate;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; with none, taps do nothing. A row being removed
                    // has no position any more, so its taps do nothing either.
                    if(mCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallback.onNewsClick(mNews.get(getAdapterPosition()).getId());
                    }
                }
            });
        }
    }
}
