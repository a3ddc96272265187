/*
 * Lets ItemTouchHelper swipe PlacesAdapter rows while selecting, drawing and resetting each row's
 * llNowContainerForeground view instead of the whole itemView. getSwipeDirs decides per row
 * whether a swipe may start, and the draw callbacks translate the foreground by dX. A finished
 * swipe is handed to the RecyclerItemTouchHelperListener together with the row's adapter position.
 */
package com.garravio.android.windandwave.adapters.helpers;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.garravio.android.windandwave.adapters.PlacesAdapter;

/**
 * Swipe support for PlacesAdapter rows. Only the row's foreground moves, uncovering the delete
 * background, and only rows marked swipable can be swiped. Dragging is not supported.
 */
public class RecyclerPlaceHolderItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Called for every completed swipe, so it must be non-null by the time a swipe finishes.
     */
    private RecyclerItemTouchHelperListener mListener;

    public RecyclerPlaceHolderItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        mListener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows of other holder types, and PlaceHolders not marked swipable, get 0, which
        // ItemTouchHelper treats as no allowed direction. The rest get the swipe directions passed
        // to the constructor.
        if (viewHolder instanceof PlacesAdapter.PlaceHolder && ((PlacesAdapter.PlaceHolder) viewHolder).isSwipable()) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the gesture ends and no row is selected, and getForeground reads
        // a field of the holder, so a null holder is skipped.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(getForeground(viewHolder));
        }
    }

    /**
     * Shows the delete icon on the side being uncovered: the left one when swiping right.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        PlacesAdapter.PlaceHolder holder = (PlacesAdapter.PlaceHolder) viewHolder;
        holder.ivDeleteIconLeft.setVisibility(dX > 0 ? View.VISIBLE : View.INVISIBLE);
        // With dX = 0, at rest or after a reset, neither condition holds and both icons are
        // hidden.
        holder.ivDeleteIconRight.setVisibility(dX < 0 ? View.VISIBLE : View.INVISIBLE);
        // Translating only the foreground by dX, instead of the whole itemView as the default
        // drawing does, keeps the icons behind it still while they are uncovered.
        getDefaultUIUtil().onDraw(c, recyclerView, holder.llNowContainerForeground, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView, getForeground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground's translation after a swipe or a cancel, so a recycled holder is
        // not shown shifted.
        getDefaultUIUtil().clearView(getForeground(viewHolder));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at the moment of the swipe and can be
        // RecyclerView.NO_POSITION if the row has already left the adapter.
        mListener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    private View getForeground(RecyclerView.ViewHolder viewHolder) {
        return ((PlacesAdapter.PlaceHolder) viewHolder).llNowContainerForeground;
    }

    /**
     * Receives the swiped holder, the ItemTouchHelper direction constant and the holder's adapter
     * position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
