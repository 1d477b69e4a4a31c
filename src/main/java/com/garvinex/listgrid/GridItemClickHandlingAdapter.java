/*
 * Extends the grid adapter so that clicking a card starts SpecialDetailActivity with that card's
 * id stored under IntentKey.SPECIAL_ID_KEY. The constructor passes the context to the parent and
 * also keeps it here for the launch.
 */
package com.garvinex.listgrid;

import android.content.Context;
import android.content.Intent;

import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.IntentKey;

public class GridItemClickHandlingAdapter extends SpecialListGridAdapter {
    /**
     * Kept because starting the detail screen needs a Context.
     */
    private Context context;

    public GridItemClickHandlingAdapter(Context context, int totalItemsInRow) {
        super(context, totalItemsInRow);
        this.context = context;
    }

    /**
     * Opens the detail screen of the clicked card.
     */
    @Override
    public void onCardClicked(SpecialItemGrid itemGrid) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra(IntentKey.SPECIAL_ID_KEY, itemGrid.getId());
        context.startActivity(intent);
    }
}
