/*
 * Lists sports as toggleable tiles in a RecyclerView, optionally preceded by one header row, and
 * keeps a caller-supplied list of selected sports up to date. getItemViewType and getItemCount
 * shift positions by one when the header is on, and both onBindViewHolder and the tile click
 * handler undo that shift to index mSportArr. Binding derives each tile's label, color and icon
 * from its sport and its look from membership in mSelectedList. A click edits that same list in
 * place, restyles the tile directly, then tells the callback.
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
import com.garravio.android.windandwave.ui.SportIconView;
import com.garravio.android.windandwave.utils.ColorUtil;
import com.garravio.common.windandwave.enums.SportEnum;

import java.util.List;

public class SportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Alpha used for the label and icon of unselected tiles; selected ones use ENABLED_ALPHA.
     */
    private static final float DISABLED_ALPHA = 0.4f;
    private static final float ENABLED_ALPHA = 1f;
    /**
     * Factor handed to ColorUtil.darkerColor when building a selected tile's secondary color from
     * its primary color.
     */
    private static final float DARKER_COLOR = 1.2f;
    private Context mContext;
    private Resources mRes;
    private LayoutInflater mInflater;
    private SportEnum[] mSportArr;
    /**
     * The caller's list, used directly: clicks add and remove entries in it, so the caller sees
     * every change and the callback receives this same object.
     */
    private List<SportEnum> mSelectedList;
    private OnSportSelectedCallback mCallback;
    private boolean mWithHeader;
    private String mHeaderStr;
    /**
     * Secondary color for unselected tiles, resolved once from the background color resource.
     */
    private int mBgMain;

    public SportsAdapter(Context context, SportEnum[] sportArr,
                         List<SportEnum> selectedList, boolean withHeader, String headerStr,
                         OnSportSelectedCallback callback) {
        mContext = context;
        mRes = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
        mSportArr = sportArr;
        mSelectedList = selectedList;
        mWithHeader = withHeader;
        mHeaderStr = headerStr;
        mCallback = callback;
        mBgMain = mRes.getColor(R.color.background_main);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEADER and TYPE_NORMAL get a holder; any other view type yields null, and
        // getItemViewType here only produces those two.
        return viewType == TYPE_HEADER ? new HeaderHolder(mInflater.inflate(R.layout.item_sport_header,
                parent,
                false)) : viewType == TYPE_NORMAL ? new NormalHolder(mInflater.inflate(R.layout
                .item_sport_normal,
                parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_NORMAL) {
            // With a header, row 0 is the header, so row 3 shows mSportArr[2]; without one, row 3
            // shows mSportArr[3].
            SportEnum sport = mSportArr[mWithHeader ? position - 1 : position];
            NormalHolder hldr = (NormalHolder) holder;
            String sportName;
            int colorRes, iconRes;

            switch (sport) {
                case WINDSURFING:
                    sportName = mRes.getString(R.string.sport_windsurfing);
                    colorRes = R.color.wind_0;
                    iconRes = R.drawable.ic_windsurf_white_80dp;
                    break;
                case KITESURFING:
                    sportName = mRes.getString(R.string.sport_kitesurfing);
                    colorRes = R.color.wind_7;
                    iconRes = R.drawable.ic_kitesurf_white_80dp;
                    break;
                case SURFING:
                    sportName = mRes.getString(R.string.sport_surfing);
                    colorRes = R.color.wind_14;
                    iconRes = R.drawable.ic_surf_white_80dp;
                    break;
                case SAILING:
                    sportName = mRes.getString(R.string.sport_sailing);
                    colorRes = R.color.wind_22;
                    iconRes = R.drawable.ic_sailing_white_80dp;
                    break;
                case PARAGLIDING:
                    sportName = mRes.getString(R.string.sport_paragliding);
                    colorRes = R.color.wind_29;
                    iconRes = R.drawable.ic_paragliding_white_80dp;
                    break;
                case CYCLING:
                    sportName = mRes.getString(R.string.sport_cycling);
                    colorRes = R.color.wind_43;
                    iconRes = R.drawable.ic_cycling_white_80dp;
                    break;
                case FISHING:
                    sportName = mRes.getString(R.string.sport_fishing);
                    colorRes = R.color.wind_50;
                    iconRes = R.drawable.ic_fishing_white_80dp;
                    break;
                case OTHER:
                    sportName = mRes.getString(R.string.sport_other);
                    colorRes = R.color.wind_58;
                    iconRes = R.drawable.ic_more_horiz_white_80dp;
                    break;
                // A sport with no case above gets an empty label, the wind_65 color and an icon id
                // of -1.
                default:
                    sportName = "";
                    colorRes = R.color.wind_65;
                    iconRes = -1;
            }

            hldr.tv.setText(sportName);

            int color = mRes.getColor(colorRes);
            hldr.siv.setPrimaryColor(color);
            hldr.siv.setSecondaryColor(ColorUtil.darkerColor(color, DARKER_COLOR));

            // Selection is recomputed from mSelectedList on every bind, so a recycled tile takes
            // the look of its new sport and not that of the tile it showed before.
            boolean selected = mSelectedList.contains(sport);
            // Selected tiles get a darker shade of their own primary color; unselected ones blend
            // into mBgMain.
            hldr.siv.setSecondaryColor(selected ? ColorUtil.darkerColor(hldr.siv.getPrimaryColor(),
                    DARKER_COLOR)
                    : mBgMain);
            hldr.tv.setAlpha(selected ? ENABLED_ALPHA : DISABLED_ALPHA);

            hldr.ivIcon.setImageResource(iconRes);
            hldr.ivIcon.setAlpha(selected ? ENABLED_ALPHA : DISABLED_ALPHA);
        } else if (type == TYPE_HEADER) {
            HeaderHolder headerHldr = (HeaderHolder) holder;
            headerHldr.tv.setText(mHeaderStr);
        }
    }

    @Override
    public int getItemCount() {
        // With a header, eight sports give nine rows; without one, eight.
        return mWithHeader ? mSportArr.length + 1 : mSportArr.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header, and only when mWithHeader is set.
        return mWithHeader && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_sport_header)
        TextView tv;

        public HeaderHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.siv_item_sport_normal)
        SportIconView siv;
        @BindView(R.id.tv_item_sport_normal)
        TextView tv;
        @BindView(R.id.iv_item_sport_normal_icon)
        ImageView ivIcon;

        public NormalHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, so it must look up the sport from the
            // current adapter position on each tap rather than from a value captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undoes the header offset the same way onBindViewHolder does, so the tapped
                    // tile and the edited sport match.
                    SportEnum sport = mSportArr[mWithHeader ? getAdapterPosition() - 1 :
                            getAdapterPosition()];
                    boolean selected = mSelectedList.contains(sport);

                    // Toggles membership and restyles only this tile's views without notifying the
                    // adapter; the next bind produces the same look because it reads the updated
                    // list.
                    if (selected) {
                        mSelectedList.remove(sport);
                        siv.setSecondaryColor(mBgMain);
                        tv.setAlpha(DISABLED_ALPHA);
                        ivIcon.setAlpha(DISABLED_ALPHA);
                    } else {
                        mSelectedList.add(sport);
                        siv.setSecondaryColor(ColorUtil.darkerColor(siv.getPrimaryColor(),
                                DARKER_COLOR));
                        tv.setAlpha(ENABLED_ALPHA);
                        ivIcon.setAlpha(ENABLED_ALPHA);
                    }

                    // The second argument is the new state: true when the sport was just added,
                    // false when removed.
                    if (mCallback != null) {
                        mCallback.onSportSelected(sport, !selected, mSelectedList);
                    }
                }
            });
        }
    }

    public interface OnSportSelectedCallback {
        void onSportSelected(SportEnum sport, boolean selected, List<SportEnum> selection);
    }
}
